/*
 * Configures HTTP logging for an OkHttp client from a JSON object or a Builder. The Builder reads
 * the keys level, requestEnabled, responseEnabled, errorEnabled and reportEnabled, and build sets
 * the event listener factory's report switch before creating the strategy. initClient installs
 * that factory on the client builder when reporting is on. proceed wraps each call in the
 * interceptor chain and writes formatted request, response or exception text through the logger.
 */
package com.hihonor.hm.networkkit.strategies;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.auto.service.AutoService;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

import unnamed.AppLogger;
import unnamed.BaseStrategy;
import unnamed.CommonHelper;
import unnamed.HttpLogFormatter;
import unnamed.JsonClientFactory;
import unnamed.JsonItemFactory;
import unnamed.Logger6;
import unnamed.NetworkKitLogger;
import unnamed.NetworkLogEventListener;
import unnamed.NetworkLogFormatter;
import unnamed.ReportManager;

/**
 * Registered as a JsonItemFactory service provider so ServiceLoader can discover it; the public
 * no-argument constructor serves that discovery.
 */
@AutoService(JsonItemFactory.class)
public class DefaultLogStrategy extends BaseStrategy implements JsonClientFactory {
    private static final String TAG = "DefaultLogStrategy";
    /**
     * Logger strategy version added to the report info.
     */
    public static final String VERSION_CODE = "1.9.0";
    /**
     * Volatile so that flag changes made through the setters on one thread are seen by proceed and
     * initClient on other threads.
     */
    private volatile Level level;
    private volatile boolean requestEnabled;
    private volatile boolean responseEnabled;
    private volatile boolean errorEnabled;
    private volatile boolean reportEnabled;

    private Logger6 networkLogger;
    private NetworkLogFormatter networkLogFormatter;
    private NetworkLogEventListener.Factory eventListenerFactory;

    private DefaultLogStrategy(Builder builder) {
        level = builder.level;
        requestEnabled = builder.requestEnabled;
        responseEnabled = builder.responseEnabled;
        errorEnabled = builder.errorEnabled;
        networkLogger = builder.networkLogger;
        networkLogFormatter = builder.networkLogFormatter;
        eventListenerFactory = builder.networkEventListenerFactory;
        reportEnabled = builder.reportEnabled;
    }

    public DefaultLogStrategy() {
    }

    /**
     * JSON protocol format construction class
     */
    public static class Builder {
        private Level level;
        private boolean requestEnabled;
        private boolean responseEnabled;
        private boolean errorEnabled;
        private boolean reportEnabled;

        private Logger6 networkLogger;
        private NetworkLogFormatter networkLogFormatter;
        private NetworkLogEventListener.Factory networkEventListenerFactory;

        public Builder() {
            this(new JSONObject());
        }

        /**
         * Defaults are level NONE with every flag off, and a null json keeps them.
         */
        public Builder(@Nullable JSONObject json) {
            level = Level.NONE;
            networkLogger = new NetworkKitLogger();
            networkLogFormatter = new HttpLogFormatter();
            networkEventListenerFactory = new NetworkLogEventListener.Factory(0);
            if (json != null) {
                // The match ignores case, so "body" gives BODY, while an unknown value such as
                // "FULL" falls to default and keeps NONE.
                switch (json.optString("level", "NONE").toUpperCase(Locale.ENGLISH)) {
                    case "NONE":
                        level = Level.NONE;
                        break;
                    case "BASIC":
                        level = Level.BASIC;
                        break;
                    case "HEADERS":
                        level = Level.HEADERS;
                        break;
                    case "BODY":
                        level = Level.BODY;
                        break;
                    default:
                        break;
                }
                // A flag is false unless the JSON holds it; optBoolean also accepts the strings
                // "true" and "false".
                requestEnabled = json.optBoolean("requestEnabled", false);
                responseEnabled = json.optBoolean("responseEnabled", false);
                errorEnabled = json.optBoolean("errorEnabled", false);
                reportEnabled = json.optBoolean("reportEnabled", false);
            }
        }

        public DefaultLogStrategy build() {
            // Pushes the report switch to the listener factory before construction so it already
            // matches reportEnabled when initClient installs it. The null check covers a factory
            // cleared through the setter.
            if (networkEventListenerFactory != null) {
                networkEventListenerFactory.onSwitch(reportEnabled);
            }
            return new DefaultLogStrategy(this);
        }

        public Builder setLevel(Level level) {
            this.level = level;
            return this;
        }

        public Builder setRequestEnabled(boolean requestEnabled) {
            this.requestEnabled = requestEnabled;
            return this;
        }

        public Builder setResponseEnabled(boolean responseEnabled) {
            this.responseEnabled = responseEnabled;
            return this;
        }

        public Builder setErrorEnabled(boolean errorEnabled) {
            this.errorEnabled = errorEnabled;
            return this;
        }

        public Builder setReportEnabled(boolean reportEnabled) {
            this.reportEnabled = reportEnabled;
            return this;
        }

        public Builder setNetworkLogger(Logger6 networkLogger) {
            this.networkLogger = networkLogger;
            return this;
        }

        public Builder setNetworkLogFormatter(NetworkLogFormatter networkLogFormatter) {
            this.networkLogFormatter = networkLogFormatter;
            return this;
        }

        public Builder setNetworkEventListenerFactory(NetworkLogEventListener.Factory listenerFactory) {
            this.networkEventListenerFactory = listenerFactory;
            return this;
        }
    }

    /**
     * Adds a provider that puts the strategy version under the key logger_strategy_version into
     * report info.
     */
    private void addStrategyReportInfo() {
        ReportManager.getInstance().addReportInfoProvider(
                () -> CommonHelper.singletonMap("logger_strategy_version", VERSION_CODE));
    }

    @Override
    public String getName() {
        return "logger";
    }

    /**
     * Each call parses the given JSON into a new, independent strategy; the context is not read.
     */
    @Override
    public JsonItemFactory build(Context context, JSONObject object) {
        return new Builder(object).build();
    }

    public Level getLevel() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public boolean isRequestEnabled() {
        return requestEnabled;
    }

    public void setRequestEnabled(boolean requestEnabled) {
        this.requestEnabled = requestEnabled;
    }

    public boolean isResponseEnabled() {
        return responseEnabled;
    }

    public void setResponseEnabled(boolean responseEnabled) {
        this.responseEnabled = responseEnabled;
    }

    public boolean isErrorEnabled() {
        return errorEnabled;
    }

    public void setErrorEnabled(boolean errorEnabled) {
        this.errorEnabled = errorEnabled;
    }

    /**
     * Unlike the other setters, this also forwards the switch to the listener factory so the
     * factory sees the new value at once.
     */
    public void setReportEnabled(boolean reportEnabled) {
        this.reportEnabled = reportEnabled;
        this.eventListenerFactory.onSwitch(reportEnabled);
    }

    public void setNetworkLogger(Logger6 networkLogger) {
        this.networkLogger = networkLogger;
    }

    public void setNetworkLogFormatter(NetworkLogFormatter networkLogFormatter) {
        this.networkLogFormatter = networkLogFormatter;
    }

    public void setLogEventListenerFactory(NetworkLogEventListener.Factory factory) {
        this.eventListenerFactory = factory;
    }

    @NonNull
    @Override
    public void initClient(OkHttpClient.Builder builder) {
        // Checked only when the client is built, so a later setReportEnabled(true) does not add
        // the factory to that client.
        if (reportEnabled) {
            builder.eventListenerFactory(eventListenerFactory);
        }
    }

    @NonNull
    @Override
    public Response proceed(@NonNull Interceptor.Chain chain, @NonNull Request request) throws IOException {
        // Request, response and exception logging are each gated by their own flag, and level is
        // passed to the formatter for both request and response.
        AppLogger.d(TAG, "[responseInterceptor] start interceptor");
        if (requestEnabled) {
            networkLogger.log(networkLogFormatter.formatRequest(level, request));
        }
        try {
            Response response = chain.proceed(request);
            if (responseEnabled) {
                networkLogger.log(networkLogFormatter.formatResponse(level, response));
            }
            AppLogger.d(TAG, "[responseInterceptor] end interceptor");
            return response;
        } catch (IOException e) {
            if (errorEnabled) {
                networkLogger.log(networkLogFormatter.formatException(e));
            }
            AppLogger.w(TAG, "[responseInterceptor] catch exception=" + e.getMessage());
            throw e;
        }
    }

    /**
     * Parsed from the JSON "level" key and handed to the formatter with each request and response.
     */
    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }
}
