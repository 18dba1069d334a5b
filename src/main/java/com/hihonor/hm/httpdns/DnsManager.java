/*
 * Resolves hostnames to IP data by combining a local resolver with an ordered list of remote
 * resolvers, caching results in a DnsDao and reporting each attempt as an event. Public lookups
 * check the cache first. A stale entry is returned at once while a background refresh is queued,
 * and a miss is resolved under a per-host lock so that concurrent callers for one host trigger one
 * resolution. Whether remote or local resolution runs first comes from httpPriority or the
 * caller's options, and the other side is tried only when the first yields nothing. Resolvers,
 * whitelist, TTL override, reporters and IP selector all come from the config passed to setConfig;
 * until then they keep their null, zero or false defaults.
 */
package com.hihonor.hm.httpdns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.hihonor.hm.httpdns.data.entity.DnsData;
import com.hihonor.hm.httpdns.sa.EventType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

import unnamed.DelayedTask2;
import unnamed.DispatchRunnable8;
import unnamed.DnsDao;
import unnamed.DnsEventDispatcher;
import unnamed.DnsEventListener;
import unnamed.DnsLogger;
import unnamed.DnsResolver4;
import unnamed.DnsTaskExecutor;
import unnamed.FlagHostRunnable;
import unnamed.HttpDnsEventListener;
import unnamed.IpPreferenceSelector;
import unnamed.KeyedFunction;
import unnamed.LocalDnsResolver;

public final class DnsManager {
    /**
     * Remote resolvers, tried in list order. While null, every remote lookup returns nothing and
     * only the local resolver can answer.
     */
    private volatile List<DnsResolver4> dnsServices;
    /**
     * In single-host lookups, a null or empty list permits every host. In batch lookups, a null
     * list permits every host but an empty list keeps none.
     */
    private volatile List<String> whiteList;
    private volatile HttpDnsEventListener dataReporter;
    private volatile List<DnsEventListener> dnsEventListeners;
    /**
     * When above zero, it replaces the TTL of each successful result before caching; zero or below
     * keeps the resolver's own TTL.
     */
    private volatile long ttl;


    private final DnsDao dnsCache;
    /**
     * True means remote resolvers are tried before the local one. The default, false, means local
     * first.
     */
    private volatile boolean httpPriority = false;
    private volatile HttpDns.DnsConfig2 config;
    private volatile IpPreferenceSelector ipsHandler;

    private final LocalDnsResolver localDns = new LocalDnsResolver();
    /**
     * Hosts with a queued background refresh. Callers synchronize on the set itself. Hosts are
     * added in refreshCacheAsync and removed at the end of refreshCacheAsyncTask, so one host
     * never has two refreshes queued at once.
     */
    private final HashSet refreshingHosts = new HashSet(8);
    /**
     * One lock per host, created on first use by obtainLock. No entry is ever removed in this
     * class, so the map grows with the number of distinct hosts looked up.
     */
    private final ConcurrentHashMap<String, ReentrantLock> hostLocks = new ConcurrentHashMap<>(8);

    /**
     * Accepts only letters, digits, dots and hyphens, with no leading or trailing hyphen. For
     * example, "a-b.example" passes and "-a.example" fails. The empty string fails because the
     * pattern needs at least one character.
     */
    private boolean isValidHostname(String hostname) {
        return hostname.matches("^[a-zA-Z0-9.-]+$") && !hostname.startsWith("-") && !hostname.endsWith("-");
    }

    /**
     * A null or empty whitelist permits every host; otherwise the host must be an exact list
     * entry.
     */
    private boolean isWhiteListValid(@Nullable List<String> whiteList, @NonNull String host) {
        if (whiteList != null && whiteList.size() != 0) {
            if (!whiteList.contains(host)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Config-derived fields stay at their defaults until setConfig runs, so only the local
     * resolver and the cache are usable before then.
     */
    DnsManager(DnsDao dnsCache) {
        this.dnsCache = dnsCache;
    }

    // Entry points used by the task runnables and the lock factory.
    public static void runRefreshAllCache(DnsManager manager) {
        manager.refreshAllCache();
    }

    public static void runPreloadHosts(DnsManager manager, String[] hosts) {
        manager.preloadHosts(hosts);
    }

    public static void runRefreshCacheAsyncTask(DnsManager manager, boolean executeAtHttpFirst, String host) {
        manager.refreshCacheAsyncTask(executeAtHttpFirst, host);
    }

    public static ReentrantLock createHostLock(String key, String k) {
        return newInstance(key, k);
    }

    /**
     * Null or empty input is only logged. Otherwise every host is validated before anything is
     * queued.
     */
    final void preload(@Nullable String[] hosts) {
        if (hosts != null && hosts.length != 0) {
            // The whole batch is rejected if any host is malformed
            for (String host : hosts) {
                if (!isValidHostname(host)) {
                    DnsLogger.e(DnsManager.class.getSimpleName(), "preload Invalid hostname detected: " + host);
                    return;
                }
            }
            // Resolution runs on the shared executor so the caller is not blocked.
            DnsTaskExecutor.getInstance().submit(new DelayedTask2(22, this, hosts));
        } else {
            DnsLogger.w(DnsManager.class.getSimpleName(), "Preload fail because hosts is null");
        }
    }


    /**
     * Uses the configured priority. Only successful entries come back from the multi-lookup
     * helpers, so only those are saved and reported as ANALYSIS events.
     */
    private void preloadHosts(String[] hosts) {
        boolean executeAtHttpFirst = this.httpPriority;
        List<String> targetHosts = Arrays.asList(hosts);
        List<DnsData> dnsDataList = this.multiLookupByPriority(executeAtHttpFirst, targetHosts);
        if (dnsDataList != null && dnsDataList.size() > 0) {
            this.dnsCache.saveDnsList(dnsDataList);
            for (DnsData dnsData : dnsDataList) {
                this.reportAsync(EventType.ANALYSIS, dnsData);
            }
        }

    }

    /**
     * Re-resolves every host currently in the cache as one batch. On failure the old entries are
     * left untouched rather than cleared.
     */
    private void refreshAllCache() {
        List<DnsData> list = this.dnsCache.getAllDnsList();
        if (list != null && list.size() != 0) {
            ArrayList hostList = new ArrayList(list.size());
            Iterator dataIterator = list.iterator();

            while (dataIterator.hasNext()) {
                DnsData data = (DnsData) dataIterator.next();
                hostList.add(data.getHost());
            }

            boolean executeAtHttpFirst = this.httpPriority;
            // A single cached host that fails validation makes the whole batch return an empty
            // list, which lands in the failure branch below.
            List<DnsData> dnsList = this.multiLookupByPriority(executeAtHttpFirst, hostList);
            if (dnsList != null && dnsList.size() > 0) {
                this.dnsCache.saveDnsList(dnsList);
                DnsLogger.d(DnsManager.class.getSimpleName(), "Refresh all DnsCache success.");

                for (DnsData dnsData : dnsList) {
                    this.reportAsync(EventType.ANALYSIS, dnsData);
                }
            } else {
                DnsLogger.d(DnsManager.class.getSimpleName(),
                    "Refresh all DnsCache failure. continue to use old cache data");
            }
        } else {
            DnsLogger.i(DnsManager.class.getSimpleName(), "Cache is no data, ignore operation.");
        }

    }

    /**
     * Saves the result only on success. Unlike the synchronous paths, it reports no ANALYSIS
     * event.
     */
    private void refreshCacheAsyncTask(boolean executeAtHttpFirst, String host) {
        DnsData dnsData = this.lookupByPriority(executeAtHttpFirst, host);
        if (dnsData != null) {
            this.dnsCache.saveDnsList(Collections.singletonList(dnsData));
        }

        // Removing the host lets a later stale read queue a fresh refresh. The set must be locked
        // because refreshCacheAsync reads it from other threads.
        synchronized (this.refreshingHosts) {
            this.refreshingHosts.remove(host);
        }
    }

    @Nullable
    private DnsData lookupByPriority(boolean executeAtHttpFirst, String host) {
        // The volatile fields are read once into locals, so the rest of this lookup uses the
        // resolvers and whitelist as read here even if setConfig runs meanwhile.
        List<DnsResolver4> usedDnsResolvers = this.dnsServices;
        List<String> usedWhiteList = this.whiteList;
        DnsData dnsData = null;
        // The second source is consulted only when the first returns null.
        if (executeAtHttpFirst) {
            dnsData = this.lookupFromRemote(usedDnsResolvers, usedWhiteList, host);
            if (dnsData == null) {
                dnsData = this.lookupFromLocal(host);
            }
        } else {
            dnsData = this.lookupFromLocal(host);
            if (dnsData == null) {
                dnsData = this.lookupFromRemote(usedDnsResolvers, usedWhiteList, host);
            }
        }

        return dnsData;
    }

    @Nullable
    private DnsData lookupFromLocal(String host) {
        // A miss is reported as a failure, tagged with the local resolver's DNS type, and null is
        // returned.
        DnsData dnsData = this.localDns.lookup(host);
        if (dnsData == null) {
            this.reportAsync(EventType.DNS_SERVICE_FAILURE, DnsData.newFailureData(host, this.localDns.getDnsType()));
        } else {
            // For example, with ttl 600 the result is rebuilt with TTL 600; with ttl 0 the
            // resolver's TTL is kept.
            long cacheTtl = this.ttl;
            if (cacheTtl > 0L) {
                dnsData = dnsData.newBuilder().setTtl(cacheTtl).build();
            }

            this.reportAsync(EventType.DNS_SERVICE_SUCCESS, dnsData);
        }

        return dnsData;
    }

    @Nullable
    private DnsData lookupFromRemote(List<DnsResolver4> dnsServices, @Nullable List<String> whiteList, String host) {
        // Validation and the whitelist check run before any resolver is contacted, so a rejected
        // host produces no failure events.
        if (!isValidHostname(host)) {
            DnsLogger.e(DnsManager.class.getSimpleName(), "lookupFromRemote Invalid hostname detected: " + host);
            return null;
        }
        if (!isWhiteListValid(whiteList, host)) {
            DnsLogger.w(DnsManager.class.getSimpleName(), "The host: " + host + " is not on whitelist.");

            return null;
        } else {
            DnsData dnsData = null;
            if (dnsServices != null) {
                Iterator serviceIterator = dnsServices.iterator();

                while (serviceIterator.hasNext()) {
                    DnsResolver4 dnsService = (DnsResolver4) serviceIterator.next();
                    // The first resolver that returns non-null wins and the rest are skipped. Each
                    // resolver that misses before it gets its own failure event.
                    DnsData cacheData = dnsService.lookup(host);
                    if (cacheData != null) {
                        long cacheTtl = this.ttl;
                        if (cacheTtl > 0L) {
                            dnsData = cacheData.newBuilder().setTtl(cacheTtl).build();
                        } else {
                            dnsData = cacheData;
                        }

                        this.reportAsync(EventType.DNS_SERVICE_SUCCESS, dnsData);
                        return dnsData;
                    }

                    this.reportAsync(EventType.DNS_SERVICE_FAILURE,
                        DnsData.newFailureData(host, dnsService.getDnsType()));
                }
            }

            // Still null here when the list is null, empty, or every resolver missed.
            return dnsData;
        }
    }

    @Nullable
    private List<DnsData> multiLookupByPriority(boolean executeAtHttpFirst, @NonNull List<String> hostList) {
        List<DnsResolver4> usedDnsResolvers = this.dnsServices;
        List<String> usedWhiteList = this.whiteList;
        // One invalid host rejects the whole batch with an empty list, not null, so callers must
        // check the size as well as null.
        for (String host : hostList) {
            if (!isValidHostname(host)) {
                DnsLogger.e(DnsManager.class.getSimpleName(), "multiLookupByPriority Invalid hostname detected: " + host);

                return Collections.emptyList();
            }
        }
        List<DnsData> dnsDataList = null;
        // Remote first: an empty or null answer falls back to the local resolver.
        if (executeAtHttpFirst) {
            dnsDataList = this.multiLookupFromRemote(usedDnsResolvers, usedWhiteList, hostList);
            if (dnsDataList == null || dnsDataList.size() == 0) {
                dnsDataList = this.multiLookupFromLocal(hostList);
            }
        } else {
            // multiLookupFromLocal always builds a list, so only its size is checked. The remote
            // fallback may still return null.
            dnsDataList = this.multiLookupFromLocal(hostList);
            if (dnsDataList.size() == 0) {
                dnsDataList = this.multiLookupFromRemote(usedDnsResolvers, usedWhiteList, hostList);
            }
        }

        return dnsDataList;
    }

    @NonNull
    private List<DnsData> multiLookupFromLocal(List<String> hostList) {
        // Successful entries are kept, with the TTL override applied. Failed entries are reported
        // as they came from the resolver and dropped.
        List<DnsData> cacheDataList = this.localDns.multiLookup(hostList);
        ArrayList dnsDataList = new ArrayList(cacheDataList.size());
        if (cacheDataList.size() > 0) {
            Iterator dataIterator = cacheDataList.iterator();

            while (dataIterator.hasNext()) {
                DnsData cacheData = (DnsData) dataIterator.next();
                DnsData dnsData = null;
                if (cacheData.isSuccess()) {
                    long cacheTtl = this.ttl;
                    if (cacheTtl > 0L) {
                        dnsData = cacheData.newBuilder().setTtl(cacheTtl).build();
                    } else {
                        dnsData = cacheData;
                    }

                    this.reportAsync(EventType.DNS_SERVICE_SUCCESS, dnsData);
                    dnsDataList.add(dnsData);
                } else {
                    this.reportAsync(EventType.DNS_SERVICE_FAILURE, cacheData);
                }
            }
        }

        return dnsDataList;
    }

    @Nullable
    private List<DnsData> multiLookupFromRemote(@Nullable List<DnsResolver4> dnsServices,
        @Nullable List<String> whiteList, @NonNull List<String> hostList) {
        List<DnsData> dnsDataList = null;
        if (dnsServices != null) {
            // Drops hosts not on the whitelist. If none remain, no resolver is asked and null is
            // returned.
            List<String> host = this.retainWhiteListHost(whiteList, hostList);
            if (host != null && host.size() != 0) {
                Iterator serviceIterator = dnsServices.iterator();

                while (serviceIterator.hasNext()) {
                    DnsResolver4 dnsService = (DnsResolver4) serviceIterator.next();
                    // The first resolver that returns any entries ends the loop, even if all of
                    // them failed. For example, if resolver A returns two failures, an empty list
                    // is returned and resolver B is never asked.
                    List<DnsData> cacheDataList = dnsService.multiLookup(host);
                    if (cacheDataList.size() > 0) {
                        dnsDataList = new ArrayList(cacheDataList.size());
                        Iterator dataIterator = cacheDataList.iterator();

                        while (dataIterator.hasNext()) {
                            DnsData cacheData = (DnsData) dataIterator.next();
                            DnsData dnsData = null;
                            if (cacheData.isSuccess()) {
                                long cacheTtl = this.ttl;
                                if (cacheTtl > 0L) {
                                    dnsData = cacheData.newBuilder().setTtl(cacheTtl).build();
                                } else {
                                    dnsData = cacheData;
                                }

                                dnsDataList.add(dnsData);
                                this.reportAsync(EventType.DNS_SERVICE_SUCCESS, dnsData);
                            } else {
                                this.reportAsync(EventType.DNS_SERVICE_FAILURE, cacheData);
                            }
                        }

                        return dnsDataList;
                    }

                    // An empty answer counts as a failure for every filtered host against this
                    // resolver; then the next resolver is tried.
                    Iterator hostIterator = host.iterator();

                    while (hostIterator.hasNext()) {
                        String h = (String) hostIterator.next();
                        this.reportAsync(EventType.DNS_SERVICE_FAILURE,
                            DnsData.newFailureData(h, dnsService.getDnsType()));
                    }
                }
            }
        }

        return dnsDataList;
    }

    @Nullable
    public DnsData getCacheDnsData(@NonNull String host) {
        // Reads the cache only. It returns null for a null host and never triggers resolution.
        return host != null && this.dnsCache != null ? this.dnsCache.getDns(host) : null;
    }

    @Nullable
    @WorkerThread
    public DnsData lookupDnsData(String host, HttpDns.LookupOptions options) {
        if (host == null) {
            return null;
        } else {
            // With options present, options.preferLocal becomes the flag that, when true, makes
            // lookupByPriority try remote resolvers first. Without options, the configured
            // httpPriority is used.
            boolean executeAtHttpFirst = options != null ? options.preferLocal : this.httpPriority;
            // Null options means the cache is used.
            boolean enableCache = options == null || options.enabled;
            DnsData cacheData = null;
            if (enableCache) {
                cacheData = this.dnsCache.getDns(host);
            }

            if (cacheData != null) {
                // A stale entry is still returned right away; the refresh only updates the cache
                // for later calls.
                if (cacheData.isNeedUpdate()) {
                    this.refreshCacheAsync(executeAtHttpFirst, host);
                }

                DnsLogger.d(DnsManager.class.getSimpleName(), "The host: " + host + " result from cache. ");
                this.reportAsync(EventType.ANALYSIS, cacheData);
                return cacheData;
            } else {
                // Concurrent misses for the same host queue on one lock, so only the first
                // performs network resolution.
                ReentrantLock lock = this.obtainLock(host);
                lock.lock();
                DnsData dnsData = null;
                try {
                // Second cache check: a caller that waited on the lock finds the entry the first
                // caller saved and skips resolving. This only helps when the cache is enabled.
                if (enableCache) {
                    dnsData = this.dnsCache.getDns(host);
                }

                if (dnsData == null) {
                    dnsData = this.lookupByPriority(executeAtHttpFirst, host);
                    if (dnsData != null) {
                        this.dnsCache.saveDnsList(Collections.singletonList(dnsData));
                    }
                }
                } finally {
                lock.unlock();
                }
                // The event is reported after the lock is released, whether the data came from the
                // cache or from a new lookup.
                if (dnsData != null) {
                    this.reportAsync(EventType.ANALYSIS, dnsData);
                    return dnsData;
                } else {
                    return null;
                }
            }
        }
    }

    @Nullable
    @WorkerThread
    public DnsData lookupDnsDataByLocalDns(@NonNull String host) {
        // Bypasses the cache entirely; the result is neither read from nor saved to it.
        return this.lookupFromLocal(host);
    }

    @Nullable
    @WorkerThread
    public DnsData lookupDnsDataByRemoteDns(@NonNull String host) {
        // Bypasses the cache and still applies the hostname and whitelist checks. The result is
        // not saved.
        return this.lookupFromRemote(this.dnsServices, this.whiteList, host);
    }

    @Nullable
    @WorkerThread
    public String lookupIp(@NonNull String host) {
        return this.lookupIp(host, null);
    }

    @Nullable
    @WorkerThread
    public String lookupIpByLocalDns(@NonNull String host) {
        List<String> ips = this.lookupIpsByLocalDns(host);
        // Returns the first address after any ipsHandler reordering, or null when there is none.
        return ips.isEmpty() ? null : ips.get(0);
    }

    @Nullable
    @WorkerThread
    public String lookupIpByRemoteDns(@NonNull String host) {
        List<String> ips = this.lookupIpsByRemoteDns(host);
        return ips.isEmpty() ? null : ips.get(0);
    }

    @Nullable
    @WorkerThread
    public String lookupIp(@NonNull String host, @Nullable HttpDns.LookupOptions options) {
        List<String> ips = this.lookupIps(host, options);
        return ips.isEmpty() ? null : ips.get(0);
    }

    @NonNull
    @WorkerThread
    public List<String> lookupIps(@NonNull String host) {
        return this.lookupIps(host, null);
    }

    @NonNull
    @WorkerThread
    public List<String> lookupIpsByLocalDns(@NonNull String host) {
        DnsData dnsData = this.lookupFromLocal(host);
        // A miss becomes an empty list so that callers never receive null.
        List<String> ips2 = (List<String>) (dnsData == null ? Collections.emptyList() : dnsData.getIps());
        // When an IP selector is configured it decides the final list; otherwise the resolver's
        // order is kept.
        return this.ipsHandler != null ? this.ipsHandler.preferIps(host, ips2) : ips2;
    }

    @NonNull
    @WorkerThread
    public List<String> lookupIpsByRemoteDns(@NonNull String host) {
        DnsData dnsData = this.lookupFromRemote(this.dnsServices, this.whiteList, host);
        List<String> ips2 = dnsData == null ? Collections.emptyList() : dnsData.getIps();
        return this.ipsHandler != null ? this.ipsHandler.preferIps(host, ips2) : ips2;
    }

    @WorkerThread
    @NonNull
    public List<String> lookupIps(String host, HttpDns.LookupOptions options) {
        DnsData dnsData = this.lookupDnsData(host, options);
        List<String> ips = dnsData == null ? Collections.emptyList() : dnsData.getIps();
        return this.ipsHandler != null ? this.ipsHandler.preferIps(host, ips) : ips;
    }

    /**
     * Moves the given IPs to the front of the cached entry without dropping existing ones. For
     * example, ips [b] with cached [a, b, c] becomes [b, a, c], because LinkedHashSet keeps
     * first-insertion order and ignores the duplicate b. Only hosts already in the cache are
     * changed.
     */
    public boolean preferIpFirstToCache(@NonNull String host, @NonNull List<String> ips) {
        DnsDao dnsCache = this.dnsCache;
        DnsData data = dnsCache.getDns(host);
        if (data == null) {
            DnsLogger.i(DnsManager.class.getSimpleName(), "Cache is not host:'" + host + "', ignore operation.");
            return false;
        } else {
            try {
                List<String> oldIps = data.getIps();
                LinkedHashSet newIps = new LinkedHashSet(ips);
                if (oldIps != null && !oldIps.isEmpty()) {
                    newIps.addAll(oldIps);
                }

                // Saving replaces the entry with a rebuilt copy. Any exception from the build or
                // the save returns false.
                dnsCache.saveDnsList(Collections.singletonList(data.newBuilder().setIps(new ArrayList(newIps)).build()));
                DnsLogger.d(DnsManager.class.getSimpleName(), "Dns cache refresh success. Special ips move to first.");
                return true;
            } catch (Exception e) {
                DnsLogger.w(DnsManager.class.getSimpleName(),
                    "PreferIpsFirst error, so return false. cause is: " + e.getMessage());
                return false;
            }
        }
    }

    /**
     * Queues the work on the shared executor and returns immediately.
     */
    public void refreshCache() {
        DnsTaskExecutor.getInstance().submit(new DispatchRunnable8(this, 11));
    }

    /**
     * Schedules at most one background refresh per host and never blocks the caller.
     */
    public void refreshCacheAsync(boolean executeAtHttpFirst, @NonNull String host) {
        ReentrantLock lock = this.obtainLock(host);
        // tryLock fails while another thread holds the host lock, for example during a synchronous
        // miss lookup in lookupDnsData. In that case the refresh is skipped rather than awaited.
        if (lock.tryLock()) {
            DnsLogger.d(DnsManager.class.getSimpleName(),
                "[refreshCacheAsync]: The host: " + host + " cache is need update at thread "
                    + Thread.currentThread().getName());

            synchronized (this.refreshingHosts) {
            // The set catches a refresh that is already queued but no longer holds the lock,
            // because the lock is released as soon as scheduling ends.
            if (!this.refreshingHosts.contains(host)) {

                DnsLogger.d(DnsManager.class.getSimpleName(),
                    "[refreshCacheAsync]: The host: " + host + " addon refreshing host list at thread "
                        + Thread.currentThread().getName() + ", wait for execute.");

                this.refreshingHosts.add(host);
                DnsTaskExecutor.getInstance().submit(new FlagHostRunnable(executeAtHttpFirst, host, 2, this));
            } else {
                DnsLogger.d(DnsManager.class.getSimpleName(),
                    "[refreshCacheAsync]: The host: " + host + " is refreshing cache, can do noting at current thread.");
            }
            }

            // The lock covers only the scheduling step, not the refresh itself.
            lock.unlock();
        } else {
            DnsLogger.d(DnsManager.class.getSimpleName(),
                "[refreshCacheAsync]: The host: " + host + " is refreshing, get lock fail, and do nothing at current thread.");
        }

    }

    /**
     * Refreshes only hosts already cached, using the configured priority. On failure the old
     * cached entry stays in place.
     */
    public boolean refreshCacheSync(String host) {
        DnsDao dnsCache = this.dnsCache;
        DnsData cacheData = dnsCache.getDns(host);
        if (cacheData == null) {
            DnsLogger.i(DnsManager.class.getSimpleName(), "Cache is not host:'" + host + "', ignore operation.");
            return false;
        } else {
            boolean executeAtHttpFirst = this.httpPriority;
            DnsData remoteData = this.lookupByPriority(executeAtHttpFirst, host);
            if (remoteData != null) {
                dnsCache.saveDnsList(Collections.singletonList(remoteData));
                DnsLogger.d(DnsManager.class.getSimpleName(), "Refresh DnsCache '" + host + "' success.");
                this.reportAsync(EventType.ANALYSIS, remoteData);
                return true;
            } else {
                DnsLogger.d(DnsManager.class.getSimpleName(),
                    "Refresh DnsCache '" + host + "' failure. continue to use old cache data");
                return false;
            }
        }
    }

    public boolean saveToCache(@NonNull DnsData dnsData) {
        // Only successful data with a host is stored. A save that throws is logged and reported as
        // false instead of propagating.
        if (dnsData.getHost() != null && dnsData.isSuccess()) {
            try {
                this.dnsCache.saveDnsList(Collections.singletonList(dnsData));
                DnsLogger.d(DnsManager.class.getSimpleName(),
                    "[saveToCache]: host=" + dnsData.getHost() + " saved " + dnsData.getIps().size() + " ips.");
                return true;
            } catch (Exception e) {
                DnsLogger.w(DnsManager.class.getSimpleName(),
                    "[saveToCache]: failed for " + dnsData.getHost() + ", " + e.getMessage());
                return false;
            }
        } else {
            DnsLogger.w(DnsManager.class.getSimpleName(),
                "[saveToCache]: invalid dnsData, ignore. host=" + dnsData.getHost());
            return false;
        }
    }

    public synchronized HttpDns.DnsConfig2 getConfig() {
        return this.config;
    }

    /**
     * Synchronized with getConfig so that a reader never sees a half-applied config. Each field is
     * also volatile, so lookups read the new values without taking this lock.
     */
    public synchronized void setConfig(@NonNull HttpDns.DnsConfig2 config) {
        this.config = config;
        // The local resolver keeps its own copy of the IP priority, so it is pushed on each config
        // change.
        this.localDns.setIpPriority(config.getIpPriority());
        this.httpPriority = config.isHttpPriority();
        this.dataReporter = config.getDataReporter();
        this.dnsEventListeners = config.getDnsEventListeners();
        this.dnsServices = config.getDnsService();
        this.whiteList = config.getWhiteList();
        this.ttl = config.getTTL();
        this.ipsHandler = config.getIpsHandler();
    }

    private ReentrantLock obtainLock(String host) {
        // computeIfAbsent on the ConcurrentHashMap is atomic, so every caller for a host gets the
        // same lock instance.
        return this.hostLocks.computeIfAbsent(host, new KeyedFunction(host, 0));
    }

    /**
     * The second argument is unused; each call logs and returns a new unlocked lock.
     */
    private static ReentrantLock newInstance(String key, String k) {
        DnsLogger.d(DnsManager.class.getSimpleName(),
            "The host: " + key + " lock is null, create new one.");
        return new ReentrantLock();
    }

    private void reportAsync(@NonNull EventType eventType, @NonNull DnsData dnsData) {
        // Nothing is queued when neither a reporter nor any listeners are configured. Otherwise
        // dispatch runs on the executor's report path, off the lookup thread.
        if (this.dataReporter != null || this.dnsEventListeners != null) {
            DnsTaskExecutor.getInstance().submitReport(
                DnsEventDispatcher.create(eventType, dnsData, this.dnsEventListeners, this.dataReporter));
        }

    }

    /**
     * Keeps the input order and returns a new list. For example, hosts [a, b] with whitelist [a]
     * give [a], and b is logged as rejected. A null whitelist keeps every host, and a null host
     * list returns null.
     */
    private List<String> retainWhiteListHost(@Nullable List<String> whiteList, @Nullable List<String> oldHost) {
        if (oldHost == null) {
            return null;
        } else {
            ArrayList<String> validHost = new ArrayList(oldHost);
            ArrayList<String> inValidHost = new ArrayList(oldHost);
            if (whiteList != null) {
                validHost.retainAll(whiteList);
                inValidHost.removeAll(whiteList);
                if (inValidHost.size() > 0) {
                    DnsLogger.w(DnsManager.class.getSimpleName(),
                        "Found host is not on whitelist, such as: " + inValidHost);
                }
            }

            return validHost;
        }
    }
}
