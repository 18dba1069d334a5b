/*
 * Builds a Retrofit instance over a configured OkHttp client. The Builder collects context, base
 * URL, timeout, channel, log level, interceptors, converter and call-adapter factories and TLS
 * settings. build() passes the Builder to the private constructor, which reads it through static
 * getters and fills a ClientConfig2 with context, timeout, channel, log level and base URL. The
 * constructor then calls SdkInitializer2.init and builds the OkHttp client before the Retrofit
 * instance. OkHttp interceptors are added in this order: a logging network interceptor, then the
 * auth interceptor (debug mode only), the header interceptor and the caller's interceptors.
 */
package unnamed;

import android.content.Context;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

@NBSInstrumented
public final class XHttpClient {

    public static final String TAG = "XHttp";
    private final Context appContext;
    private final boolean debugMode;
    private final ClientConfig2 headerManager;
    private final List<Interceptor> interceptors;
    private final List<CallAdapter.Factory> callAdapterFactories;
    private final List<Converter.Factory> converterFactories;
    private final HostnameVerifier hostnameVerifier;
    private final SSLSocketFactory sslSocketFactory;
    private final X509TrustManager trustManager;
    private final HttpLoggingInterceptor.Level logLevel;
    private final CommonParams paramsProvider;

    private Retrofit retrofit;

    private XHttpClient(Builder builder) {
        // The application context is kept instead of the one passed in, so the client does not
        // hold on to a shorter-lived context; a null context throws NullPointerException here.
        appContext = Builder.getContext(builder).getApplicationContext();
        headerManager = new ClientConfig2();
        // debugMode is true unless Builder.disableDebug was called.
        debugMode = Builder.isDebugMode(builder);

        headerManager.setContext(appContext);
        // The timeout defaults to 0 when never set and is only given to headerManager; the default
        // OkHttp client below uses fixed 10-second timeouts instead.
        headerManager.setTimeout(Builder.getTimeout(builder));
        headerManager.setChannel(Builder.getChannel(builder));
        headerManager.setLogLevel(Builder.getLogLevel(builder));

        interceptors = Builder.getInterceptors(builder);
        converterFactories = Builder.getConverterFactories(builder);
        callAdapterFactories = Builder.getCallAdapterFactories(builder);
        hostnameVerifier = Builder.getHostnameVerifier(builder);
        sslSocketFactory = Builder.getSslSocketFactory(builder);
        trustManager = Builder.getTrustManager(builder);
        logLevel = Builder.getLogLevel(builder);
        paramsProvider = Builder.getParamsProvider(builder);

        // Initialisation gets the Builder's own context, not the application context stored above.
        SdkInitializer2.init(Builder.getContext(builder));

        // createOkHttpClient reads the fields assigned above, such as the TLS settings, logLevel,
        // debugMode, paramsProvider and headerManager, so it must run after them.
        OkHttpClient okHttpClient = createOkHttpClient(builder);

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        String baseUrl = Builder.getBaseUrl(builder);
        // Retrofit rejects a null or malformed base URL, so building fails when setBaseUrl was
        // never called.
        retrofitBuilder.baseUrl(baseUrl);
        headerManager.setBaseUrl(baseUrl);
        retrofitBuilder.client(okHttpClient);

        // The lists are null when nothing was added; factories are registered in the order they
        // were added to the Builder, which is the order Retrofit tries them.
        if (converterFactories != null && !converterFactories.isEmpty()) {
            for (Converter.Factory factory : converterFactories) {
                retrofitBuilder.addConverterFactory(factory);
            }
        }
        if (callAdapterFactories != null && !callAdapterFactories.isEmpty()) {
            for (CallAdapter.Factory factory : callAdapterFactories) {
                retrofitBuilder.addCallAdapterFactory(factory);
            }
        }

        retrofit = retrofitBuilder.build();
    }

    private OkHttpClient createOkHttpClient(Builder builder) {
        OkHttpClient.Builder clientBuilder = Builder.getClientBuilder(builder);

        // A caller-supplied client builder is used as is: the 10-second timeouts, retry setting,
        // socket factory and hostname verifier apply only when none was supplied. The interceptors
        // below are still added to a supplied builder, so reusing one OkHttpClient.Builder for
        // several builds adds them again each time.
        if (clientBuilder == null) {
            clientBuilder = new OkHttpClient.Builder();
            clientBuilder.connectTimeout(10, TimeUnit.SECONDS);
            clientBuilder.readTimeout(10, TimeUnit.SECONDS);
            clientBuilder.writeTimeout(10, TimeUnit.SECONDS);
            clientBuilder.retryOnConnectionFailure(true);

            // A trust manager without a socket factory is ignored; a socket factory alone uses the
            // single-argument overload.
            if (sslSocketFactory != null && trustManager != null) {
                clientBuilder.sslSocketFactory(sslSocketFactory, trustManager);
            } else if (sslSocketFactory != null) {
                clientBuilder.sslSocketFactory(sslSocketFactory);
            }
            if (hostnameVerifier != null) {
                clientBuilder.hostnameVerifier(hostnameVerifier);
            }
        }

        // As a network interceptor, it logs requests after the application interceptors added
        // below have changed them.
        HttpLoggingInterceptor loggingInterceptor =
                new HttpLoggingInterceptor(new ApiDelegate(1));
        // The level defaults to NONE in the Builder, so nothing is logged unless setLogLevel was
        // called.
        loggingInterceptor.setLevel(logLevel);
        clientBuilder.addNetworkInterceptor(loggingInterceptor);

        // Added only in debug mode, which is the Builder's default.
        if (debugMode) {
            Interceptor authInterceptor = new AuthInterceptor(
                    appContext,
                    Builder.getBaseUrl(builder),
                    paramsProvider,
                    headerManager
            );
            clientBuilder.addInterceptor(authInterceptor);
        }

        // The headers are read from headerManager once, after the constructor's setters have
        // filled it.
        Interceptor headerInterceptor = new HeaderInterceptor2(
                appContext,
                headerManager.getHeaders()
        );
        clientBuilder.addInterceptor(headerInterceptor);

        // Caller interceptors come after the auth and header interceptors, so they see the
        // requests those interceptors produce.
        if (interceptors != null && !interceptors.isEmpty()) {
            for (Interceptor interceptor : interceptors) {
                clientBuilder.addInterceptor(interceptor);
            }
        }
        return NBSOkHttp3Instrumentation.builderInit(clientBuilder);
    }

    public final Context getContext() {
        return appContext;
    }

    public final Retrofit getRetrofit() {
        return retrofit;
    }

    private static void logMessage(String msg) {
        AppLog.d(TAG, msg);
    }

    /**
     * Returns true only for the BODY level; a null level counts as no body logging.
     */
    private boolean isBodyLogging() {
        if (logLevel == null) {
            return false;
        }
        return logLevel == HttpLoggingInterceptor.Level.BODY;
    }

    /**
     * Forwards to AppLog.d under the XHttp tag.
     */
    public static void log(String message) {
        logMessage(message);
    }

    /**
     * Setters return this for chaining. Lists are created only on the first add, so they stay null
     * when nothing was added, which the client constructor checks for.
     */
    public static class Builder {
        private Context context;
        private boolean debugMode;
        private String baseUrl;
        private CommonParams paramsProvider;
        private OkHttpClient.Builder clientBuilder;
        private long timeout;
        private String channel;
        private HttpLoggingInterceptor.Level logLevel = HttpLoggingInterceptor.Level.NONE;
        private ArrayList interceptors;
        private ArrayList converterFactories;
        private ArrayList callAdapterFactories;
        private SSLSocketFactory sslSocketFactory;
        private HostnameVerifier hostnameVerifier;
        private X509TrustManager trustManager;

        /**
         * debugMode starts true, so the auth interceptor is added unless disableDebug is called.
         */
        public Builder(Context context) {
            this.context = context;
            this.debugMode = true;
        }

        public Builder disableDebug() {
            this.debugMode = false;
            return this;
        }

        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder setClientBuilder(OkHttpClient.Builder clientBuilder) {
            this.clientBuilder = clientBuilder;
            return this;
        }

        public Builder setTimeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setLogLevel(HttpLoggingInterceptor.Level logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        /**
         * The list is created on first use and keeps the insertion order, which becomes the
         * interceptor order.
         */
        public Builder addInterceptor(Interceptor interceptor) {
            if (interceptors == null) {
                interceptors = new ArrayList();
            }
            interceptors.add(interceptor);
            return this;
        }

        public Builder addConverterFactory(Converter.Factory factory) {
            if (converterFactories == null) {
                converterFactories = new ArrayList();
            }
            converterFactories.add(factory);
            return this;
        }

        public Builder addCallAdapterFactory(CallAdapter.Factory factory) {
            if (callAdapterFactories == null) {
                callAdapterFactories = new ArrayList();
            }
            callAdapterFactories.add(factory);
            return this;
        }

        public Builder setParamsProvider(CommonParams commonParams) {
            this.paramsProvider = commonParams;
            return this;
        }

        public Builder setTrustManager(X509TrustManager x509TrustManager) {
            this.trustManager = x509TrustManager;
            return this;
        }

        public Builder setSslSocketFactory(SSLSocketFactory sslSocketFactory) {
            this.sslSocketFactory = sslSocketFactory;
            return this;
        }

        public Builder setHostnameVerifier(HostnameVerifier hostnameVerifier) {
            this.hostnameVerifier = hostnameVerifier;
            return this;
        }

        /**
         * Each call builds a new client from the current state; the built client holds references
         * to this Builder's lists, not copies.
         */
        public XHttpClient build() {
            return new XHttpClient(this);
        }

        /**
         * These static accessors let the XHttpClient constructor read the Builder's private
         * fields.
         */
        public static Context getContext(Builder builder) {
            return builder.context;
        }

        public static boolean isDebugMode(Builder builder) {
            return builder.debugMode;
        }

        public static String getBaseUrl(Builder builder) {
            return builder.baseUrl;
        }

        public static OkHttpClient.Builder getClientBuilder(Builder builder) {
            return builder.clientBuilder;
        }

        public static long getTimeout(Builder builder) {
            return builder.timeout;
        }

        public static String getChannel(Builder builder) {
            return builder.channel;
        }

        public static HttpLoggingInterceptor.Level getLogLevel(Builder builder) {
            return builder.logLevel;
        }

        public static List getInterceptors(Builder builder) {
            return builder.interceptors;
        }

        public static List getConverterFactories(Builder builder) {
            return builder.converterFactories;
        }

        public static List getCallAdapterFactories(Builder builder) {
            return builder.callAdapterFactories;
        }

        public static HostnameVerifier getHostnameVerifier(Builder builder) {
            return builder.hostnameVerifier;
        }

        public static SSLSocketFactory getSslSocketFactory(Builder builder) {
            return builder.sslSocketFactory;
        }

        public static X509TrustManager getTrustManager(Builder builder) {
            return builder.trustManager;
        }

        public static CommonParams getParamsProvider(Builder builder) {
            return builder.paramsProvider;
        }
    }
}
