/*
 * Builds and caches one Retrofit instance per key. getRetrofitClient looks in a shared concurrent
 * map and, on a miss, getRetrofit assembles a NetworkClient2 from an OkHttp builder with TLS,
 * timeout, proxy and dispatcher settings, the base URL read from a bundled asset, a fixed chain of
 * interceptors, a GRS strategy and, when one exists for the key, a DNS strategy.
 * RetrofitConfigHandler then re-creates the Retrofit builder with a Gson converter. The asset
 * helpers also expose a separate metrics base URL from the same file.
 */
package quaviZa;

import android.content.Context;

import com.hihonor.secure.android.common.ssl.SecureApacheSSLSocketFactory;
import com.hihonor.secure.android.common.ssl.SecureSSLSocketFactory;
import com.hihonor.secure.android.common.ssl.SecureX509TrustManager;
import com.dorbebex.cloudLink.baseUtils.CloudLog;
import com.dorbebex.cloudLink.util.BaseUtil;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

import unnamed.AppLogger;
import unnamed.DnsStrategy;
import unnamed.NetworkClient2;

public class NetWorkManager {
    private static final String TAG = "NetWorkManager->";

    /**
     * Keyed by the caller's key; ConcurrentHashMap rejects null keys, so getRetrofitClient needs a
     * non-null key. Being public, it can also be read or changed by other code.
     */
    public static final Map<String, Retrofit> retrofitCache = new ConcurrentHashMap<>();

    /**
     * 获取拦截器方法
     * @return 返回拦截器
     */
    private static List<Interceptor> getUserInterceptors() {
        // Interceptors are handed to the client builder in this list order, with the logging
        // interceptor last.
        ArrayList<Interceptor> interceptors = new ArrayList<>();
        interceptors.add(new ReporterInterceptor());
        interceptors.add(new EnvUrlInterceptor());
        interceptors.add(new DeviceTokenInterceptor());
        interceptors.add(new UserAgentInterceptor());
        interceptors.add(new SignInterceptor2());
        interceptors.add(new RemoteConfigInterceptor());

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        HttpLoggingInterceptor.Level levelStr;
        // Full bodies are logged only when BaseUtil.isDebug is true; otherwise logging is off.
        if (BaseUtil.isDebug()) {
            levelStr = HttpLoggingInterceptor.Level.BODY;
        } else {
            levelStr = HttpLoggingInterceptor.Level.NONE;
        }

        loggingInterceptor.setLevel(levelStr);
        interceptors.add(loggingInterceptor);

        return interceptors;
    }

    private static Retrofit getRetrofit(String key) {
        Context appContext = BaseUtil.getContext();
        // Builds a new client on every call; caching happens only in getRetrofitClient.
        OkHttpClient.Builder okBuilder = createOkhttpBuilder(appContext);

        String localBaseUrl = getLocalBaseUrl();
        NetworkClient2.ClientBuilder clientBuilder = new NetworkClient2.ClientBuilder(appContext);
        clientBuilder.setOkHttpBuilder(okBuilder);
        clientBuilder.setBaseUrl(localBaseUrl);
        boolean enabled = BaseUtil.isDebug();
        CloudLog.i(TAG, "NKLogger Enabled is: " + enabled);
        // Sets a global logger flag as a side effect of each build.
        AppLogger.setEnabled(enabled);

        List<Interceptor> userInterceptors = getUserInterceptors();
        for (Interceptor userInterceptor : userInterceptors) {
            clientBuilder.addInterceptor(userInterceptor);
        }

        GrsManager grsManager = GrsManager.getInstance();
        clientBuilder.addStrategy(grsManager.getGrsStrategy(appContext));

        DnsManager dnsManager = DnsManager.getInstance();
        DnsStrategy dnsStrategy = dnsManager.getDnsStrategy(key);
        // With no DNS strategy for the key, only the GRS strategy is added.
        if (dnsStrategy != null) {
            clientBuilder.addStrategy(dnsStrategy);
        }

        clientBuilder.setRetrofitBuildingFilter(new RetrofitConfigHandler());
        NetworkClient2 build = clientBuilder.build();
        return build.getRetrofit();
    }

    public static Retrofit getRetrofitClient(String key) {
        // Double-checked lookup: the first read avoids the lock on a hit, and the second read
        // under the class lock makes two threads that miss together build only one client. The put
        // runs even when the second read found one, writing back the same instance.
        Retrofit retrofit = retrofitCache.get(key);
        if (retrofit == null) {
            synchronized (NetWorkManager.class) {
                retrofit = retrofitCache.get(key);
                if (retrofit == null) {
                    retrofit = getRetrofit(key);
                }
                retrofitCache.put(key, retrofit);
            }
        }

        return retrofit;
    }

    /**
     * 获取baseUrl
     *
     * @return 返回baseurl
     */
    public static String getLocalBaseUrl() {
        // Reads and parses the asset file on every call; a missing base_url key gives null, and a
        // non-string value would fail the cast.
        Context appContext = BaseUtil.getContext();
        String jsonString = AssetFileReader.readAssetFile(appContext, "hihonor/server_address.json");
        Map<?, ?> baseUrlMap = JsonUtil2.jsonToMap(jsonString);
        String baseHttpString = (String) baseUrlMap.get("base_url");
        CloudLog.d(TAG, "getLocalBaseUrl. baseUrl = " + baseHttpString);
        return baseHttpString;
    }

    /**
     * 获取baseMetricsUrl
     *
     * @return 返回baseMetricsUrl
     */
    public static String getBaseMetricsUrl() {
        // Same asset file as getLocalBaseUrl, read again, but under the base_metrics_url key.
        Context appContext = BaseUtil.getContext();
        String jsonString = AssetFileReader.readAssetFile(appContext, "hihonor/server_address.json");
        Map<?, ?> baseUrlMap = JsonUtil2.jsonToMap(jsonString);
        String baseHttpString = (String) baseUrlMap.get("base_metrics_url");
        CloudLog.d(TAG, "getBaseMetricsUrl. baseMetricsUrl = " + baseHttpString);
        return baseHttpString;
    }

    private static OkHttpClient.Builder createOkhttpBuilder(Context context) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // If TLS setup throws, the failure is only logged and OkHttp's default socket factory and
        // trust manager stay in place.
        try {
            SecureSSLSocketFactory sslSocketFactory = SecureSSLSocketFactory.getInstance(context);
            SecureX509TrustManager trustManager = new SecureX509TrustManager(context);
            builder.sslSocketFactory(sslSocketFactory, trustManager);
            CloudLog.d(TAG, "set okBuilder sslSocketFactory success");
        } catch (Exception e) {
            CloudLog.e(TAG, "secure config failure: [%s]", e.getMessage());
        }

        // The strict hostname verifier is set even when the TLS setup above failed.
        builder.hostnameVerifier(SecureApacheSSLSocketFactory.STRICT_HOSTNAME_VERIFIER);

        // Connect, read and write each time out after 15 seconds.
        builder.connectTimeout(15L, TimeUnit.SECONDS);
        builder.readTimeout(15L, TimeUnit.SECONDS);
        builder.writeTimeout(15L, TimeUnit.SECONDS);

        // 设置代理规则
        builder.proxySelector(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // Uses the system proxy rules; if looking them up throws, a list holding only
                // NO_PROXY makes the call connect directly.
                List<Proxy> proxies = new ArrayList<>();
                try {
                    // 遵循系统规则
                    return ProxySelector.getDefault().select(uri);
                } catch (Exception e) {
                    // 获取代理失败，直连
                    CloudLog.e(TAG, "proxySelect failed, exception = %s", e.getMessage());
                    proxies.add(Proxy.NO_PROXY);
                }

                return proxies;
            }

            @Override
            public void connectFailed(URI uri, SocketAddress socketAddress, IOException e) {
                // Connection failures are reported to the system default selector.
                ProxySelector.getDefault().connectFailed(uri, socketAddress, e);
            }
        });

        Dispatcher dispatcher = new Dispatcher();
        // A new Dispatcher allows 64 requests in total and 5 per host; raising the per-host limit
        // to the total lets a single host use all 64.
        dispatcher.setMaxRequestsPerHost(dispatcher.getMaxRequests());
        builder.dispatcher(dispatcher);

        return builder;
    }
}
