/*
 * Lazily created singleton that sets up HTTP DNS and builds Retrofit service proxies over OkHttp.
 * init must run first: it stores the context in ContextHolder and the logging flag, and
 * createXHttp reads both, the flag through the static instance. Each createXHttp call builds a
 * fresh OkHttpClient with its own dispatcher thread pool and connection pool. The connection pool
 * is made by trying the constructors of several OkHttp versions through reflection, in a fixed
 * order.
 */
package com.hihonor.gamecenter.attributionsdk.net;

import android.content.Context;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.hihonor.gamecenter.attributionsdk.base.R;
import com.hihonor.gamecenter.attributionsdk.utils.GsonUtil;
import com.hihonor.hm.httpdns.HttpDns;
import com.hihonor.hm.httpdns.okhttp.OkHttpDns;

import java.lang.reflect.Constructor;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.internal.concurrent.TaskRunner;
import okhttp3.internal.connection.RealConnectionPool;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import unnamed.AppLog;
import unnamed.ApiCallAdapterFactory;
import unnamed.CommonHelper;
import unnamed.CommonParams;
import unnamed.CommonUtils2;
import unnamed.ContextHolder;
import unnamed.DelegatingThreadFactory;
import unnamed.DnsLogger;
import unnamed.TencentDnsResolver;
import unnamed.UserAgentInterceptor;
import unnamed.XHttpClient;

@Keep
public class XHttpHelper {
    private static final String DIS_THREAD_NAME = "gwSdk-okhttp-dispatcher";
    private static final String POOL_THREAD_NAME = "gwSdk-okhttp-pool";
    private static final String TAG = "XHttpHelper";
    private static XHttpHelper instance = null;
    /**
     * Set by init. When true, it turns on BODY-level HTTP logging in createXHttp and enables
     * DnsLogger.
     */
    private boolean isOpen;

    private XHttpHelper() {
    }

    /**
     * The thread name ends in "-" plus System.nanoTime() so that threads created at different
     * times get different names. As a daemon thread it does not keep the process alive.
     */
    public static Thread newDaemonThread(String name, Runnable runnable) {
        Thread thread = new Thread(runnable, CommonUtils2.concatTwo(name, "-").append(System.nanoTime()).toString());
        thread.setDaemon(true);
        return thread;
    }

    /**
     * Tries three constructors in order, all with 5 idle connections and a 5-minute keep-alive.
     * The first is ConnectionPool with an Executor, the second wraps a RealConnectionPool, and the
     * third is the 3.x public constructor. The default pool is used only if that last one throws.
     */
    private ConnectionPool createSafeConnectionPool() {
        Executor executor = createSingleThreadExecutor(POOL_THREAD_NAME);
        ConnectionPool pool;
        try {
            // A NoSuchMethodException means this OkHttp build has no Executor-taking constructor,
            // so control moves on to the RealConnectionPool attempt.
            Constructor<ConnectionPool> c = ConnectionPool.class.getConstructor(
                    Integer.TYPE, Long.TYPE, TimeUnit.class, Executor.class);
            AppLog.i(TAG, "4.x Use Executor construction successful");
            pool = c.newInstance(5, 5L, TimeUnit.MINUTES, executor);
            return pool;
        } catch (NoSuchMethodException e) {
            AppLog.w(TAG, "4.x No Executor construct method, try the RealConnectionPool method");
        } catch (Exception e) {
            AppLog.e(TAG, CommonHelper.appendExceptionMessage(e, new StringBuilder("4.x Executor construct method call fails:")));
        }
        try {
            RealConnectionPool.Companion realConnectionPoolCompanion = RealConnectionPool.Companion;
            TaskRunner.Companion taskRunnerCompanion = TaskRunner.Companion;
            Constructor<RealConnectionPool> c = RealConnectionPool.class.getConstructor(TaskRunner.class, Integer.TYPE, Long.TYPE, TimeUnit.class);
            // The TaskRunner argument comes from the static INSTANCE field of the constructor's
            // first parameter type, read reflectively.
            RealConnectionPool realConnectionPool = c.newInstance(c.getParameterTypes()[0].getField("INSTANCE").get(null), 5, 5L, TimeUnit.MINUTES);
            // ConnectionPool's RealConnectionPool constructor is not public, so it is fetched as a
            // declared constructor and made accessible.
            Constructor<ConnectionPool> connPool = ConnectionPool.class.getDeclaredConstructor(RealConnectionPool.class);
            connPool.setAccessible(true);
            AppLog.i(TAG, "4.x Use RealConnectionPool construction successful");
            return connPool.newInstance(realConnectionPool);
        } catch (NoSuchMethodException e) {
            AppLog.w(TAG, "4.x RealConnectionPool construct method does not exist, try 3.x");
        } catch (Exception e) {
            AppLog.e(TAG, CommonHelper.appendExceptionMessage(e, new StringBuilder("4.x RealConnectionPool construction fails: ")));
        }
        try {
            AppLog.i(TAG, "3.x Construction method with parameters");
            pool = new ConnectionPool(5, 5L, TimeUnit.MINUTES);
        } catch (Exception e) {
            AppLog.e(TAG, CommonHelper.appendExceptionMessage(e, new StringBuilder("3.x No threadPoolExecutors: ")));
            AppLog.i(TAG, "create connection pool failed, using default.");
            pool = new ConnectionPool();
        }
        return pool;
    }

    /**
     * The dispatcher's pool has no core threads, no upper thread limit and a 60-second idle
     * timeout. Its SynchronousQueue hands each task straight to an idle or new daemon thread, and
     * OkHttp's Dispatcher still caps how many calls run at once.
     */
    private Dispatcher createSafeDispatcher() {
        ThreadFactory threadFactory = new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable,
                        DIS_THREAD_NAME + "-" + System.nanoTime());
                thread.setDaemon(true);
                return thread;
            }
        };

        return new Dispatcher(new ThreadPoolExecutor(0, Integer.MAX_VALUE,
                60, TimeUnit.SECONDS,
                new SynchronousQueue<>(), threadFactory));
    }

    private Executor createSingleThreadExecutor(String namePrefix) {
        return Executors.newSingleThreadExecutor(new DelegatingThreadFactory(namePrefix, 1));
    }

    /**
     * Double-checked lazy creation, so only the first caller builds the instance.
     */
    public static XHttpHelper get() {
        if (instance == null) {
            synchronized (XHttpHelper.class) {
                if (instance == null) {
                    instance = new XHttpHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 构造接口，使用范例 {@code xxxService.interface} => xxxService
     */
    public <T> T createXHttp(Class<T> service) {
        // Both the builder and the base URL read ContextHolder, so init must already have stored
        // the context.
        XHttpClient.Builder builder = new XHttpClient.Builder(ContextHolder.getContext());
        builder.setBaseUrl(ContextHolder.getContext().getResources().getString(R.string.attributionsdk_net_base_url));
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .dispatcher(createSafeDispatcher())
                .connectionPool(createSafeConnectionPool());
        // OkHttpDns sends host lookups through the HttpDns instance that init configured.
        okHttpClientBuilder.dns(new OkHttpDns());
        builder.setClientBuilder(okHttpClientBuilder);
        builder.setParamsProvider(new CommonParams(
                "",
                "com.hihonor.gamecenter.attributionsdk.server", "ROOT", new CountryCodeProvider()));
        if (instance.isOpen) {
            builder.setLogLevel(HttpLoggingInterceptor.Level.BODY);
        }
        // Retrofit tries converter factories in the order they are added, so scalar types such as
        // String are handled before Gson sees other bodies.
        builder.addInterceptor(new UserAgentInterceptor()).addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(ApiCallAdapterFactory.create());
        Gson gson = GsonUtil.gson;
        // Uses a default Gson converter when GsonUtil has no shared Gson instance.
        builder.addConverterFactory(gson == null ? GsonConverterFactory.create() : GsonConverterFactory.create(gson));
        return builder.build().getRetrofit().create(service);
    }

    public void init(Context context, boolean isOpen) {
        // The flag is stored before the null check, so a call that throws for a null context still
        // changes the logging setting.
        this.isOpen = isOpen;
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        ContextHolder.setContext(context);

        // The DNS resolver's HTTPS endpoint comes from a string resource, read through the context
        // that was just stored.
        TencentDnsResolver tencentDnsResolver = TencentDnsResolver.createByHttps(
                ContextHolder.getContext().getResources().getString(R.string.attributionsdk_tencent_https_main));
        HttpDns.DnsConfig2 dnsConfig = new HttpDns.DnsConfig2.DnsConfigBuilder()
                .setDnsService(tencentDnsResolver) // 腾讯httpDNS配置
                .build();
        // HttpDns is set up here, and createXHttp relies on that through OkHttpDns.
        HttpDns.getInstance().init(ContextHolder.getContext(), dnsConfig);
        DnsLogger.setEnabled(isOpen);
    }
}
