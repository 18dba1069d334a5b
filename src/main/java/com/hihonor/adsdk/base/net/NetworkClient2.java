/*
 * Builds Retrofit service proxies for the ad APIs and keeps one AdsApi proxy in a process-wide
 * singleton. getApiService lazily creates that proxy through createService(Class), which takes the
 * base URL from BaseUrlProvider and passes it to createService(String, Class). That method joins
 * the response converter, the call adapter and a new client builder from buildHttpClient. The
 * client adds HTTP DNS, a keep-alive pool, timeouts, retry and an event listener, and adds the
 * OAID interceptor only when a valid OAID exists.
 */
package com.hihonor.adsdk.base.net;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.EnvInit;
import com.hihonor.adsdk.base.AdSettings;
import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.api.AdsApi;
import com.hihonor.adsdk.base.init.OaidProvider;
import com.hihonor.adsdk.base.util.StringUtils;
import com.hihonor.adsdk.base.net.dns.HttpDnsManager;
import com.hihonor.adsdk.base.net.interceptor.OaidInterceptor;
import com.hihonor.adsdk.base.net.url.BaseUrlProvider;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * 创建 Retrofit 服务接口并缓存 AdsApi 的网络客户端单例。
 */
@NBSInstrumented
public class NetworkClient2 {
    /**
     * 缓存接口服务避免每次调用都重新构建。
     */
    private volatile AdsApi apiService;
    private static final int CONNECT_TIMEOUT_SECONDS = 10;
    /**
     * The write timeout also uses this 30-second value.
     */
    private static final int READ_TIMEOUT_SECONDS = 30;
    
    public <T> T createService(Class<T> serviceClass) {
        String baseUrl = BaseUrlProvider.getBaseUrl();
        return createService(baseUrl, serviceClass);
    }
    private NetworkClient2() {
    }

    /**
     * 创建Retrofit服务接口。
     */
    public <T> T createService(@NonNull String baseUrl, Class<T> serviceClass) {
        // Each call builds a new Retrofit instance and a new client, so only getApiService reuses
        // a proxy.
        return new RetrofitBuilder(HnAds.get().getContext())
            .baseUrl(baseUrl)
            .addConverterFactory(new ResponseConverterFactory())
            .client(buildHttpClient())
            .addCallAdapterFactory(ApiRequest.AdapterFactory.create())
            .build()
            .retrofit()
            .create(serviceClass);
    }

    /**
     * 获取单例 NetworkClient2。
     */
    public static NetworkClient2 getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 构建OkHttpClient实例。
     */
    @NonNull
    private OkHttpClient.Builder buildHttpClient() {
        // The pool keeps up to 5 idle connections, and their keep-alive in minutes comes from
        // AdSettings.keepAlive.
        OkHttpClient.Builder builder = NBSOkHttp3Instrumentation.init()
            .newBuilder()
            .dns(HttpDnsManager.getInstance().getDns())
            .connectionPool(new ConnectionPool(5, AdSettings.keepAlive.getValue().intValue(), TimeUnit.MINUTES))
            .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .eventListener(new NetworkEventListener());
        // The environment hook can change the builder before the OAID interceptor is added.
        EnvInit.configureHttpClient(builder);
        OaidProvider.OaidInfo oaidInfo = OaidProvider.getInstance().getOaidInfo();
        // The OAID is checked only when a client is built. The cached AdsApi therefore keeps the
        // interceptor setup from its first creation.
        if (oaidInfo != null && StringUtils.isValid(oaidInfo.getOaid())) {
            builder.addInterceptor(new OaidInterceptor());
        }
        return builder;
    }

    /**
     * 单例持有者：提供线程安全的延迟初始化单例。
     */
    private static final class SingletonHolder {
        /**
         * The JVM creates this instance the first time getInstance reads the holder, and creates
         * it only once.
         */
        static final NetworkClient2 INSTANCE = new NetworkClient2();
    }

    /**
     * 创建HTTP日志拦截器。
     */
    private HttpLoggingInterceptor createLoggingInterceptor() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLogger());
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return interceptor;
    }

    /**
     * 获取缓存的AdsApi实例。
     */
    public AdsApi getApiService() {
        // Double-checked locking builds the proxy once. The volatile field lets other threads see
        // it only after it is fully built.
        if (apiService == null) {
            synchronized (NetworkClient2.class) {
                if (apiService == null) {
                    apiService = createService(AdsApi.class);
                }
            }
        }
        return apiService;
    }
}
