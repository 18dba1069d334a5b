/*
 * Plugs a custom DNS resolver into OkHttp and resends requests whose failures point at a bad
 * address, with DnsConfig2 holding settings parsed from JSON or set through chained setters.
 * initClient must run before proceed can retry, since it creates the resolver that both retry
 * paths ask to switch a host to alternate IPs. proceed resends after a 429 or 503 carrying
 * Retry-After when that is enabled, and after a connect failure, a matching connect timeout or a
 * certificate that does not name the host's top private domain. updateStrategyConfig swaps the
 * config on both this strategy and any live resolver.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.auto.service.AutoService;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLPeerUnverifiedException;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.connection.RealCall;
import okhttp3.internal.connection.RealConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as a JsonItemFactory service; ServiceLoader creates such instances through the public
 * no-arg constructor, and build then makes configured ones.
 */
@AutoService(JsonItemFactory.class)
public class DnsStrategy extends BaseStrategy implements JsonClientFactory {
    /**
     * Intercept the request, and add {@link OkHttpDnsImpl} to the {@link OkHttpClient}.
     */

    private OkHttpDnsImpl dnsResolver;
    private Context context;
    /**
     * Replaced by updateStrategyConfig; proceed reads it on every response, so a swap affects
     * later requests.
     */
    private DnsConfig2 config;
    public static final String STRATEGY_NAME = "dns";

    /**
     * @deprecated use {@link #DnsStrategy(Context, DnsConfig2)} instead
     */
    @Deprecated
    public DnsStrategy() {
        // An instance made here keeps null context and config and adds no report entry; build
        // returns a configured one.
        AppLogger.w("DnsStrategy", "Construct DnsStrategy unsupported, Please use DnsStrategy(Context, DnsConfig) instead");
    }

    public DnsStrategy(@NonNull Context context, @NonNull DnsConfig2 config) {
        // Rejecting null here means a strategy made through this path always holds a config for
        // initClient and proceed to read.
        if (config == null) {
            AppLogger.e("DnsStrategy", "init httpDns error,config is null");
            throw new NullPointerException("dns config is null");
        }
        this.context = context;
        this.config = config;
        // Runs for every instance, including each one made by build. ReportManager copies the
        // constant entry into its map and keeps no provider, so repeats only overwrite it.
        addStrategyReportInfo();
    }

    public DnsStrategy(@NonNull Context context, @Nullable JSONObject json) {
        // The JSON may be null: DnsConfig2 then logs the parse error and keeps all its defaults.
        this(context, new DnsConfig2(json));
    }

    private void addStrategyReportInfo() {
        ReportManager.getInstance().addReportInfoProvider(() -> {
            return CommonHelper.singletonMap("dns_strategy_version", "1.9.6");
        });
    }

    @Override
    public JsonItemFactory build(Context context, JSONObject json) {
        // Each call builds a separate strategy with its own config and, once its initClient runs,
        // its own resolver; nothing is shared with the receiver.
        return new DnsStrategy(context, json);
    }

    @Override
    public String getName() {
        return STRATEGY_NAME;
    }

    public DnsConfig2 getStrategyConfig() {
        return config;
    }

    @Override
    public void initClient(OkHttpClient.Builder builder) {
        // A new resolver is created on every call and replaces the previous one; proceed and
        // updateStrategyConfig then work with this latest resolver.
        dnsResolver = new OkHttpDnsImpl(context, config);
        builder.dns(dnsResolver);
    }

    @Override
    @NonNull
    public Response proceed(@NonNull Interceptor.Chain chain, @NonNull Request request) throws IOException {
        try {
            // An IOException from this call or from the busy-server resend below lands in the
            // catch, so one request can be sent up to three times.
            Response response = super.proceed(chain, request);
            //Retry request when server is overloaded
            if ((response.code() == 429 || response.code() == 503)
                    && response.header("Retry-After") != null) {
                if (config != null) {
                    // Thanks to short-circuiting, the cache is only touched when busy retries are
                    // enabled; the resend happens only if the resolver actually switched the host
                    // to alternate IPs, otherwise the busy response is returned as is.
                    if (config.isRetryWhenServerBusy() && dnsResolver.preferAlterIpsToCache(request.url().host())) {
                        Call call = chain.call();
                        RealConnection connection = null;
                        try {
                            // Reaching the live connection needs OkHttp's internal RealCall; for
                            // any other Call, or if the lookup throws, no resend happens and the
                            // first response is returned.
                            if (call instanceof RealCall) {
                                connection = ((RealCall) chain.call()).getConnection();
                            }
                        } catch (Exception e) {
                            AppLogger.w("DnsStrategy", "Could not found class RealCall.");
                        }
                        if (connection != null) {
                            AppLogger.d("DnsStrategy", "proceed: connect cancel and retry!");
                            // Cancelling closes the socket to the busy address so the resend
                            // cannot reuse it, and closing the response frees its body before the
                            // second attempt replaces it.
                            connection.cancel();
                            response.close();
                            response = super.proceed(chain, request);
                        }
                    }
                }
            }
            return response;
        } catch (IOException e) {
            // By operator precedence this reads: any ConnectException, or a SocketTimeoutException
            // whose message matches, or an SSLPeerUnverifiedException whose certificate text lacks
            // the top private domain; every other IOException is rethrown untouched.
            if (e instanceof ConnectException
                    || e instanceof SocketTimeoutException && matchExceptionMessage(e.getMessage())
                    || e instanceof SSLPeerUnverifiedException
                    && notMatchCertificateWithTopDomain(e.getMessage(), request.url().topPrivateDomain())) {
                //When connection failed, refresh the dns cache and try again.
                if (dnsResolver != null && dnsResolver.getDnsManager() != null) {
                    String host = request.url().host();
                    // Returns whether the host's cache could be switched to alternate IPs; only a
                    // true result allows the resend below.
                    boolean success = dnsResolver.preferAlterIpsToCache(host);
                    if (success) {
                        AppLogger.i("DnsStrategy", "Connection Failure, refresh dns cache success.");
                    } else {
                        AppLogger.i("DnsStrategy", "Connection Failure, refresh dns cache failure.");
                        // We should not retry if it is failure on refreshing.
                        throw e;
                    }

                    //send request again
                    return super.proceed(chain, request);
                } else {
                    throw e;
                }
            } else {
                throw e;
            }
        }
    }

    private boolean matchExceptionMessage(String exceptionMessage) {
        // Locale.ROOT keeps lowercasing independent of the device language, so "Failed to connect
        // to api.example.com" matches while a plain "timeout" message does not.
        return exceptionMessage != null && exceptionMessage.toLowerCase(Locale.ROOT).contains("failed to connect to");
    }

    /*
     * @param message exception message
     * @param topPrivateDomain top private domain of the requested host
     * @return true, the server's certificate does't match top private domain.
     *         False, the server's certificate matches top private domain.
     */
    private boolean notMatchCertificateWithTopDomain(@Nullable String message, String topPrivateDomain) {
        // A missing message or domain counts as a match, so no resend is attempted.
        if (message == null || topPrivateDomain == null) {
            return false;
        }
        // For a message "Hostname a.example.com not verified: certificate: ... CN=b.example.org"
        // and domain "example.com", the text from "certificate" lacks "example.com", so this
        // returns true; a message without "certificate" returns false.
        int index = message.indexOf("certificate");
        if (index < 0) {
            return false;
        }
        String certificate = message.substring(index);
        return !certificate.contains(topPrivateDomain);
    }

    /**
     * Update service's strategy config and pass it on to the dns resolver.
     */
    public void updateStrategyConfig(@NonNull DnsConfig2 config) {
        this.config = config;
        // Before initClient there is no resolver, so only the field changes, and the next
        // initClient hands the new config to the resolver it creates.
        if (dnsResolver != null) {
            dnsResolver.updateStrategyConfig(config);
        }
    }

    /**
     * Mutable settings object whose setters return this for chaining; the JSON constructor fills
     * fields in a fixed order and stops at the first required key that is missing.
     */
    public static class DnsConfig2 {
        /**
         * 默认优先级
         */
        public static final int IP_PRIORITY_DEFAULT = 0;

        /**
         * 优先IPV4
         */
        public static final int IP_PRIORITY_IP_V4 = 1;

        /**
         * 优先IPV6
         */
        public static final int IP_PRIORITY_IP_V6 = 2;
        private String[] whiteArray;
        private boolean httpPriority;
        private String[] preloadHosts;

        /**
         * Default cache lifetime; setTTL only replaces it with a positive value.
         */
        private long ttl = 60;

        /**
         * Final and never null, unlike the other collections; services keep insertion order and
         * duplicates are allowed.
         */
        private final ArrayList<ServiceNamed> dnsServicesConfig = new ArrayList<>();
        private CollectionConfig reportConfig;
        private boolean ipRaceEnabled;
        private long ipRaceTime;
        /**
         * Null until set or parsed from a non-empty alternateIps array.
         */
        private Map<String, Collection<String>> alternateIps;

        /**
         * Null until the first addDnsEventListener or setDnsEventListeners call.
         */
        private List<DnsEventListener> dnsEventListeners;
        private boolean retryWhenServerBusy;
        private boolean cacheEnabled = true;

        private int ipPriority = IP_PRIORITY_DEFAULT;

        public DnsConfig2() {
        }

        /**
         * Should not throw any exceptions.
         *
         * @param config can be null
         */
        public DnsConfig2(@Nullable JSONObject config) {
            // A null config makes the first read throw NullPointerException, which
            // readFromConfigJson catches and logs, so every field keeps its default.
            readFromConfigJson(config);
        }

        private String[] jsonArrayToArray(JSONArray jsonArray) {
            // Both null and [] yield a zero-length array, never null.
            if (jsonArray == null || jsonArray.length() == 0) {
                return new String[0];
            }

            String[] arr = new String[jsonArray.length()];

            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    // An element that cannot be read as a string leaves null in its slot, so the
                    // result always has the input's length.
                    arr[i] = jsonArray.getString(i);
                } catch (JSONException e) {
                    AppLogger.e("DnsStrategy", "jsonArrayToArray error:" + e.getMessage());
                }
            }
            return arr;
        }

        @SuppressWarnings("DanglingJavadoc")
        private void readFromConfigJson(@Nullable JSONObject config) {
            try {
                // Keys read with get are required: a missing httpPriority throws JSONException,
                // and the catch then skips every later field, leaving their defaults.
                httpPriority = config.getBoolean("httpPriority");
                whiteArray = jsonArrayToArray(config.optJSONArray("whiteList"));
                /**
                 * ttl 兼容处理
                 */
                setTTL(config.optLong("ttl", config.optLong("localTTL")));
                preloadHosts = jsonArrayToArray(config.optJSONArray("preloadHosts"));

                // Not range-checked; any integer is stored as given.
                ipPriority = config.optInt("ipPriority", 0);

                cacheEnabled = config.optBoolean("cacheEnabled", true);

                //HTTPDNS服务集合
                JSONArray servicesJSONArray = config.optJSONArray("servicesConfig");
                if (servicesJSONArray != null) {
                    for (int i = 0; i < servicesJSONArray.length(); i++) {
                        JSONObject serviceSon = servicesJSONArray.optJSONObject(i);
                        if (serviceSon != null) {
                            // Entries without a serviceName, or with a name no case matches, are
                            // skipped; a repeated name adds a second entry.
                            String service = serviceSon.optString("serviceName", "");
                            if (!TextUtils.isEmpty(service)) {
                                switch (service) {
                                    case "tencentDns": {
                                        TencentDnsConfig tencentDnsConfig = TencentDnsConfig.fromJson(serviceSon);
                                        if (tencentDnsConfig != null) {
                                            addDnsServiceConfig(tencentDnsConfig);
                                        }
                                        break;
                                    }
                                    case "honorDns": {
                                        // The qualified name selects the package-level DnsConfig2,
                                        // since the simple name inside this class means the nested
                                        // type.
                                        unnamed.DnsConfig2 honorDnsConfig = unnamed.DnsConfig2.fromJson(serviceSon);
                                        if (honorDnsConfig != null) {
                                            addDnsServiceConfig(honorDnsConfig);
                                        }
                                        break;
                                    }
                                    case "localDns": {
                                        // No fields are read from the entry; each occurrence adds
                                        // a fresh LocalDnsService.
                                        addDnsServiceConfig(new LocalDnsService());
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                /**
                 * 上报SDK请求的配置
                 */
                if (config.has("reportConfig")) {
                    // Only the presence of the reportConfig key is checked; intervalDays,
                    // defaulting to 10, and collectUrl are read from the same top-level object.
                    int intervalDays = config.optInt("intervalDays", 10);
                    String collectUrl = config.optString("collectUrl");
                    reportConfig = new CollectionConfig(intervalDays, collectUrl);
                }
                /**
                 * IP赛车开关
                 */
                ipRaceEnabled = config.getBoolean("enableIpRace");
                /**
                 * IP赛车时间间隔
                 */
                ipRaceTime = config.getLong("ipRaceTimeMinutes");

                /**
                 * 替代IP
                 */
                if (config.has("alternateIps")) {
                    // Throws when the value is not an array, and that throw is caught and logged
                    // like every other parse error.
                    JSONArray array = config.getJSONArray("alternateIps");
                    int n = array.length();
                    if (n > 0) {
                        /**
                         * 内存优化:
                         * * The default load factor for HashMap is 0.75, so if we will store
                         * * {@code size} elements we need to allocate {@code (int)(size / 0.75) + 1} cells for HashMap.
                         */
                        Map<String, Collection<String>> alternateIpsMap = new HashMap<>((int) ((float) n / 0.75f) + 1);

                        for (int i = 0; i < n; i++) {
                            JSONObject object = array.getJSONObject(i);
                            String host = object.getString("host");
                            JSONArray ips = object.getJSONArray("ips");
                            // A repeated host overwrites the earlier entry, and Arrays.asList
                            // returns a fixed-size list backed by the array.
                            alternateIpsMap.put(host, Arrays.asList(jsonArrayToArray(ips)));
                        }

                        // Assigned only after the whole loop succeeds, so a bad entry leaves the
                        // previous value rather than a partial map.
                        alternateIps = alternateIpsMap;
                    }
                }
            } catch (Exception e) {
                AppLogger.e("DnsStrategy", "getDnsConfig error:" + e.getMessage());
            }
        }

        public DnsConfig2 addDnsEventListener(DnsEventListener listener) {
            if (dnsEventListeners == null) {
                dnsEventListeners = new ArrayList<>();
            }
            // Duplicates are kept, so a listener added twice appears twice.
            dnsEventListeners.add(listener);
            return this;
        }

        public DnsConfig2 addDnsServiceConfig(ServiceNamed dnsServiceConfig) {
            dnsServicesConfig.add(dnsServiceConfig);
            return this;
        }

        public Map<String, Collection<String>> getAlternateIps() {
            // Returns the stored map itself, so a caller's changes show in this config.
            return alternateIps;
        }

        public List<DnsEventListener> getDnsEventListeners() {
            return dnsEventListeners;
        }

        public List<ServiceNamed> getDnsServicesConfig() {
            // Returns the live list, so adding to it has the same effect as addDnsServiceConfig.
            return dnsServicesConfig;
        }

        /**
         * 获取IP优先级
         *
         * @see #IP_PRIORITY_DEFAULT,#IP_PRIORITY_IP_V4,#IP_PRIORITY_IP_V6
         */
        public int getIpPriority() {
            return ipPriority;
        }

        public long getIpRaceTime() {
            return ipRaceTime;
        }

        public String[] getPreloadHosts() {
            return preloadHosts;
        }

        /**
         * 不保证一定非空
         */
        @Nullable
        public CollectionConfig getReportConfig() {
            return reportConfig;
        }

        /**
         * 缓存有效时长
         *
         * @see DnsConfig2#setTTL(long)
         */
        public long getTTL() {
            return ttl;
        }

        /**
         * @deprecated use {@link #getDnsServicesConfig()} instead
         */
        @Deprecated
        public TencentDnsConfig getTencentDnsConfig() {
            for (ServiceNamed serviceNamed : dnsServicesConfig) {
                // Returns the first entry with that service name cast to TencentDnsConfig, or null
                // when none exists; an entry of another class with the same name would make the
                // cast throw ClassCastException.
                if (serviceNamed.getServiceName().equals("tencentDns")) {
                    return (TencentDnsConfig) serviceNamed;
                }
            }
            return null;
        }

        public String[] getWhiteArray() {
            return whiteArray;
        }

        public boolean isCacheEnabled() {
            return cacheEnabled;
        }

        public boolean isHttpPriority() {
            return httpPriority;
        }

        public boolean isIpRaceEnabled() {
            return ipRaceEnabled;
        }

        public boolean isRetryWhenServerBusy() {
            return retryWhenServerBusy;
        }

        public DnsConfig2 removeDnsEventListener(DnsEventListener listener) {
            // Without a prior add this does nothing.
            if (dnsEventListeners != null)
                dnsEventListeners.remove(listener);
            return this;
        }

        public DnsConfig2 removeDnsServiceConfig(String serviceName) {
            for (ServiceNamed serviceNamed : dnsServicesConfig) {
                if (serviceNamed.getServiceName().equals(serviceName)) {
                    // Breaking right after the removal keeps the for-each from touching the
                    // modified list and throwing ConcurrentModificationException; only the first
                    // match is removed.
                    dnsServicesConfig.remove(serviceNamed);
                    break;
                }
            }
            return this;
        }

        public DnsConfig2 setAlternateIps(@Nullable Map<String, Collection<String>> alternateIps) {
            this.alternateIps = alternateIps;
            return this;
        }

        public DnsConfig2 setCacheEnabled(boolean enable) {
            cacheEnabled = enable;
            return this;
        }

        public DnsConfig2 setDnsEventListeners(List<DnsEventListener> dnsEventListeners) {
            this.dnsEventListeners = dnsEventListeners;
            return this;
        }

        public DnsConfig2 setHttpPriority(boolean httpPriority) {
            this.httpPriority = httpPriority;
            return this;
        }

        /**
         * Http请求的域名解析IP的优选
         *
         * @param ipPriority 参见{@link #IP_PRIORITY_DEFAULT},{@link #IP_PRIORITY_IP_V4},{@link #IP_PRIORITY_IP_V6}
         */
        public DnsConfig2 setIpPriority(int ipPriority) {
            this.ipPriority = ipPriority;
            return this;
        }

        public DnsConfig2 setIpRaceEnabled(boolean ipRaceEnabled) {
            this.ipRaceEnabled = ipRaceEnabled;
            return this;
        }

        /**
         * IP赛车间隔
         *
         * @param ipRaceInterval 如果小于等于零，则忽略
         * @param unit           时间单位
         */
        public DnsConfig2 setIpRaceTime(long ipRaceInterval, @NonNull TimeUnit unit) {
            if (ipRaceInterval > 0) {
                // toMinutes truncates: 90 seconds stores 1 and 30 seconds stores 0, because the
                // positive check comes before the conversion.
                ipRaceTime = unit.toMinutes(ipRaceInterval);
            }
            return this;
        }

        /**
         * see {@link DnsConfig2#setTTL(long)}
         *
         * @deprecated use {@link DnsConfig2#setTTL(long)} instead
         */
        @Deprecated
        public DnsConfig2 setLocalTTL(long localTTL) {
            // Same positive-only rule as setTTL.
            return setTTL(localTTL);
        }

        public DnsConfig2 setPreloadHosts(String[] preloadHosts) {
            this.preloadHosts = preloadHosts;
            return this;
        }

        public DnsConfig2 setReportConfig(CollectionConfig reportConfig) {
            this.reportConfig = reportConfig;
            return this;
        }

        public DnsConfig2 setRetryWhenServerBusy(boolean retryWhenServerBusy) {
            this.retryWhenServerBusy = retryWhenServerBusy;
            return this;
        }

        /**
         * @param ttl 缓存有效时长，如果小于等于零，则忽略
         */
        public DnsConfig2 setTTL(long ttl) {
            // setTTL(0) or setTTL(-5) leaves the current value, so the default 60 cannot be
            // cleared this way.
            if (ttl > 0) {
                this.ttl = ttl;
            }
            return this;
        }

        /**
         * @deprecated use {@link #addDnsServiceConfig(ServiceNamed)} instead
         */
        @Deprecated
        public DnsConfig2 setTencentDnsConfig(TencentDnsConfig tencentDnsConfig) {
            // Adds rather than replaces, so earlier entries of this type remain and the deprecated
            // getter still returns the first one.
            return addDnsServiceConfig(tencentDnsConfig);
        }

        public DnsConfig2 setWhiteArray(String[] whiteArray) {
            this.whiteArray = whiteArray;
            return this;
        }

        /**
         * Deprecated alias of {@link TencentDnsConfig}.
         */
        @Deprecated
        public static class LegacyTencentDnsConfig extends TencentDnsConfig {
            public LegacyTencentDnsConfig(String first, int number) {
                super(first, number);
            }

            public LegacyTencentDnsConfig(@NonNull String first, @NonNull String second) {
                super(first, second);
            }

            public LegacyTencentDnsConfig(@NonNull String first, @NonNull String second, int number) {
                super(first, second, number);
            }

            public LegacyTencentDnsConfig(String first, String second, String third, int number) {
                super(first, second, third, number);
            }
        }
    }

}
