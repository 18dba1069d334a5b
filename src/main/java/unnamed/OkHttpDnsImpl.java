/*
 * Resolves host names for OkHttp through an HttpDns manager that is built on first use from a
 * strategy config, with per-host alternate IPs and the system resolver as fallbacks. lookup calls
 * lookupInternal, which merges the manager's IPs with the alternates, may reorder them with an IP
 * race and converts them to InetAddress. lookup then sorts the result by the configured IP
 * priority. updateStrategyConfig swaps the local settings and pushes a converted config into an
 * existing manager. Honor providers send their requests through a separate OkHttp client whose Dns
 * maps each provider domain to a recorded server IP.
 */
package unnamed;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.hm.httpdns.HttpDns;
import com.hihonor.hm.httpdns.DnsManager;
import com.hihonor.hm.httpdns.data.entity.DnsData;
import com.hihonor.hm.httpdns.honor.HonorDns;
import com.hihonor.hm.networkkit.strategies.exception.IPConvertException;
import com.hihonor.hm.networkkit.strategies.exception.SystemDnsException;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.ConnectionPool;
import okhttp3.Dns;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 基于OkHttp封装的Dns解析实现，支持自定义Dns提供者
 */
@NBSInstrumented
public class OkHttpDnsImpl implements Dns {
    private static final String TAG = "OkHttpDnsImpl";

    /**
     * Static, so the double-checked manager initialization in lookupInternal is serialized across
     * all instances.
     */
    private static final Object initLock = new Object();

    private final Context context;

    /**
     * Null until the first lookup initializes it. It stays null if HttpDns.newManager throws, and
     * in that case every later lookup tries initialization again.
     */
    private volatile DnsManager dnsManager;

    @Nullable
    private Map<String, Collection<String>> alternateIps;

    /**
     * Non-null only while the current config enables IP racing. It then reorders lookup results
     * that are not marked for update.
     */
    private IpRaceProvider ipRaceScheduler;

    @Nullable
    private String[] preloadHosts;

    private DnsStrategy.DnsConfig2 strategyConfig;

    // 用于解析域名的okHttpclient
    private volatile OkHttpClient resolveClient = null;
    /**
     * Created together with resolveClient and used as that client's Dns. The Honor request
     * resolver records domain-to-IP pairs here before each request.
     */
    private HostMappingDns hostIpMapping = null;

    /**
     * Activity and Service contexts are replaced by the application context before the context is
     * kept and later passed to HttpDns and the report listener. The manager is not built here, so
     * updateStrategyConfig only stores the settings.
     */
    public OkHttpDnsImpl(@NonNull Context ctx, @Nullable DnsStrategy.DnsConfig2 strategyConfig) {
        if (ctx instanceof Activity || ctx instanceof Service) {
            ctx = ctx.getApplicationContext();
        }
        this.context = ctx;
        updateStrategyConfig(strategyConfig);
    }

    @Override
    @NonNull
    public List<InetAddress> lookup(@NonNull String host) throws UnknownHostException {
        AppLogger.i(TAG, "[lookup]: " + host);
        List<InetAddress> addresses = lookupInternal(host);

        // 根据配置进行排序
        DnsStrategy.DnsConfig2 config = strategyConfig;
        // A null config falls back to IpPriority.DEFAULT. The sort applies to every path,
        // including alternates, raced IPs and system results.
        return IpUtils.sortAddressesByPriority(addresses, config != null ?
            HttpDns.IpPriority.getByValue(config.getIpPriority()) : HttpDns.IpPriority.DEFAULT);
    }

    @NonNull
    private List<InetAddress> lookupInternal(@NonNull String host) throws UnknownHostException {
        // 执行init dnsManager
        if (dnsManager == null) {
            // The volatile read above skips locking once the manager exists. The second check
            // stops two threads from both building it.
            synchronized (initLock) {
                if (dnsManager == null) {
                    AppLogger.d(TAG, "[lookup]: dnsManager is null, init it.");
                    initDnsManager();
                }
            }
        }
        // 1. 直接是ip地址
        if (IpUtils.isIPv4(host) || IpUtils.isIPv6(host)) {
            AppLogger.i(TAG, "[lookup]: hostname is ip address. return directly.");
            return lookupBySystem(host);
        }
        // 2. 获取备用IP池
        Map<String, Collection<String>> alternateMap = alternateIps;
        @Nullable
        Collection<String> alternates =
            alternateMap == null ? null : alternateMap.get(host);
        // 3. 判断sdk是否成功初始化
        if (dnsManager == null) {
            AppLogger.w(TAG, "[lookup]: The sdk init failure.");
            if (alternates == null) {
                AppLogger.w(TAG, "[lookup]: the alternate ips can not found. use system default dns.");
                return lookupBySystem(host);
            } else {
                AppLogger.i(TAG, "[lookup]: the alternate ips can found. return directly.");
                return convertToAddress(alternates);
            }
        }

        // 4. 获取opt
        HttpDns.LookupOptions opt = null;
        DnsStrategy.DnsConfig2 config = strategyConfig;
        // With caching disabled in the config, the options turn off caching and pass the
        // HTTP-priority flag as preferLocal. Otherwise opt stays null.
        if (config != null && !config.isCacheEnabled()) { // 不使用缓存
            opt = new HttpDns.LookupOptions();
            opt.enabled = false;
            opt.preferLocal = config.isHttpPriority();
        }
        // 5. 调用dnsManager解析数据
        DnsData data = dnsManager.lookupDnsData(host, opt);
        // A null result falls back the same way as a failed initialization: alternates first, then
        // the system resolver.
        if (data == null) {
            if (alternates == null) {
                AppLogger.w(TAG, "[lookup]: the dns lookup fail, and no alternate ips can found. use system default dns.");
                return lookupBySystem(host);
            } else {
                AppLogger.i(TAG, "[lookup]: the dns lookup fail and the alternate ips can found. return directly.");
                return convertToAddress(alternates);
            }
        }
        // 6. 获取IP及备用IP池合并
        List<String> ips = tryMergeAlternateIps(data.getIps(),
            alternates == null ? null : new ArrayList<>(alternates));

        // 7. 判断列表是否为空
        if (ips.isEmpty()) {
            AppLogger.w(TAG, "[lookup]: the dns lookup fail, and no ips can found. use system default dns.");
            return lookupBySystem(host);
        }
        // 8. 进行ipRace调优，若返回数据是过期数据，则不进行调优
        if (ipRaceScheduler != null && !data.isNeedUpdate()) {
            AppLogger.d(TAG, "DnsData's IPs need execute race.");
            ips = ipRaceScheduler.preferIps(host, ips);
        }
        // 9. 返回最终的解析结果
        return convertToAddress(ips);
    }

    @Nullable
    public DnsManager getDnsManager() {
        return dnsManager;
    }

    public DnsStrategy.DnsConfig2 getStrategyConfig() {
        return strategyConfig;
    }

    /**
     * 根据指定优先级，排序IP
     *
     * @param ips 待排序的IP列表
     * @return 已排序的IP列表
     */
    @NonNull
    private List<String> sortIpsByPriority(@NonNull List<String> ips) {
        if (strategyConfig == null || ips.isEmpty()) {
            return ips;
        }
        HttpDns.IpPriority ipPriority = HttpDns.IpPriority.getByValue(strategyConfig.getIpPriority());
        switch (ipPriority) {
            case DEFAULT:
                break;
            case IP_V4:
            case IP_V6:
                List<String> ipv4List = new ArrayList<>();
                List<String> ipv6List = new ArrayList<>();
                for (String ip : ips) {
                    if (IpUtils.isIPv4(ip)) {
                        ipv4List.add(ip);
                    } else if (IpUtils.isIPv6(ip)) {
                        ipv6List.add(ip);
                    }
                }
                if (ipPriority == HttpDns.IpPriority.IP_V4) {
                    ipv4List.addAll(ipv6List);
                    return ipv4List;
                } else {
                    ipv6List.addAll(ipv4List);
                    return ipv6List;
                }
        }
        return ips;
    }

    /* 使用系统的lookup */
    private List<InetAddress> lookupBySystem(@NonNull String host) throws SystemDnsException {
        // The resolver's UnknownHostException is logged and rethrown as a SystemDnsException
        // naming the host, with the original exception as its cause.
        try {
            return Dns.SYSTEM.lookup(host);
        } catch (UnknownHostException e) {
            AppLogger.e(TAG, "[lookupBySystem]: lookup fail. host=" + host + ", " + e.getMessage());
            SystemDnsException exception = new SystemDnsException(host);
            exception.initCause(e);
            throw exception;
        }
    }

    /**
     * 合并DnsManager解析的IP及AlterIps，并过滤掉非法的IP
     */
    @NonNull
    private List<String> tryMergeAlternateIps(@Nullable List<String> dnsManagerIps, @Nullable List<String> alternates) {
        // 使用集合保存最终的IP地址
        Set<String> finalIPs = new LinkedHashSet<>();
        // dnsManger的结果
        if (dnsManagerIps != null) {
            // The LinkedHashSet keeps insertion order and removes repeats. The manager's IPs are
            // added without checks, while each alternate must pass the IPv4 or IPv6 test.
            finalIPs.addAll(dnsManagerIps);
        }
        // 过滤备选地址
        if (alternates != null) {
            for (String ip : alternates) {
                if (IpUtils.isIPv4(ip) || IpUtils.isIPv6(ip)) {
                    finalIPs.add(ip);
                }
            }
        }
        return new ArrayList<>(finalIPs);
    }

    /**
     * 先于lookup内更新解析缓存
     *
     * @param host 解析的域名
     * @return true:成功执行操作；false: 没有操作
     */
    public synchronized boolean preferAlterIpsToCache(@NonNull String host) {
        // Returns false when there is no manager or no alternates for this host. Otherwise the
        // copied alternates go to preferIpFirstToCache, and its result is returned.
        if (dnsManager == null) {
            return false;
        }
        @Nullable
        Collection<String> alternates =
            alternateIps == null ? null : alternateIps.get(host);
        if (alternates == null) {
            return false;
        }
        return dnsManager.preferIpFirstToCache(host, new ArrayList<>(alternates));
    }

    /**
     * 更改配置策略， 同步更新dnsManager配置；
     * 本方法设定为同步方法（关乎线程安全）
     *
     * @param strategyConfig 策略配置
     */
    public synchronized void updateStrategyConfig(@Nullable DnsStrategy.DnsConfig2 strategyConfig) {
        // The constructor calls this while dnsManager is still null, and in that case only these
        // fields change.
        this.strategyConfig = strategyConfig;
        if (strategyConfig != null && strategyConfig.isIpRaceEnabled()) {
            this.ipRaceScheduler = new IpRaceProvider();
            // Positive race times are taken as minutes. Zero or less leaves the scheduler's own
            // refresh interval.
            if (strategyConfig.getIpRaceTime() > 0) {
                this.ipRaceScheduler.setRefreshInterval(strategyConfig.getIpRaceTime(),
                    TimeUnit.MINUTES);
            }
        } else {
            this.ipRaceScheduler = null;
        }
        this.alternateIps = strategyConfig == null ? null : strategyConfig.getAlternateIps();
        // 重新设置预加载域名
        this.preloadHosts = strategyConfig == null ? null : strategyConfig.getPreloadHosts();
        // A null config clears the local settings but leaves an existing manager's config as it
        // was.
        if (this.dnsManager != null && strategyConfig != null) {
            HttpDns.DnsConfig2 config2 = convertToSDKConfig(strategyConfig);
            this.dnsManager.setConfig(config2);
        }
    }

    /* 直接根据dnsManager初始化结合strategyConfig的信息进行更新操作 */
    private synchronized void initDnsManager() {
        // Any exception is logged and swallowed. dnsManager then stays null, so lookups use the
        // fallbacks and retry initialization.
        try {
            HttpDns.DnsConfig2 config2 = null;
            if (strategyConfig != null) {
                config2 = convertToSDKConfig(strategyConfig);
            }
            this.dnsManager = HttpDns.newManager(context, config2, preloadHosts);
            AppLogger.d(TAG, "[initDnsManager]: dnsManager init done.");
        } catch (Exception e) {
            AppLogger.e(TAG, "[initDnsManager]: DNS sdk init failure. " + e.getMessage(), e);
        }
    }

    /**
     * 将DnsStrategy.DnsConfig2转换成HttpDns的配置结构
     *
     * @param strategyConfig 待转换的config
     * @return 转换后的config
     */
    private HttpDns.DnsConfig2 convertToSDKConfig(@NonNull DnsStrategy.DnsConfig2 strategyConfig) {
        HttpDns.DnsConfig2.DnsConfigBuilder configBuilder = new HttpDns.DnsConfig2.DnsConfigBuilder();
        // The TTL is read as seconds, and the numeric IP priority is mapped through
        // IpPriority.getByValue.
        configBuilder.setHttpPriority(strategyConfig.isHttpPriority())
            .setWhiteList(strategyConfig.getWhiteArray())
            .setTTL(strategyConfig.getTTL(), TimeUnit.SECONDS)
            .setIpPriority(HttpDns.IpPriority.getByValue(strategyConfig.getIpPriority()));
        // 注册Dns服务：荣耀、腾讯、本地DNS
        @NonNull
        List<ServiceNamed> dnsProviders = strategyConfig.getDnsServicesConfig();
        // Providers are registered in list order. Null entries, unknown service names and entries
        // whose type does not match their name are skipped.
        for (ServiceNamed dnsProvider : dnsProviders) {
            if (dnsProvider == null) {
                continue;
            }
            String serviceName = dnsProvider.getServiceName();
            switch (serviceName) {
                case "honorDns":
                    if (dnsProvider instanceof DnsConfig2) {
                        HonorDns dnsService = getHonorDns((DnsConfig2) dnsProvider);
                        if (dnsService != null) {
                            configBuilder.addDnsService(dnsService);
                        }
                    }
                    break;
                case "tencentDns":
                    if (dnsProvider instanceof TencentDnsConfig) {
                        TencentDnsResolver resolver = getTencentDns((TencentDnsConfig) dnsProvider);
                        if (resolver != null) {
                            configBuilder.addDnsService(resolver);
                        }
                    }
                    break;
                case "localDns":
                    // localDns needs no settings, so each such entry adds a new LocalDnsResolver.
                    configBuilder.addDnsService(new LocalDnsResolver());
                    break;
                default:
            }
        }

        // 注册Dns解析事件监听,包含用户自定义以及sdk自定义的
        // 自定义监听器
        List<DnsEventListener> listeners = strategyConfig.getDnsEventListeners();
        if (listeners != null) {
            configBuilder.setDnsEventListeners(listeners);
        }
        // sdk自定义监听器（自上报相关）
        DnsReportListener reporter;
        // A report listener is always added. It gets the interval days and collect URL when a
        // report config exists; otherwise it is built from the context alone.
        if (strategyConfig.getReportConfig() != null) {
            int days = strategyConfig.getReportConfig().getIntervalDays();
            String url = strategyConfig.getReportConfig().getCollectUrl();
            reporter = new DnsReportListener(context, days, url);
        } else {
            reporter = new DnsReportListener(context);
        }
        configBuilder.addDnsEventListener(reporter);
        return configBuilder.build();
    }

    private TencentDnsResolver getTencentDns(TencentDnsConfig config) {
        // Credential sets are tried in this order. An id with a DES key gives an HTTP resolver
        // with an empty AES key. An id with an AES key gives an HTTP resolver with both keys. A
        // token alone gives an HTTPS resolver. With none of these, null is returned and the
        // provider is skipped.
        if (config != null) {
            if (!TextUtils.isEmpty(config.getId()) && !TextUtils.isEmpty(config.getDesKey())) {
                return TencentDnsResolver.createByHttp(config.getId(), "", config.getDesKey(), config.getTimeoutMillis());
            } else if (!TextUtils.isEmpty(config.getId()) && !TextUtils.isEmpty(config.getAesKey())) {
                return TencentDnsResolver.createByHttp(config.getId(), config.getAesKey(), config.getDesKey(), config.getTimeoutMillis());
            } else if (!TextUtils.isEmpty(config.getToken())) {
                return TencentDnsResolver.createByHttps(config.getToken(), config.getTimeoutMillis());
            }
        }
        return null;
    }

    @Nullable
    private HonorDns getHonorDns(@Nullable DnsConfig2 config) {
        if (config == null) {
            return null;
        }
        String token = config.getToken();
        // A missing or empty token yields null, so convertToSDKConfig adds no Honor service for
        // this entry.
        if (TextUtils.isEmpty(token)) {
            return null;
        }
        List<String> backupRequestServerIps =
            config.getBackupRequestServerIps();
        // set RequestResolver
        initHonorResolveClient();
        HonorDns resolver = new HonorDns(context, token);
        resolver.setEnv(config.isBeta() ? HonorDns.Env.BETA : HonorDns.Env.PRO);
        // 注意：此处在OkHttp执行request操作的时候使用系统Dns配置进行解析，如果需要使用HonorDns，则会造成循环依赖
        resolver.setRequestResolver(new HonorDns.RequestResolver() {
            @Override
            @Nullable
            public String resolve(@NonNull String backupIp, @NonNull String host) {
                // 使用resolverClient进行请求
                String ipAddr = null;
                HttpUrl originUrl = HttpUrl.parse(backupIp);
                // An unparseable backup URL returns null without sending a request.
                if (originUrl == null) {
                    return null;
                }
                // 记录yun接口请求ip到host映射
                String ip = originUrl.host();
                // 替换自定义域名，请求ip地址
                HttpUrl newUrl = originUrl.newBuilder().host(host).build();

                if (hostIpMapping != null) {
                    hostIpMapping.setHostIpMapping(host, ip);
                }
                Request request = new Request.Builder().url(newUrl).get()
                    .header("Host", host)
                    .build();

                Call call = resolveClient.newCall(request);
                Response response = null;
                // On success the whole body is returned as a string. A non-success code or an
                // IOException is logged and yields null. Once execute has returned, the response
                // is closed in every case.
                try {
                    response = call.execute();
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            ipAddr = response.body().string();
                        }
                    } else {
                        AppLogger.w(TAG, "Resolve fail, error code=" + response.code());
                    }
                } catch (IOException e) {
                    AppLogger.w(TAG, "Resolve has Exception: " + e.getLocalizedMessage());
                } finally {
                    if (response != null) {
                        response.close();
                    }
                }
                return ipAddr;
            }
        });
        // Backup IPs, the request timeout and the server cache duration are applied only when
        // given: a non-empty list, or values above zero in milliseconds.
        if (backupRequestServerIps != null && !backupRequestServerIps.isEmpty()) {
            resolver.setBackupRequestServerIps(backupRequestServerIps);
        }
        if (config.getRequestTimeoutMillis() > 0L) {
            resolver.setRequestServerTimeout(config.getRequestTimeoutMillis(), TimeUnit.MILLISECONDS);
        }
        if (config.getServerCacheDuration() > 0L) {
            resolver.setDnsServerCacheDuration(config.getServerCacheDuration(), TimeUnit.MILLISECONDS);
        }
        return resolver;
    }

    private void initHonorResolveClient() {
        // Double-checked on the class lock, so each instance builds one client and one mapping
        // even when it converts several Honor providers.
        if (resolveClient == null) {
            synchronized (OkHttpDnsImpl.class) {
                if (resolveClient == null) {
                    hostIpMapping = new HostMappingDns();
                    // The pool keeps up to 2 idle connections for 20 minutes, connects within 2
                    // seconds and reads within 5. Names are resolved through hostIpMapping rather
                    // than this class, so the Honor server is never resolved through the Honor
                    // provider itself.
                    OkHttpClient.Builder builder = new OkHttpClient.Builder()
                        .connectionPool(new ConnectionPool(2, 20, TimeUnit.MINUTES))
                        .connectTimeout(2, TimeUnit.SECONDS) //进行域名解析的时候，把connectTimeout设置为2s
                        .readTimeout(5, TimeUnit.SECONDS).dns(hostIpMapping);
                    resolveClient = builder != null ? NBSOkHttp3Instrumentation.builderInit(builder) : builder.build();
                }
            }
        }
    }

    /**
     * 将IP列表转换成地址列表
     *
     * @param ips IP列表
     * @return 地址列表
     * @throws IPConvertException IP地址转化异常
     */
    @NonNull
    private List<InetAddress> convertToAddress(@NonNull Collection<String> ips) throws IPConvertException {
        // Null entries and the string "0" are skipped, so an input made only of these yields an
        // empty list. The first entry that InetAddress.getByName rejects aborts the whole
        // conversion with an IPConvertException that names that string and carries the cause.
        List<InetAddress> addresses = new ArrayList<>(ips.size());
        for (String ip : ips) {
            if (ip == null || ip.equals("0")) {
                continue;
            }
            try {
                addresses.add(InetAddress.getByName(ip));
            } catch (UnknownHostException e) {
                AppLogger.e(TAG, "[convertToAddress] : " + e.getMessage());
                IPConvertException exception = new IPConvertException(ip);
                exception.initCause(e);
                throw exception;
            }
        }
        return addresses;
    }

    /**
     * 专用于Honor Dns 解析使用的dns实现
     */
    private static class HostMappingDns implements Dns {
        /**
         * Maps a provider domain to the server IP recorded by the Honor request resolver. A later
         * record for the same domain overwrites the earlier one.
         */
        private final ConcurrentHashMap<String, String> mappings = new ConcurrentHashMap<>(5);

        @Override
        @NonNull
        public List<InetAddress> lookup(@NonNull String hostname) throws UnknownHostException {
            // A mapped domain resolves to its recorded IP literal via getAllByName. Unmapped names
            // go to the system resolver.
            if (mappings.containsKey(hostname)) {
                return Arrays.asList(InetAddress.getAllByName(mappings.get(hostname)));
            } else {
                return Dns.SYSTEM.lookup(hostname);
            }
        }

        public void setHostIpMapping(@NonNull String host, @NonNull String ip) {
            this.mappings.put(host, ip);
        }
    }
}
