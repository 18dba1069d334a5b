/*
 * Builds and caches one OkHttp client per host. Each client has an 8-connection pool, one timeout
 * for connect, read and write, redirects followed, HTTP/2 and HTTP/1.1, a host-specific hostname
 * verifier, and SSL settings from NetworkSslHelper. getOkHttpClient raises the timeout to at least
 * 5 seconds and rebuilds a host's cached client when its connect timeout differs. buildClient
 * returns the client produced by NBSOkHttp3Instrumentation from the finished builder.
 */
package unnamed;

import android.content.Context;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;

@NBSInstrumented
public final class RestHttpClientFactory {
    /**
     * Maps each host string to its OkHttpClient; it is read and written only inside the
     * synchronized getOkHttpClient.
     */
    private static HashMap clientCache;

    static {
        new HashMap();
        clientCache = new HashMap();
    }

    public static OkHttpClient buildClient(Context context, String host, int connectionTime) throws IOException {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Keeps up to 8 idle connections, each for 10 minutes.
        ConnectionPool connectionPool = new ConnectionPool(8, 10L, TimeUnit.MINUTES);
        builder.connectionPool(connectionPool);
        // connectionTime is in seconds; getOkHttpClient later compares it with
        // connectTimeoutMillis by multiplying it by 1000.
        builder.readTimeout((long)connectionTime, TimeUnit.SECONDS);
        builder.followRedirects(true);
        builder.followSslRedirects(true);
        builder.connectTimeout((long)connectionTime, TimeUnit.SECONDS);
        builder.writeTimeout((long)connectionTime, TimeUnit.SECONDS);
        HostnameVerifier hostnameVerifier = NetworkSslHelper.getInstance().getSafeIPHostnameVerifier(
                host);
        OkHttpClient.Builder verifierBuilder = builder.hostnameVerifier(hostnameVerifier);
        // instrumented build; the resulting client is not used
        if (verifierBuilder == null) {
            verifierBuilder.build();
        } else {
            NBSOkHttp3Instrumentation.builderInit(verifierBuilder);
        }
        List<Protocol> list = Arrays.asList(new Protocol[]{Protocol.HTTP_2, Protocol.HTTP_1_1});
        builder.protocols(Collections.unmodifiableList(list));
        SSLSocketFactory ssl = NetworkSslHelper.getInstance().getSSLSocketFactory(context);
        X509TrustManager trust = NetworkSslHelper.getInstance().getX509TrustManager(context);
        builder.sslSocketFactory(ssl, trust);
        builder.dispatcher(NBSOkHttp3Instrumentation.builderInit(builder).dispatcher());
        return NBSOkHttp3Instrumentation.builderInit(builder);
    }

    /**
     * Synchronized because the cache is shared static state.
     */
    public static synchronized OkHttpClient getOkHttpClient(Context context, String host, int connectionTime) {
        // connection time is at least 5 seconds
        int effectiveTime = 5;
        // For example, 3 becomes 5 and 10 stays 10; the log line below still prints the caller's
        // unclamped value.
        if (connectionTime >= 5) {
            effectiveTime = connectionTime;
        }

        HashMap cache = clientCache;
        if (cache.get(host) == null) {
            LogUtil3.info("HnIdRestHttpClient", "getOkHttpClient == null  buildOkHttpClient", true);
            OkHttpClient client = createClient(context, host, effectiveTime);
            cache.put(host, client);
        } else if (((OkHttpClient) cache.get(host)).connectTimeoutMillis() != effectiveTime * 1000) {
            cache.remove(host);
            OkHttpClient client = createClient(context, host, effectiveTime);
            cache.put(host, client);
            LogUtil3.info("HnIdRestHttpClient", "remove add", true);
        }
        LogUtil3.info("HnIdRestHttpClient", "getOkHttpClient host:" + host + "-connectionTime=" + connectionTime
                + "--size = " + cache.size(), false);
        return (OkHttpClient)cache.get(host);
    }

    private static OkHttpClient createClient(Context context, String host, int connectionTime) {
        try {
            return buildClient(context, host, connectionTime);
        } catch (Exception e) {
            // Checked build failures are rethrown unchecked, so getOkHttpClient declares no
            // exceptions.
            throw new RuntimeException(e);
        }
    }
}
