/*
 * Keeps resolved DNS entries in memory, keyed by host, in one process-wide instance. Saved entries
 * are rebuilt with their from-cache flag set, so reads return those copies rather than the objects
 * passed in. Lookups and removals match on the same host string.
 */
package unnamed;

import com.hihonor.hm.httpdns.data.entity.DnsData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class DnsCache implements DnsDao {
    /**
     * ConcurrentHashMap allows no null keys, so a null host in any lookup, removal or save throws
     * NullPointerException.
     */
    private final ConcurrentHashMap cache = new ConcurrentHashMap<>();

    public static DnsCache getInstance() {
        return DnsCacheHolder.instance;
    }

    @Override
    public void clearDns() {
        this.cache.clear();
    }

    @Override
    public List<DnsData> getAllDnsList() {
        return new ArrayList(this.cache.values());
    }

    @Override
    public DnsData getDns(String host) {
        return (DnsData) this.cache.get(host);
    }

    @Override
    public List<DnsData> getDnsList(List<String> list) {
        if (list == null || list.isEmpty()) {
            return Collections.emptyList();
        }
        List<DnsData> result = new ArrayList();
        for (String host : list) {
            DnsData dnsData = (DnsData) this.cache.get(host);
            if (dnsData != null) {
                result.add(dnsData);
            }
        }
        return result;
    }

    @Override
    public void removeDnsList(List<String> list) {
        if (list != null) {
            if (!list.isEmpty()) {
                for (String host : list) {
                    this.cache.remove(host);
                }
            }
        }
    }

    @Override
    public void saveDnsList(List<DnsData> list) {
        if (list != null) {
            if (!list.isEmpty()) {
                for (DnsData dnsData : list) {
                    // A later entry with the same host replaces an earlier one, in list order.
                    DnsData cached = dnsData.newBuilder().setFromCache(true).build();
                    this.cache.put(cached.getHost(), cached);
                }
            }
        }
    }

    private DnsCache() {
    }

    /**
     * The holder class initializes on the first getInstance call, so the instance is created
     * lazily and only once.
     */
    private static class DnsCacheHolder {
        private static final DnsCache instance = new DnsCache();
    }
}
