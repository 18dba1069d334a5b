package com.hihonor.hm.httpdns;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.hihonor.hm.httpdns.data.entity.DnsData;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.DnsCache;
import unnamed.IpPreferenceSelector;
import unnamed.HttpDnsEventListener;
import unnamed.DnsDatabaseDao;
import unnamed.CommonUtils2;
import unnamed.DnsResolver4;
import unnamed.DnsDao;
import unnamed.DnsEventListener;
import unnamed.HostUtils;
import unnamed.DnsLogger;

/**
 * Http DNS 服务实现类
 */
public class HttpDns {

    /**
     * Set by the first init call and never reset. assertInit gates every singleton-only method on
     * it.
     */
    private final AtomicBoolean initialized = new AtomicBoolean();
    /**
     * Held by a static singleton, which is why Activity and Service contexts are swapped for the
     * application context first.
     */
    private Context appContext;
    private volatile DnsManager manager;

    private HttpDns() {
    }

    /**
     * 创建一个 DnsManager 实例。使用该方法创建的实例与单例模式的区别，在于不允许通过设置
     * {@link #init(Context) init()} 或 {@link #updateConfig(DnsConfig2, String...) updateConfig()}
     * 来改变 DnsConfig2 和预加载域名列表了，唯一能做的就是直接将预加载域名列表传递过来进行预加载。
     *
     * @param context      上下文
     * @param dnsConfig    配置信息，如果为 null，则使用默认配置信息。
     * @param hostsPreload 需要预加载的域名列表
     * @return 返回一个预加载了指定域名列表的实例
     */
    @NonNull
    public static DnsManager newManager(@NonNull Context context, @Nullable DnsConfig2 dnsConfig,
        @Nullable String... hostsPreload) {
        // Also overwrites the singleton's context, so getContext can be non-null even when init
        // was never called. The returned manager is separate from the singleton's manager and
        // config.
        HttpDns.getInstance().appContext = ensureAppContext(context);
        DnsDao dnsCache = getDnsCache(getInstance().appContext);
        DnsManager dnsManager = new DnsManager(dnsCache);
        if (dnsConfig != null) {
            dnsManager.setConfig(dnsConfig);
        }
        // A null or empty host list skips preloading. Unlike preLookupIps, these hosts are not
        // validated by checkHost.
        if (hostsPreload != null && hostsPreload.length > 0) {
            dnsManager.preload(hostsPreload);
        }
        return dnsManager;
    }

    /**
     * 创建一个 DnsManager 实例。使用该方法创建的实例与单例模式的区别，在于不允许通过设置
     * {@link #init(Context) init()} 或 {@link #updateConfig(DnsConfig2, String...) updateConfig()}
     * 来改变 DnsConfig2 和预加载域名列表了。
     * <p>
     * 该方法与 {@link #newManager(Context, DnsConfig2, String...) newManager(Context, DnsConfig2, String...)}
     * 的区别是不需要传递 DnsConfig2 参数，也不进行预加载。
     *
     * @param context 上下文
     * @return 返回一个新的实例
     */
    @NonNull
    public static DnsManager newManager(@NonNull Context context) {
        // Same as passing a null config and no hosts, so setConfig and preload are both skipped.
        return newManager(context, null);
    }

    /**
     * Its lookup, config and cache methods throw IllegalStateException until init has run.
     * Managers from newManager do not go through it.
     */
    public static HttpDns getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * If the database-backed DAO cannot be created, this falls back to DnsCache so a cache is
     * still available. The failure is only logged.
     */
    private static DnsDao getDnsCache(@NonNull Context context) {
        DnsDao dnsCache;
        try {
            dnsCache = DnsDatabaseDao.getInstance(context);
        } catch (Exception e) {
            DnsLogger.w("HttpDns", "[getDnsCache]:" + e.getMessage());
            dnsCache = DnsCache.getInstance();
        }
        return dnsCache;
    }

    @NonNull
    private static Context ensureAppContext(@NonNull Context context) {
        // Other contexts, including one that already is the application context, are returned
        // unchanged.
        if (context instanceof Activity || context instanceof Service) {
            return context.getApplicationContext();
        }

        return context;
    }

    /**
     * 返回 Context
     *
     * @return 如果已初始化了，则返回 Context ，否则 null
     */
    public Context getContext() {
        return appContext;
    }

    /**
     * 返回当前是否已经初始化
     *
     * @return 当前 HttpDns 是否已经初始化
     */
    public boolean isInit() {
        return initialized.get();
    }

    /**
     * 立即进行 DNS 解析，并返回 IP 列表。
     *
     * @param host 需要解析的域名
     * @return 返回 IP 列表
     */
    @NonNull
    @WorkerThread
    public List<String> lookupIps(@NonNull String host) {
        return lookupIps(host, null);
    }

    /**
     * 立即进行 DNS 解析，并返回 IP 地址。
     *
     * @param host 需要解析的域名
     * @return 返回 IP 地址，可能为 null
     */
    @Nullable
    @WorkerThread
    public String lookupIp(@NonNull String host) {
        return lookupIp(host, null);
    }

    /**
     * 获取 Dns 配置。如果未初始化，则抛出异常
     *
     * @return 返回 Dns 配置
     */
    public DnsConfig2 obtainConfig() {
        assertInit();
        return manager.getConfig();
    }

    /**
     * 更新（修改）配置信息
     *
     * @param config          配置信息
     * @param hostsNeedToPreload 需要预加载的域名
     */
    public void updateConfig(@NonNull DnsConfig2 config, String... hostsNeedToPreload) {
        assertInit();
        manager.setConfig(config);
        // The new config is set before preloading, so preloaded hosts are resolved under it.
        if (hostsNeedToPreload != null && hostsNeedToPreload.length > 0) {
            preLookupIps(hostsNeedToPreload);
        }
    }

    /**
     * 替换 URL 中的 Host 为 IP 地址
     *
     * @param url 原始 URL
     * @return 返回处理后的 URL，如果当前 URL 的 Host 解析不了，就原样返回
     */
    @NonNull
    @WorkerThread
    public String replaceUrl(String url) {
        // Any exception returns the input unchanged, including a malformed URL, an invalid host,
        // or HttpDns not being initialized. The input is also returned when no IP is found.
        String resultUrl = url;
        try {
            URL originUrl = new URL(url);
            String originHost = originUrl.getHost();
            String ip = lookupIp(originHost);
            if (ip != null) {
                String urlHost = ip.indexOf(':') >= 0 && !ip.startsWith("[") ? "[" + ip + "]" : ip;
                resultUrl = originUrl.toString().replaceFirst(originHost, urlHost);
            }
        } catch (Exception e) {
            DnsLogger.e("HttpDns", e.getMessage(), e);
        }
        return resultUrl;
    }

    /**
     * 刷新整个缓存
     */
    public void refreshCache() {
        assertInit();
        manager.refreshCache();
    }

    /**
     * 以同步方式刷新一个域名的缓存。
     * <p>
     * 如果不需要等待刷新完成，就使用 {@link #refreshCacheAsync(boolean, String) refreshCacheAsync()} 方法。
     *
     * @param host 需要刷新的域名
     * @return true : 刷新成功，false : 刷新失败
     */
    public boolean refreshCacheSync(@NonNull String host) {
        assertInit();
        return manager.refreshCacheSync(host);
    }

    /**
     * 以异步方式刷新一个域名的缓存。
     *
     * @param host        需要刷新的域名
     */
    public void refreshCacheAsync(final boolean refreshIttl, @NonNull final String host) {
        assertInit();
        manager.refreshCacheAsync(refreshIttl, host);
    }

    /**
     * 获取对应 host 的缓存 DnsData。
     *
     * @return 如果有缓存数据，返回 DnsData 对象，否则返回 null。
     */
    @Nullable
    public DnsData getCacheDnsData(@NonNull String host) {
        assertInit();
        return manager.getCacheDnsData(host);
    }

    /**
     * 通过本地 DNS 解析域名。
     *
     * @param host 需要解析的域名
     * @return 返回 host 对应的 DnsData 对象
     */
    @WorkerThread
    @Nullable
    public DnsData lookupDnsDataByLocalDns(@NonNull String host) {
        assertInit();
        checkHost(host);
        return manager.lookupDnsDataByLocalDns(host);
    }

    /**
     * 通过本地 DNS 解析域名，返回 IP。
     *
     * @param host 需要解析的域名
     * @return 返回 IP，可能为 null。
     */
    @Nullable
    @WorkerThread
    public String lookupIpByLocalDns(@NonNull String host) {
        assertInit();
        checkHost(host);
        return manager.lookupIpByLocalDns(host);
    }

    /**
     * 通过本地 DNS 解析域名，返回 IP 列表。
     *
     * @param host 需要解析的域名
     * @return 返回 IP 列表
     */
    @WorkerThread
    @NonNull
    public List<String> lookupIpsByLocalDns(@NonNull String host) {
        assertInit();
        checkHost(host);
        return manager.lookupIpsByLocalDns(host);
    }

    /**
     * 通过远程 DNS 服务解析域名。
     *
     * @param host 需要解析的域名
     * @return 返回 host 对应的 DnsData 对象
     */
    @WorkerThread
    @Nullable
    public DnsData lookupDnsDataByRemoteDns(@NonNull String host) {
        assertInit();
        checkHost(host);
        return manager.lookupDnsDataByRemoteDns(host);
    }

    /**
     * 通过远程 DNS 服务解析域名，返回 IP。
     *
     * @param host 需要解析的域名
     * @return 返回 IP，可能为 null。
     */
    @Nullable
    @WorkerThread
    public String lookupIpByRemoteDns(@NonNull String host) {
        assertInit();
        checkHost(host);
        return manager.lookupIpByRemoteDns(host);
    }

    /**
     * 通过远程 DNS 服务解析域名，返回 IP 列表。
     *
     * @param host 需要解析的域名
     * @return 返回 IP 列表
     */
    @NonNull
    @WorkerThread
    public List<String> lookupIpsByRemoteDns(@NonNull String host) {
        assertInit();
        checkHost(host);
        return manager.lookupIpsByRemoteDns(host);
    }

    private void checkHost(String host) {
        // A null host passes. Only a non-null host that HostUtils rejects throws.
        if (host != null && !HostUtils.checkHostValid(host)) {
            throw new IllegalArgumentException(CommonUtils2.concatThree("The host: [", host, "] is invalid."));
        }
    }

    private void assertInit() {
        if (!initialized.get() || manager == null) {
            throw new IllegalStateException(
                "HttpDns is not initialized, call HttpDns.getInstance().init() first.");
        }
    }

    /**
     * 初始化 HttpDns ，以单例模式运行
     *
     * @param context         上下文
     * @param config          配置信息
     * @param hostsNeedToPreload 需要预加载的域名列表
     */
    public void init(@NonNull Context context, DnsConfig2 config, String... hostsNeedToPreload) {
        // Only the first call takes effect, and later calls with another config or host list are
        // ignored. The flag is set before manager exists, and manager is assigned before the
        // updateConfig call below, so that call passes assertInit.
        if (initialized.compareAndSet(false, true)) {
            appContext = context;
            appContext = ensureAppContext(appContext);
            DnsDao dnsCache = getDnsCache(appContext);
            this.manager = new DnsManager(dnsCache);
            updateConfig(config, hostsNeedToPreload);
        }
    }

    /**
     * @see #init(Context, DnsConfig2, String...) init(Context, null, hostsPreload)
     */
    public void init(@NonNull Context context) {
        init(context, null);
    }

    /**
     * 对域名列表进行预加载
     *
     * @param hostsPreload 需要预加载的域名列表
     */
    private void preLookupIps(@Nullable String[] hostsPreload) {
        // Every host is checked before any is preloaded, so one invalid host throws and nothing is
        // preloaded.
        if (hostsPreload != null) {
            for (String host : hostsPreload) {
                checkHost(host);
            }
        }
        manager.preload(hostsPreload);
    }

    /**
     * @see HttpDns#lookupIps(String)
     */
    @WorkerThread
    @NonNull
    public List<String> lookupIps(String host, @Nullable LookupOptions options) {
        // The option-less lookupIps overload delegates here with null options.
        assertInit();
        checkHost(host);
        return manager.lookupIps(host, options);
    }

    /**
     * @see HttpDns#lookupIp(String)
     */
    @WorkerThread
    @Nullable
    public String lookupIp(@NonNull String host, @Nullable LookupOptions options) {
        assertInit();
        checkHost(host);
        return manager.lookupIp(host, options);
    }


    /**
     * Per-lookup options handed to the manager. preferLocal defaults to false and enabled defaults
     * to true.
     */
    public static class LookupOptions {

        public boolean preferLocal;

        public boolean enabled = true;
    }

    /**
     * 配置信息
     */
    public static class DnsConfig2 {

        private final boolean httpPriority;

        private final HttpDnsEventListener dataReporter;

        private final List<DnsEventListener> dnsEventListeners;

        private final List<DnsResolver4> dnsServices;

        private final List<String> whiteList;

        private final long ttl;

        private final IpPreferenceSelector ipsHandler;

        private final IpPriority ipPriority;

        /**
         * Copies the builder's references, not its lists. A builder that calls addDnsService or
         * addDnsEventListener after build() appends to the same list this config holds.
         */
        private DnsConfig2(@NonNull DnsConfigBuilder builder) {
            this.httpPriority = builder.httpPriority;
            this.dataReporter = builder.dataReporter;
            this.dnsEventListeners = builder.dnsEventListeners;
            this.dnsServices = builder.dnsServices;
            this.whiteList = builder.whiteList;
            this.ttl = builder.ttl;
            this.ipsHandler = builder.ipsHandler;
            this.ipPriority = builder.ipPriority;
        }

        /**
         * @return 返回网络请求优先
         */
        public boolean isHttpPriority() {
            return httpPriority;
        }

        /**
         * @return 返回数据上报对象
         */
        @Nullable
        public HttpDnsEventListener getDataReporter() {
            return dataReporter;
        }

        /**
         * @return DNS 事件监听者
         */
        public List<DnsEventListener> getDnsEventListeners() {
            return dnsEventListeners;
        }

        /**
         * @return Dns 服务列表
         */
        @NonNull
        public List<DnsResolver4> getDnsService() {
            return dnsServices;
        }

        /**
         * @return 得到 IP 优先级
         */
        @Nullable
        public IpPriority getIpPriority() {
            return ipPriority;
        }

        /**
         * @return 返回 IpsHandler 处理类
         */
        public IpPreferenceSelector getIpsHandler() {
            return ipsHandler;
        }

        /**
         * @deprecated 请使用 {@link #getTTL() getTTL()}
         */
        @Deprecated
        public long getLocalTTL() {
            return getTTL();
        }

        /**
         * @return Dns TTL 时长，单位：s
         */
        public long getTTL() {
            return ttl;
        }

        /**
         * @return Dns 白名单
         */
        @Nullable
        public List<String> getWhiteList() {
            return whiteList;
        }

        /**
         * 使用该配置创建 {@link DnsConfigBuilder} 实例，并用于重新构建 {@link DnsConfig2} 实例
         *
         * @return 返回当前配置的创建的 {@link DnsConfigBuilder} 实例
         */
        public DnsConfigBuilder newBuilder() {
            return new DnsConfigBuilder(this);
        }

        /**
         * 设置刷新配置信息。该方法和 {@link #newBuilder()} 方法配合，可用于在运行中动态变更配置信息。
         */
        @Deprecated
        public void apply() {
            // Pushes this config into the singleton, so it throws IllegalStateException if init
            // has not run.
            getInstance().updateConfig(this);
        }

        /**
         * 配置构建类。
         */
        public static class DnsConfigBuilder {

            private boolean httpPriority;

            private HttpDnsEventListener dataReporter;

            private List<DnsEventListener> dnsEventListeners;

            private List<DnsResolver4> dnsServices;

            private List<String> whiteList;

            private long ttl;

            private IpPreferenceSelector ipsHandler;

            private IpPriority ipPriority;

            /**
             * Every field starts at its Java default: false, null, and a TTL of 0.
             */
            public DnsConfigBuilder() {
            }

            DnsConfigBuilder(@NonNull DnsConfig2 config) {
                this.httpPriority = config.httpPriority;
                this.dataReporter = config.dataReporter;
                this.dnsEventListeners = config.dnsEventListeners == null
                    ? null : new ArrayList<>(config.dnsEventListeners);
                this.dnsServices = config.dnsServices == null ? null : new ArrayList<>(config.dnsServices);
                this.whiteList = config.whiteList;
                this.ttl = config.ttl;
                this.ipsHandler = config.ipsHandler;
                this.ipPriority = config.ipPriority;
            }

            /**
             * 设置 Dns 事件监听者，其中的 null 元素会被忽略；传入 null 时清空监听者。
             *
             * @param eventListeners 事件监听者列表
             * @return {@link DnsConfigBuilder}
             */
            public DnsConfigBuilder setDnsEventListener(@Nullable DnsEventListener... eventListeners) {
                // Null clears the listeners. Null elements are dropped, so an array holding only
                // nulls yields an empty list rather than null.
                if (eventListeners == null) {
                    dnsEventListeners = null;
                } else {
                    ArrayList<DnsEventListener> listeners = new ArrayList<>(eventListeners.length);
                    for (DnsEventListener eventListener : eventListeners) {
                        if (eventListener != null) {
                            listeners.add(eventListener);
                        }
                    }
                    dnsEventListeners = listeners;
                }

                return this;
            }


            /**
             * 设置 Dns 事件监听者列表
             *
             * @param eventListeners 事件监听者列表
             * @return {@link DnsConfigBuilder}
             */
            public DnsConfigBuilder setDnsEventListeners(@Nullable List<DnsEventListener> eventListeners) {
                // The list is stored as passed, so a later addDnsEventListener appends to the
                // caller's list.
                dnsEventListeners = eventListeners;
                return this;
            }


            /**
             * 添加 Dns 事件监听者列表
             *
             * @param eventListeners 事件监听者列表
             * @return {@link DnsConfigBuilder}
             */
            public DnsConfigBuilder addDnsEventListener(@NonNull DnsEventListener... eventListeners) {
                // Unlike setDnsEventListener, null elements are appended as is.
                if (dnsEventListeners == null) {
                    dnsEventListeners = new ArrayList<>();
                }

                dnsEventListeners.addAll(Arrays.asList(eventListeners));
                return this;
            }

            /**
             * 设置远程 Dns 服务
             *
             * @param dnsService Dns 解析服务
             * @return {@link HttpDns.DnsConfig2.DnsConfigBuilder}
             */
            public DnsConfigBuilder setDnsService(@Nullable DnsResolver4... dnsService) {
                if (dnsService == null) {
                    this.dnsServices = null;
                } else {
                    ArrayList<DnsResolver4> dnsServices = new ArrayList<>(dnsService.length);
                    for (DnsResolver4 service : dnsService) {
                        if (service != null) {
                            dnsServices.add(service);
                        }
                    }

                    this.dnsServices = dnsServices;
                }

                return this;
            }

            /**
             * 添加远程 Dns 服务
             *
             * @param dnsService Dns 解析服务
             * @return {@link HttpDns.DnsConfig2.DnsConfigBuilder}
             */
            public DnsConfigBuilder addDnsService(@Nullable DnsResolver4 dnsService) {
                // Null is ignored. The first non-null service creates the list.
                if (dnsService == null) {
                    return this;
                }

                if (this.dnsServices != null) {
                    this.dnsServices.add(dnsService);
                } else {
                    this.dnsServices = new ArrayList<>();
                    this.dnsServices.add(dnsService);
                }

                return this;
            }

            /**
             * 设置是否网络请求优先。默认 false 。
             *
             * @param httpPriority 是否网络请求优先
             * @return {@link HttpDns.DnsConfig2.DnsConfigBuilder}
             */
            public DnsConfigBuilder setHttpPriority(boolean httpPriority) {
                this.httpPriority = httpPriority;
                return this;
            }

            /**
             * @deprecated 请使用 {@link #setDnsService(DnsResolver4...) setDnsService()}
             */
            @Deprecated
            public DnsConfigBuilder setRemoteDns(DnsResolver4... dnsService) {
                return setDnsService(dnsService);
            }

            /**
             * 设置数据上报处理类。
             *
             * @param dataReporter 数据上报处理类
             * @return {@link HttpDns.DnsConfig2.DnsConfigBuilder}
             */
            @Deprecated
            public DnsConfigBuilder setDataReporter(HttpDnsEventListener dataReporter) {
                this.dataReporter = dataReporter;
                return this;
            }

            /**
             * @see #setTTL(long, java.util.concurrent.TimeUnit)
             * @deprecated 请使用 {@link #setTTL(long, TimeUnit) setTTL()}
             */
            @Deprecated
            public DnsConfigBuilder setLocalTTL(long time, @NonNull TimeUnit timeUnit) {
                return setTTL(time, timeUnit);
            }

            /**
             * 设置数据缓存 TTL 时长，内部以秒保存。 <p>
             * For example : 设置 1 个小时：setTTL(1, TimeUnit.HOURS)
             *
             * @param time     时长
             * @param timeUnit 时长单位
             * @return {@link HttpDns.DnsConfig2.DnsConfigBuilder}
             */
            public DnsConfigBuilder setTTL(long time, @NonNull TimeUnit timeUnit) {
                // TimeUnit.toSeconds truncates. setTTL(1, HOURS) stores 3600, setTTL(1500,
                // MILLISECONDS) stores 1, and anything under a second stores 0.
                this.ttl = timeUnit.toSeconds(time);
                return this;
            }

            /**
             * 设置白名单 host。存在非法 host 时抛出 IllegalArgumentException。
             *
             * @param hosts 白名单host
             * @return {@link HttpDns.DnsConfig2.DnsConfigBuilder}
             */
            public DnsConfigBuilder setWhiteList(@Nullable String[] hosts) {
                if (hosts == null) {
                    this.whiteList = null;
                } else {
                    // All hosts are checked before assignment, so on an invalid host the previous
                    // whitelist is kept.
                    for (String host : hosts) {
                        if (!HostUtils.checkHostValid(host)) {
                            throw new IllegalArgumentException(
                                CommonUtils2.concatThree("The host: [", host, "] is invalid."));
                        }
                    }
                    // Arrays.asList gives a fixed-size list backed by the caller's array, so later
                    // writes to that array show through.
                    this.whiteList = Arrays.asList(hosts);
                }

                return this;
            }

            /**
             * 设置 IP 分类处理类。
             *
             * @param ipsHandler IP 分类处理类
             * @return {@link HttpDns.DnsConfig2.DnsConfigBuilder}
             */
            public DnsConfigBuilder setIpsHandler(IpPreferenceSelector ipsHandler) {
                this.ipsHandler = ipsHandler;
                return this;
            }

            /**
             * 设置 IP 优先级。
             *
             * @param ipPriority IP 优先级
             * @return {@link HttpDns.DnsConfig2.DnsConfigBuilder}
             */
            public DnsConfigBuilder setIpPriority(IpPriority ipPriority) {
                this.ipPriority = ipPriority;
                return this;
            }

            /**
             * 构建配置实例。
             *
             * @return {@link DnsConfig2}
             */
            public DnsConfig2 build() {
                return new DnsConfig2(this);
            }

        }
    }

    /**
     * getByValue maps these ints back to constants, so each value must stay unique.
     */
    public enum IpPriority {
        DEFAULT(0), IP_V4(1), IP_V6(2);

        final int value;

        IpPriority(int value) {
            this.value = value;
        }

        /**
         * 根据索引值返回实例。
         *
         * @param value IpPriority.value 变量的值
         * @return IpPriority 实例，未匹配时返回 DEFAULT
         */
        @NonNull
        public static IpPriority getByValue(int value) {
            // Any unmatched value, such as 5 or -1, yields DEFAULT rather than an exception.
            for (IpPriority ipPriority : IpPriority.values()) {
                if (ipPriority.value == value) {
                    return ipPriority;
                }
            }

            return DEFAULT;
        }
    }

    /**
     * Holder idiom: the JVM creates INSTANCE on the first getInstance call, thread-safely and
     * without locking.
     */
    static final class InstanceHolder {

        /**
         * The suppressed warning covers the Context this singleton keeps. ensureAppContext narrows
         * Activity and Service contexts to the application context.
         */
        @SuppressLint("StaticFieldLeak")
        private static final HttpDns INSTANCE = new HttpDns();
    }
}
