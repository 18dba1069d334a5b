/*
 * Builds the OkHttp client used for network access. It sets up TLS with a secure socket factory,
 * or with platform defaults when that fails, along with fixed timeouts, a connection pool and a
 * DNS lookup with a time limit. It then tries to add a DNS strategy driven by a JSON network
 * config. That config comes from the remote config service when the last pull is old enough,
 * otherwise from a Base64 copy cached in preferences, otherwise from a Base64 asset file. The
 * remote callbacks refresh or clear that cache. Without a usable config or an application context,
 * the plain instrumented client is returned instead of one built by NetworkClient2.ClientBuilder.
 */
package com.hihonor.intellianalytics.unifiedaccess;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.hm.networkkit.strategies.DefaultLogStrategy;
import com.hihonor.hm.remoteconfig.RemoteConfigManager;
import com.hihonor.hm.remoteconfig.entity.ConfigItem;
import com.hihonor.hm.remoteconfig.entity.FailureInfo;
import com.hihonor.intellianalytics.unifiedaccess.http.NetworkMeterEventListener;
import com.hihonor.intellianalytics.utils.EnvironmentUtil;
import com.hihonor.intellianalytics.utils.log.RunLog;
import com.hihonor.intellianalytics.utils.tools.AccessConfigSpUtils;
import com.hihonor.secure.android.common.ssl.SecureSSLSocketFactory;
import com.hihonor.secure.android.common.ssl.SecureX509TrustManager;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.text.MessageFormat;
import java.time.Duration;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

import okhttp3.ConnectionPool;
import okhttp3.ConnectionSpec;
import okhttp3.Dns;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.TlsVersion;

import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DnsStrategy;
import unnamed.DispatchHelper;
import unnamed.NetworkClient2;
import unnamed.ReportListener;
import unnamed.RequestTimingInfo;
import unnamed.AppLogger;
import unnamed.DnsLogger;

@NBSInstrumented
public final class NetworkClientFactory {
    public static volatile NetworkClientFactory instance;

    /**
     * Lazily creates the one shared instance with double-checked locking. Because the field is
     * volatile, other threads see a fully built object once the outer null check fails.
     */
    public static NetworkClientFactory getInstance() {
        if (instance == null) {
            synchronized (NetworkClientFactory.class) {
                if (instance == null) {
                    instance = new NetworkClientFactory();
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing unless debug logging is on. It then enables both loggers and adds a log
     * strategy that reports errors only, with request and response logging off, sending each line
     * through logNetwork.
     */
    public static void addLoggerStrategy(NetworkClient2.ClientBuilder clientBuilder) {
        if (!RunLog.isDebugEnable()) {
            return;
        }
        AppLogger.setEnabled(true);
        DnsLogger.setEnabled(true);
        clientBuilder.addStrategy(
                new DefaultLogStrategy.Builder()
                        .setLevel(DefaultLogStrategy.Level.BODY)
                        .setRequestEnabled(false)
                        .setResponseEnabled(false)
                        .setErrorEnabled(true)
                        .setNetworkLogger(NetworkClientFactory::logNetwork)
                        .build());
        RunLog.d("h", "addLoggerStrategy success");
    }

    public static void logNetwork(String log) {
        RunLog.d("NetworkLogger", log);
    }

    /**
     * keepAliveDuration is in seconds and sets how long up to five idle connections stay pooled.
     * eventListener is attached to every call. Each early return on the config path still yields a
     * working client, only without the DNS strategy.
     */
    public static OkHttpClient createHttpClient(int keepAliveDuration, NetworkMeterEventListener eventListener) {
        SecureSSLSocketFactory sslSocketFactory = null;
        SecureX509TrustManager trustManager = null;
        X509HostnameVerifier hostnameVerifier = null;
        // Any of the listed exceptions leaves the factory and trust manager null, which sends the
        // builder to the fallback branch below.
        try {
            sslSocketFactory = SecureSSLSocketFactory.getInstance(EnvironmentUtil.getAppContext());
            trustManager = new SecureX509TrustManager(EnvironmentUtil.getAppContext());
            hostnameVerifier = SecureSSLSocketFactory.STRICT_HOSTNAME_VERIFIER;
        } catch (NoSuchAlgorithmException | CertificateException | KeyStoreException
                 | IllegalAccessException | KeyManagementException | IOException e) {
            RunLog.e("h", "SecureSSL init error: " + e.getClass().getSimpleName(), e);
        }
        // Allows only TLS 1.3 and 1.2 but keeps every cipher suite the platform enables. Because
        // it is the only spec, plain-HTTP connections are not permitted.
        ConnectionSpec modernTls =
                new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                        .tlsVersions(TlsVersion.TLS_1_3, TlsVersion.TLS_1_2)
                        .allEnabledCipherSuites()
                        .build();
        // Reads may take up to 100 seconds, while connects and writes are limited to 60 seconds.
        OkHttpClient.Builder httpClientBuilder =
                new OkHttpClient.Builder()
                        .connectTimeout(60000, TimeUnit.MILLISECONDS)
                        .readTimeout(100000, TimeUnit.MILLISECONDS)
                        .writeTimeout(60000, TimeUnit.MILLISECONDS)
                        .retryOnConnectionFailure(true)
                        .connectionPool(new ConnectionPool(5, keepAliveDuration, TimeUnit.SECONDS))
                        .dns(new DnsLookup())
                        .protocols(Arrays.asList(Protocol.HTTP_2, Protocol.HTTP_1_1))
                        .connectionSpecs(Collections.singletonList(modernTls))
                        .eventListener(eventListener);
        // The strict hostname verifier is set only together with the secure factory. The fallback
        // keeps OkHttp's default verifier.
        if (sslSocketFactory != null && trustManager != null) {
            httpClientBuilder.sslSocketFactory(sslSocketFactory, trustManager).hostnameVerifier(hostnameVerifier);
        } else {
            RunLog.e("h", "SecureSSLSocketFactory is null");
            httpClientBuilder.sslSocketFactory(
                    SslFactories.createSslSocketFactory(), SslFactories.createX509TrustManager());
        }
        Context appContext = EnvironmentUtil.getAppContext();
        // Without a context, neither the assets nor the config service can be reached, so the
        // client is returned without strategies.
        if (appContext == null) {
            RunLog.w("h", "addNetWorkStrategies failed, context is null");
            return NBSOkHttp3Instrumentation.builderInit(httpClientBuilder);
        }
        Optional<JSONObject> networkConfig = Optional.empty();
        // Pull the remote config after one hour when nothing is cached, otherwise after twelve hours.
        long t1 = System.currentTimeMillis() - AccessConfigSpUtils.getPullNetworkConfigTime();
        // Worked example: a last pull two hours ago gives t1 = 7,200,000. With an empty cache this
        // meets 3,600,000 and a remote fetch runs. With a cached config it is below 43,200,000 and
        // the cache is used instead.
        long t2 =
                TextUtils.isEmpty(AccessConfigSpUtils.getNetworkConfig())
                        ? 3600000L
                        : 43200000L;
        if (t1 >= t2) {
            networkConfig = fetchRemoteNetworkConfig(appContext);
        }
        // This branch runs both when no fetch was due and when the fetch timed out or failed. A
        // failure has already cleared the cache, so that case goes on to the asset file.
        if (!networkConfig.isPresent()) {
            String base64Config = AccessConfigSpUtils.getNetworkConfig();
            if (TextUtils.isEmpty(base64Config)) {
                // The asset is read whole in 1 KB chunks and treated as Base64 text, the same form
                // that onRemoteConfigSuccess writes to the cache.
                try (InputStream inputStream =
                             appContext.getAssets().open("intelli-network-kit-config.txt")) {
                    try (ByteArrayOutputStream outputStream = new ByteArrayOutputStream()) {
                        byte[] internalTempInputArray = new byte[1024];
                        int length;
                        while ((length = inputStream.read(internalTempInputArray)) != -1) {
                            outputStream.write(internalTempInputArray, 0, length);
                        }
                        base64Config = outputStream.toString("UTF-8");
                    }
                } catch (IOException e) {
                    RunLog.w(
                            "h",
                            new StringBuilder()
                                    .append("getLocalNetworkConfig read assets failed. ")
                                    .append(e.toString())
                                    .toString());
                    RunLog.w("h", "addNetWorkStrategies failed, network config is null");
                    return NBSOkHttp3Instrumentation.builderInit(httpClientBuilder);
                }
            }
            if (!TextUtils.isEmpty(base64Config)) {
                RunLog.d("h", "getLocalNetworkConfig : " + base64Config);
                // A Base64 error surfaces as IllegalArgumentException and bad JSON as
                // JSONException. Either one leaves the config empty, and the plain client is
                // returned below.
                try {
                    networkConfig =
                            Optional.of(
                                    new JSONObject(
                                            new String(
                                                    Base64.getDecoder().decode(base64Config), StandardCharsets.UTF_8)));
                } catch (IllegalArgumentException | JSONException e) {
                    RunLog.w(
                            "h",
                            new StringBuilder()
                                    .append("getLocalNetworkConfig decode/parse failed. ")
                                    .append(e.toString())
                                    .toString());
                    networkConfig = Optional.empty();
                }
            } else {
                RunLog.w("h", "getLocalNetworkConfig failed, config is empty");
                networkConfig = Optional.empty();
            }
            if (!networkConfig.isPresent()) {
                RunLog.w("h", "addNetWorkStrategies failed, network config is null");
                return NBSOkHttp3Instrumentation.builderInit(httpClientBuilder);
            }
        }
        NetworkClient2.ClientBuilder clientBuilder = new NetworkClient2.ClientBuilder(appContext);
        JSONObject dnsConfigObj = null;
        try {
            // A missing or non-object "dns" entry throws here and is only logged. The client is
            // then still built through the builder, but without a DNS strategy.
            dnsConfigObj = networkConfig.get().getJSONObject("dns");
        } catch (JSONException e) {
            RunLog.e("h", "addDnsStrategy get dns config exception");
        }
        if (dnsConfigObj != null) {
            clientBuilder.addStrategy(new DnsStrategy(appContext, dnsConfigObj));
            RunLog.d("h", "addDnsStrategy success");
        }
        addLoggerStrategy(clientBuilder);
        // The prepared OkHttp builder is handed to the network client, and the OkHttp client it
        // produces is what callers receive.
        clientBuilder
                .setReportEventListener(new ReportEventListener())
                .setOkHttpBuilder(httpClientBuilder);
        NetworkClient2 networkClient = clientBuilder.build();
        return networkClient.getHttpClient();
    }

    /**
     * Blocks the caller for at most one second while the fetch runs, and either callback releases
     * the latch. The pull time is stored whatever the outcome, so a timed-out or failed pull is
     * not retried until the interval in createHttpClient passes again. A success that arrives
     * after the timeout still writes the cache, which the next build can read.
     */
    public static Optional<JSONObject> fetchRemoteNetworkConfig(Context context) {
        AtomicReference<JSONObject> networkConfig = new AtomicReference<>();
        CountDownLatch countDownLatch = new CountDownLatch(1);
        Instant t1 = Instant.now();
        RemoteConfigManager.getInstance(
                        context,
                        "YOUR_APP_ID",
                        "1.0.0",
                        "YOUR_APP_KEY",
                        "com.hihonor.intellianalytics.unifiedaccess")
                .fetch()
                .addOnSuccessListener(
                        (configItems, version) ->
                                onRemoteConfigSuccess(networkConfig, t1, countDownLatch, configItems, version))
                .addOnFailureListener(failureInfo -> onRemoteConfigFailure(countDownLatch, failureInfo));
        try {
            boolean res = countDownLatch.await(1000L, TimeUnit.MILLISECONDS);
            if (!res) {
                RunLog.w("h", "getRemoteNetworkConfig failed. timeout");
            }
        } catch (InterruptedException e) {
            RunLog.w(
                    "h",
                    new StringBuilder().append("getRemoteNetworkConfig failed. ").append(e.toString()).toString());
        }
        AccessConfigSpUtils.storePullNetworkConfigTime(System.currentTimeMillis());
        // This is empty on timeout, on failure, when no "DNSConfig" item arrived or when its value
        // did not parse.
        return Optional.ofNullable(networkConfig.get());
    }

    /**
     * Runs each system lookup on a new thread and waits at most 5,000 ms for it. Every failure,
     * including timeout and interruption, becomes the UnknownHostException that OkHttp's Dns
     * contract expects, with the original exception attached as its cause.
     */
    public static final class DnsLookup implements Dns {

        public static List<InetAddress> resolveAllAddresses(String hostname) throws Exception {
            return Arrays.asList(InetAddress.getAllByName(hostname));
        }

        @Override
        public final List<InetAddress> lookup(String hostname) throws UnknownHostException {
            if (hostname == null) {
                throw new UnknownHostException("hostname == null");
            } else {
                try {
                    FutureTask<List<InetAddress>> futureTask =
                            new FutureTask<>(() -> resolveAllAddresses(hostname));
                    new Thread(futureTask).start();

                    return futureTask.get(5000L, TimeUnit.MILLISECONDS);
                } catch (ExecutionException
                         | TimeoutException
                         | InterruptedException ex) {
                    UnknownHostException unknownHostException =
                            new UnknownHostException(
                                    DispatchHelper.concatException(
                                            "Broken system behaviour for dns lookup of:", ex));
                    unknownHostException.initCause(ex);
                    throw unknownHostException;
                }
            }
        }
    }

    /**
     * Takes the first item whose key matches "DNSConfig" in any case and stops there, even if its
     * value does not parse. The parsed JSON is kept for the waiting caller, and the raw text is
     * cached Base64-encoded, the form createHttpClient decodes. The latch is counted down on every
     * path, including a null or empty list, and the Unit return fits the Kotlin listener type.
     */
    public static Unit onRemoteConfigSuccess(
            AtomicReference<JSONObject> networkConfig,
            Instant t1,
            CountDownLatch countDownLatch,
            List<ConfigItem> configItems,
            Integer version) {
        String key = "";
        String value = "";
        if (configItems != null && !configItems.isEmpty()) {
            for (ConfigItem item : configItems) {
                if ("DNSConfig".equalsIgnoreCase(item.getKey())) {
                    key = item.getKey();
                    String rawValue = item.getValue();
                    try {
                        networkConfig.set(new JSONObject(rawValue));
                        String valueBase64Encode =
                                Base64.getEncoder()
                                        .encodeToString(rawValue.getBytes(StandardCharsets.UTF_8));
                        AccessConfigSpUtils.storeNetworkConfig(valueBase64Encode);
                        value = valueBase64Encode;
                    } catch (JSONException e) {
                        RunLog.w(
                                "h",
                                new StringBuilder()
                                        .append("getRemoteNetworkConfig failed. ")
                                        .append(e.toString())
                                        .toString());
                    }
                    break;
                }
            }
        }
        // key and value stay empty in this log line when no usable item was found. cost is the
        // time since the fetch started.
        RunLog.d(
                "h",
                MessageFormat.format(
                        "getRemoteNetworkConfig: version:{0}, key:{1}, value:{2}, cost:{3}ms",
                        version,
                        key,
                        value,
                        Duration.between(t1, Instant.now()).toMillis()));
        countDownLatch.countDown();
        return Unit.INSTANCE;
    }

    /**
     * Clears the cached config, so until the next pull createHttpClient reads the asset file. It
     * then releases the waiting caller.
     */
    public static Unit onRemoteConfigFailure(
            CountDownLatch countDownLatch, FailureInfo throwable) {
        RunLog.w(
                "h",
                new StringBuilder()
                        .append("getRemoteNetworkConfig failed. ")
                        .append(throwable.toString())
                        .toString());
        AccessConfigSpUtils.storeNetworkConfig("");
        countDownLatch.countDown();
        return Unit.INSTANCE;
    }

    /**
     * Hands each request's timings to the run log: the whole call on success, the timings up to
     * the failure otherwise.
     */
    private static class ReportEventListener implements ReportListener {
        @Override
        public void onSuccessInfo(RequestTimingInfo requestTimingInfo) {
            RunLog.d("NetworkLogger", "request success, timing: " + requestTimingInfo);
        }

        @Override
        public void onFailInfo(RequestTimingInfo requestTimingInfo) {
            RunLog.d("NetworkLogger", "request fail, timing: " + requestTimingInfo);
        }
    }
}
