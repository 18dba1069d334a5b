/*
 * Keeps one DnsStrategy per client tag and keeps those strategies in step with remote
 * configuration. getDnsStrategy builds a strategy lazily on first request, using the
 * network_kit_config and dns_rule JSON persisted in shared preferences, and caches it in
 * strategies. Building a strategy also registers this singleton with ConfigManager2, which later
 * calls updateClientConfig with key/value records. Those records become a map that is compared
 * setting by setting against every cached strategy. Strategies created after an update still read
 * the persisted preferences, not the pushed records.
 */
package quaviZa;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorbebex.cloudLink.baseUtils.CloudLog;
import com.dorbebex.cloudLink.util.BaseUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.DnsStrategy;
import unnamed.TencentDnsConfig;

@SuppressLint("MoshiDetector")
public class DnsManager implements ClientConfigListener {
    private static final String TAG = "DnsManager";
    /**
     * Maps client tag to built strategy; the concurrent map lets getDnsStrategy read outside the
     * lock and lets update passes iterate while another thread adds a tag.
     */
    public final Map<String, DnsStrategy> strategies;

    /**
     * Holder idiom: the JVM creates the instance once, when getInstance first touches this class.
     */
    public static class SingletonHolder {
        public static final DnsManager instance = new DnsManager();

        private SingletonHolder() {
        }
    }

    public static DnsManager getInstance() {
        return SingletonHolder.instance;
    }

    private DnsManager() {
        this.strategies = new ConcurrentHashMap<>();
    }

    /**
     * Only logs each strategy's settings after an update pass; a strategy whose alternate IP map
     * is null ends the whole loop, so tags after it are not logged.
     */
    private void checkDnsEffect() {
        for (Map.Entry<String, DnsStrategy> entry : this.strategies.entrySet()) {
            CloudLog.d(TAG, "checkDnsEffect. " + entry.getKey() + ": " + entry.getValue());
            DnsStrategy.DnsConfig2 dnsStrategyConfig = entry.getValue().getStrategyConfig();
            boolean isHttpPriority = dnsStrategyConfig.isHttpPriority();
            long tTL = dnsStrategyConfig.getTTL();
            boolean isIpRaceEnabled = dnsStrategyConfig.isIpRaceEnabled();
            Map<String, Collection<String>> alternateIps = dnsStrategyConfig.getAlternateIps();
            if (alternateIps == null) {
                CloudLog.d(TAG, "checkDnsEffect. alternateIpsMap == null");
                return;
            }
            for (Map.Entry<String, Collection<String>> entry2 : alternateIps.entrySet()) {
                CloudLog.d(TAG, "checkDnsEffect. key=" + entry2.getKey() + ",value=" + entry2.getValue());
            }
            CloudLog.d(TAG, "checkDnsEffect. isHttpPriority =" + isHttpPriority + ";ttl=" + tTL + ";isIpRaceEnabled=" + isIpRaceEnabled);
        }
    }

    /**
     * Passing null selects the persisted dns_rule value; a non-null map is used instead, even one
     * without that key. The JSON maps each host to an IpRuleConfig and only its default_ipv4 list
     * is kept, so {"a.com":{"default_ipv4":["ip1"]}} becomes {a.com=[ip1]}.
     */
    private Map<String, Collection<String>> getAlternateIps(Map<String, String> config) {
        String httpDnsRuleStr;
        if (config == null) {
            httpDnsRuleStr = SpUtils2.getString(BaseUtil.getContext(), "HOSCloudLinkClientConfigBizFile", "dns_rule", null);
        } else {
            httpDnsRuleStr = config.get("dns_rule");
        }
        CloudLog.d(TAG, "getAlternateIps. httpDnsRuleStr = " + httpDnsRuleStr);
        if (TextUtils.isEmpty(httpDnsRuleStr)) {
            CloudLog.e(TAG, "getAlternateIps. httpDnsRuleStr == null");
            return null;
        }
        // Filled inside the try, so a parse or copy failure returns the empty or partly filled map
        // rather than null. The JSON text null makes fromJson return null, and the resulting
        // exception leaves this map empty.
        HashMap<String, Collection<String>> hashMap = new HashMap<>();
        try {
            Map<String, IpRuleConfig> map = (Map) new Gson().fromJson(httpDnsRuleStr, new TypeToken<Map<String, IpRuleConfig>>() {
            }.getType());
            for (Map.Entry<String, IpRuleConfig> entry : map.entrySet()) {
                hashMap.put(entry.getKey(), entry.getValue().getDefaultIpv4List());
            }
        } catch (Exception e) {
            CloudLog.e(TAG, "getAlternateIps, " + e.getMessage());
        }
        CloudLog.d(TAG, "getAlternateIps. resultData = " + hashMap);
        return hashMap;
    }

    /**
     * Uses the same source choice as getAlternateIps. An empty string returns null, which
     * isDnsHttpPriority, isDnsIpRaceEnabled and getHttpDnsTTL each turn into their defaults.
     */
    private DnsConfig getNetworkConfig(Map<String, String> config) {
        String networkConfigStr;
        boolean isInit = true;
        if (config != null) {
            isInit = false;
        }
        if (isInit) {
            networkConfigStr = SpUtils2.getString(BaseUtil.getContext(), "HOSCloudLinkClientConfigBizFile", "network_kit_config", null);
        } else {
            networkConfigStr = config.get("network_kit_config");
        }
        CloudLog.d(TAG, "getNetworkConfig. networkConfigStr = " + networkConfigStr);
        if (TextUtils.isEmpty(networkConfigStr)) {
            return null;
        }
        // Malformed JSON is not caught here, so Gson's exception reaches getDnsStrategy or the
        // update pass.
        DnsConfig config2 = (DnsConfig) new Gson().fromJson(networkConfigStr, new TypeToken<DnsConfig>() {
        }.getType());
        CloudLog.d(TAG, "getNetworkConfig.  init: %s", Boolean.valueOf(isInit));
        return config2;
    }

    /**
     * A null config or empty dnsType becomes httpDnsFirst and gives true; any other type string
     * gives false.
     */
    public boolean isDnsHttpPriority(DnsConfig dnsConfig) {
        boolean isInit = true;
        if (dnsConfig != null) {
            isInit = false;
        }
        String dnsType = dnsConfig != null ? dnsConfig.getDnsType() : "";
        if (TextUtils.isEmpty(dnsType)) {
            dnsType = "httpDnsFirst";
        }
        boolean isDnsHttpPriority = Objects.equals(dnsType, "httpDnsFirst");
        CloudLog.d(TAG, "isDnsHttpPriority. dnsType = %s, isDnsHttpPriority = %s ,init = %s,", dnsType, Boolean.valueOf(isDnsHttpPriority), Boolean.valueOf(isInit));
        return isDnsHttpPriority;
    }

    /**
     * Racing is on when no config exists; with a config only the exact string "1" enables it, so
     * "0", "true" or a missing field disable it.
     */
    public boolean isDnsIpRaceEnabled(DnsConfig dnsConfig) {
        boolean isDnsIpRaceEnabled = true;
        if (dnsConfig != null) {
            isDnsIpRaceEnabled = Objects.equals(dnsConfig.getDnsIpRaceEnable(), "1");
        }
        CloudLog.d(TAG, "isDnsIpRaceEnabled: isDnsIpRaceEnabled = %s", Boolean.valueOf(isDnsIpRaceEnabled));
        return isDnsIpRaceEnabled;
    }

    /**
     * The configured timeout counts hours, and nextInt(61) gives 0..60. For "2" with a draw of 40:
     * (120 - 10) * 60 = 6600 seconds, and the full range is 5400..9000. Unparsable text becomes 0,
     * giving -1800..1800.
     */
    public Long getHttpDnsTTL(DnsConfig dnsConfig) {
        long expiryTime;
        String httpDnsCacheTimeOutStr = dnsConfig != null ? dnsConfig.getDnsCacheTimeOut() : "";
        if (TextUtils.isEmpty(httpDnsCacheTimeOutStr)) {
            expiryTime = DnsConstants.DEFAULT_DNS_CACHE_TIMEOUT;
        } else {
            expiryTime = NumberUtil.toLongSafely(httpDnsCacheTimeOutStr);
        }
        // Shift the expiry randomly by up to 30 minutes either way, result in seconds
        Long ttlSecond = Long.valueOf((expiryTime * 60L - (new Random().nextInt(61) - 30)) * 60L);
        CloudLog.d(TAG, "getHttpDnsTTL httpDnsCacheTimeOutStr=" + httpDnsCacheTimeOutStr + ",dnsTTL = " + expiryTime + ", ttlSecond = " + ttlSecond);
        return ttlSecond;
    }

    /**
     * Always reads persisted preferences rather than a pushed map. The whitelist holds only the
     * host of the GRS ROOT URL and is left unset if that URL is malformed.
     */
    private DnsStrategy initDnsStrategy(String clientTag) {
        DnsManager dnsManager = getInstance();
        CloudLog.d(TAG, "initDnsStrategy. clientTag=" + clientTag);
        DnsStrategy.DnsConfig2 dnsStrategyConfig = new DnsStrategy.DnsConfig2();
        DnsConfig networkConfig = getNetworkConfig((Map<String, String>) null);
        boolean isDnsHttpPriority = dnsManager.isDnsHttpPriority(networkConfig);
        dnsStrategyConfig.setHttpPriority(isDnsHttpPriority);
        try {
            String hostName = new URL(GrsManager.getInstance().getUrlSyn(BaseUtil.getContext(), "com.dorbebex.cloudlink", "ROOT")).getHost();
            String[] whiteArray = new String[]{hostName};
            dnsStrategyConfig.setWhiteArray(whiteArray);
            CloudLog.d(TAG, "initDnsStrategy. host=" + hostName + ", whiteArray = " + Arrays.toString(whiteArray));
        } catch (MalformedURLException exception) {
            CloudLog.d(TAG, "initDnsStrategy. e  =" + exception);
        }
        dnsStrategyConfig.setTTL(dnsManager.getHttpDnsTTL(networkConfig).longValue());
        TencentDnsConfig dnsServiceConfig = new TencentDnsConfig(DnsTokenManager.getToken(clientTag), 2000);
        dnsStrategyConfig.removeDnsServiceConfig(dnsServiceConfig.getServiceName());
        dnsStrategyConfig.addDnsServiceConfig(dnsServiceConfig);
        boolean isDnsIpRaceEnabled = dnsManager.isDnsIpRaceEnabled(networkConfig);
        dnsStrategyConfig.setIpRaceEnabled(isDnsIpRaceEnabled);
        dnsStrategyConfig.setAlternateIps(dnsManager.getAlternateIps((Map<String, String>) null));
        dnsStrategyConfig.addDnsEventListener(new DnsEventReporter(clientTag));
        // Called again for each newly built tag.
        ConfigManager2.getInstance().registerClientConfigListener(this);
        return new DnsStrategy(BaseUtil.getContext(), dnsStrategyConfig);
    }

    /**
     * An empty or null tag shares the media_default strategy. The first get skips the lock for
     * tags already built. The second get inside the lock stops two threads that both missed from
     * building two strategies for one tag.
     */
    public DnsStrategy getDnsStrategy(String clientTag) {
        CloudLog.d(TAG, "getDnsStrategy. clientTag = " + clientTag);
        if (TextUtils.isEmpty(clientTag)) {
            clientTag = "media_default";
        }
        DnsStrategy dnsStrategy = this.strategies.get(clientTag);
        if (dnsStrategy != null) {
            return dnsStrategy;
        }
        synchronized (this) {
            dnsStrategy = this.strategies.get(clientTag);
            if (dnsStrategy != null) {
                return dnsStrategy;
            }
            DnsStrategy dnsStrategy2 = initDnsStrategy(clientTag);
            this.strategies.put(clientTag, dnsStrategy2);
            return dnsStrategy2;
        }
    }

    /**
     * Pairs with an empty key or value are logged and dropped, and a repeated key keeps its last
     * value. Because the map is never null, preferences are not consulted. Empty records therefore
     * reset priority to HTTP-first, turn racing on and use the default timeout, while the
     * alternate IPs are kept.
     */
    public void updateDnsStrategyConfig(List<KeyValueEntry> records) {
        CloudLog.i(TAG, "updateDnsStrategyConfig");
        HashMap<String, String> config = new HashMap<>();
        for (int i = 0; i < records.size(); i++) {
            KeyValueEntry temp = records.get(i);
            String key = temp.getKey();
            String value = temp.getValue();
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                CloudLog.e(TAG, "updateDnsStrategyConfig key = " + key + "; value = " + value);
            } else {
                config.put(key, value);
            }
        }
        for (Map.Entry<String, DnsStrategy> entry : this.strategies.entrySet()) {
            CloudLog.d(TAG, "updateDnsStrategyConfig " + entry.getKey() + ": " + entry.getValue());
            updateSingleDnsStrategyConfig(entry.getValue(), config);
        }
        checkDnsEffect();
    }

    /**
     * Each setting is recomputed from configData and written to the object getStrategyConfig
     * returns, but only when it differs. updateStrategyConfig runs once at the end if any of the
     * four settings differed.
     */
    private void updateSingleDnsStrategyConfig(DnsStrategy dnsStrategy, Map<String, String> configData) {
        boolean equalPriority;
        boolean equalTtl;
        CloudLog.d(TAG, "updateSingleDnsStrategyConfig ");
        DnsStrategy.DnsConfig2 dnsConfig2 = dnsStrategy.getStrategyConfig();
        DnsConfig networkConfig = getNetworkConfig(configData);
        boolean isDnsHttpPriority = isDnsHttpPriority(networkConfig);
        if (dnsConfig2.isHttpPriority() == isDnsHttpPriority) {
            equalPriority = true;
        } else {
            equalPriority = false;
        }
        if (!equalPriority) {
            dnsConfig2.setHttpPriority(isDnsHttpPriority);
        }
        boolean equalIpRaceEnabled = true;
        // getHttpDnsTTL draws new jitter on each call, so equality here needs both the same
        // timeout and the same draw.
        long newTTL = getHttpDnsTTL(networkConfig).longValue();
        if (dnsConfig2.getTTL() == newTTL) {
            equalTtl = true;
        } else {
            equalTtl = false;
        }
        CloudLog.d(TAG, "equal: " + equalTtl + " | newTTL: " + newTTL);
        if (!equalTtl) {
            dnsConfig2.setTTL(newTTL);
        }
        boolean isIpRaceEnabled = isDnsIpRaceEnabled(networkConfig);
        if (dnsConfig2.isIpRaceEnabled() != isIpRaceEnabled) {
            equalIpRaceEnabled = false;
        }
        if (!equalIpRaceEnabled) {
            dnsConfig2.setIpRaceEnabled(isIpRaceEnabled);
        }
        Map<String, Collection<String>> alternateIpsMap = getAlternateIps(configData);
        boolean equalAlternateIps = isSameAlternateIps(alternateIpsMap, dnsConfig2.getAlternateIps());
        if (!equalAlternateIps) {
            dnsConfig2.setAlternateIps(alternateIpsMap);
        }
        CloudLog.i(TAG, "updateDnsStrategyConfig equalPriority: %s, equalTtl: %s, equalAlternateIps: %s, equalIpRaceEnabled: %s", Boolean.valueOf(equalPriority), Boolean.valueOf(equalTtl), Boolean.valueOf(equalAlternateIps), Boolean.valueOf(equalIpRaceEnabled));
        if (!equalPriority || !equalTtl || !equalAlternateIps || !equalIpRaceEnabled) {
            dnsStrategy.updateStrategyConfig(dnsConfig2);
        }
    }

    /**
     * Argument order matters: the first map is the newly parsed one and the second the strategy's
     * current one.
     */
    private boolean isSameAlternateIps(Map<String, Collection<String>> alternateIpsMap1, Map<String, Collection<String>> alternateIpsMap2) {
        if (alternateIpsMap1 == null && alternateIpsMap2 == null) {
            return true;
        }
        if (alternateIpsMap1 != null && alternateIpsMap2 == null) {
            return false;
        }
        // A missing new map counts as unchanged
        if (alternateIpsMap1 == null) {
            return true;
        }
        // Equal sizes plus every new key matching by Collection.equals mean equality. For list
        // values order counts, so [a, b] and [b, a] differ, and a key missing from the current map
        // is compared against null.
        if (alternateIpsMap1.size() != alternateIpsMap2.size()) {
            return false;
        }
        for (Map.Entry<String, Collection<String>> entry : alternateIpsMap1.entrySet()) {
            if (!Objects.equals(entry.getValue(), alternateIpsMap2.get(entry.getKey()))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Entry point for ConfigManager2 pushes; the listener is registered in initDnsStrategy.
     */
    @Override
    public void updateClientConfig(List<KeyValueEntry> records) {
        updateDnsStrategyConfig(records);
    }
}
