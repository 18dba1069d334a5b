/*
 * Builds HTTP service objects for the ad server and caches one AdApi2 service in a process-wide
 * singleton. createService(Class) reads the base URL from GrsManager at call time and passes it,
 * with a fixed server name, to the three-argument overload. That overload wraps an OkHttp builder
 * from buildOkHttpClient in an XHttp builder with a common interceptor and the response converter
 * factory. Every client built here resolves hosts through HttpDnsHolder's resolver, so its DNS
 * fallback applies to all of them. getApiService builds its service once and then returns the same
 * instance.
 */
package com.hihonor.adsdk.oversea.base.net;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.HnAds;
import com.hihonor.adsdk.oversea.base.api.AdApi2;
import com.hihonor.adsdk.oversea.base.init.InitManager;
import com.hihonor.adsdk.oversea.base.net.dns.HttpDnsHolder;
import com.hihonor.adsdk.oversea.base.net.interceptor.CommonInterceptor;
import com.hihonor.adsdk.oversea.base.net.interceptor.AdsHeaderInterceptor;
import com.hihonor.adsdk.oversea.base.net.interceptor.RequestInterceptor;
import com.hihonor.adsdk.oversea.base.net.monitor.NetEventListener;
import com.hihonor.adsdk.oversea.base.grs.GrsManager;
import com.hihonor.adsdk.oversea.base.net.xhttp.XHttp;
import com.hihonor.adsdk.oversea.base.utils.CheckUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * HttpClientManager
 */
@NBSInstrumented
public class HttpClientManager {
    /**
     * The connect timeout is 10 seconds, shorter than the 30-second read and write timeouts that
     * buildOkHttpClient also sets.
     */
    private static final int CONNECT_TIMEOUT_SECONDS = 10;

    private static final int LONG_TIMEOUT_SECONDS = 30;

    /**
     * volatile so that the double-checked locking in getApiService hands the fully built service
     * to other threads.
     */
    private volatile AdApi2 apiService;

    public static HttpClientManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private HttpClientManager() {
    }

    /**
     * The base URL is read on each call, so services made at different times can target different
     * addresses. The cached apiService keeps whichever URL was current when it was first built.
     */
    public <T> T createService(Class<T> serviceClass) {
        return createService(GrsManager.getInstance().getAdsAddress(),
                "com.hihonor.adsdk.oversea.server",
                serviceClass);
    }

    /**
     * Each call creates new interceptor instances and a new client builder. baseUrl serves both as
     * the service base URL and as input to RequestInterceptor.
     */
    public <T> T createService(@NonNull String baseUrl, String serverName, Class<T> serviceClass) {
        return new XHttp.Builder(HnAds.get().getContext())
                .baseUrl(baseUrl)
                .addInterceptor(new CommonInterceptor())
                .client(buildOkHttpClient(baseUrl, serverName))
                .converterFactory(ResponseConverterFactory.create())
                .build()
                .getRetrofit()
                .create(serviceClass);
    }

    @NonNull
    private OkHttpClient.Builder buildOkHttpClient(String baseUrl, String serverName) {
        // retryOnConnectionFailure lets OkHttp retry a failed route. The DNS resolver tries HTTP
        // DNS first and falls back to stored default addresses when that lookup throws.
        OkHttpClient.Builder builder = NBSOkHttp3Instrumentation.init().newBuilder()
                .dns(HttpDnsHolder.getInstance().getDnsResolver())
                .readTimeout(LONG_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(LONG_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .eventListener(new NetEventListener());

        // Application interceptors run in the order they are added, so RequestInterceptor runs
        // before AdsHeaderInterceptor.
        builder.addInterceptor(new RequestInterceptor(baseUrl, serverName));

        // The OAID is checked only once, when the client is built. A client built before a valid
        // OAID exists never gets AdsHeaderInterceptor, and the cached apiService keeps that
        // client.
        InitManager.OaidInfo oaidInfo = InitManager.getInstance().getOaidInfo();

        // 配置有效时追加额外拦截器
        if (oaidInfo != null && CheckUtils.isValid(oaidInfo.getOaid())) {
            builder.addInterceptor(new AdsHeaderInterceptor());
        }

        return builder;
    }

    private HttpLoggingInterceptor buildLoggingInterceptor() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLogger());
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return loggingInterceptor;
    }

    /**
     * The outer null check skips locking once the service exists. The inner check stops two
     * threads that both saw null from each building a service.
     */
    public AdApi2 getApiService() {
        if (apiService == null) {
            synchronized (HttpClientManager.class) {
                if (apiService == null) {
                    apiService = createService(AdApi2.class);
                }
            }
        }
        return apiService;
    }

    /**
     * INSTANCE is created when this holder class is first initialised, on the first getInstance
     * call. The JVM runs class initialisation only once, even with concurrent callers.
     */
    private static final class SingletonHolder {
        private static final HttpClientManager INSTANCE = new HttpClientManager();
    }
}
