package com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns;

import android.text.TextUtils;

import com.hihonor.framework.common.Logger;
import com.hihonor.framework.common.Utils;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import unnamed.DnsMemoryCache;
import unnamed.DnsQueryService;
import unnamed.DnsResolver;
import unnamed.DnsResult;
import unnamed.ErrorCodeUtil;
import unnamed.LocalDnsLookup;
import unnamed.ResolverDnsInfo;

/**
 * This class provides DNS methods.
 */
public class DnsUtil {
    // Default timeout interval of HTTP DNS.
    public static final int DEFAULT_DNS_TIMEOUT = 10 * 1000;

    // Maximum time-out of HTTP DNS.
    public static final int MAX_DNS_TIMEOUT = 15 * 1000;

    private static final String TAG = "DnsUtil";

    /**
     * In milliseconds. setDnstime keeps it within (0, MAX_DNS_TIMEOUT].
     */
    private static int dnstime = DEFAULT_DNS_TIMEOUT;

    /**
     * change string IP list to InetAddress.
     *
     * @param addrlist string ip list
     * @return InetAddress ip list
     */
    public static List<InetAddress> convertAddress(List<String> addrlist) {
        // Null or empty input gives a new empty list, never null.
        if (addrlist == null || addrlist.isEmpty()) {
            return new ArrayList<>();
        }
        List<InetAddress> dest = new ArrayList<>(addrlist.size());
        // Entries that fail to parse are logged and dropped. The result keeps the input order and
        // may be shorter or empty.
        for (String addr : addrlist) {
            try {
                dest.add(InetAddress.getByName(addr));
            } catch (UnknownHostException e) {
                Logger.w(TAG, "convertAddress failed, ip:" + addr);
            }
        }
        return dest;
    }

    public static boolean isIPv4(InetAddress addr) {
        return addr instanceof Inet4Address;
    }

    /**
     * Any lookup failure returns false, the same as for an IPv6 address.
     */
    public static boolean isIPv4(String host) {
        try {
            InetAddress addr = InetAddress.getByName(host);
            return isIPv4(addr);
        } catch (SecurityException | UnknownHostException e) {
            Logger.w(TAG, "Get Address from literal IP failed, Address:" + host);
        }
        return false;
    }

    /**
    * change InetAddress address list to DnsResult.
    *
    * @param addrlist IP list
    * @return DnsResult
    */
    public static DnsResult convertAddress(InetAddress[] addrlist) {
        // Never returns null. Each address gets the current default TTL and type A or AAAA.
        DnsResult result = new DnsResult();
        if (addrlist != null && addrlist.length > 0) {
            for (InetAddress addr : addrlist) {
                DnsResult.IpAddress ipAddr = new DnsResult.IpAddress.Builder().ttl(DnsConfig.
                            getDefaultCacheTtl()).value(addr.getHostAddress())
                            .type(isIPv4(addr) ? "A" : "AAAA")
                            .build();
                result.addAddress(ipAddr);
            }
        }
        return result;
    }

    /**
     * Processing resolver status changes.
     *
     * @param startTime Time before resolution.
     * @param url       URL to be resolved.
     */
    private static void dnsStateChage(long startTime, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ResolverDnsInfo request = DNManager.getInstance().getResolverDnsInfo(url);
        if (request != null) {
            // A state change stamped after this request started means a newer switch already
            // happened, so this older failure must not switch again.
            if (request.getStateUpdateTime() > startTime) {
                return;
            }
        } else {
            request = new ResolverDnsInfo();
        }
        int source = DNManager.getInstance().getResolverSource(url);
        int dest;
        // Pick the next resolver source from the current one.
        switch (source) {
            case 4:
            case 8:
                dest = 5;
                break;
            case 5:
                dest = DNManager.getInstance().isHttpDnsEnabled() ? 7 : 4;
                if (DnsConfig.getFileCacheStrategy() == DnsConfig.FileCacheStrategy.DISASTER_RECOVERY) {
                    dest = 6;
                }
                break;
            case 7:
                dest = 8;
                break;
            default:
                dest = 4;
        }
        request.setState(dest);
        // This timestamp is what the startTime check above compares against.
        request.setStateUpdateTime(Utils.getCurrentTime(true));
        DNManager.getInstance().setResolverSource(url, request);
        Logger.v(TAG, "Switch resolve source, from: %s, to: %s", source, request.getState());
    }

    /**
     * handler resolve result.
     *
     * @param startTime   Parsed time.
     * @param strUrl      Parsed domain name.
     * @param oriResponse Network request response.
     */
    public static <T> void doRespone(long startTime, String strUrl, T oriResponse) {
        Logger.v(TAG, "enter DnsUtil.doRespone");
        if (!DNManager.getInstance().isEnableDnsCache()) {
            return;
        }
        // Only an IOException or an Integer sets an error code. Any other response type counts as
        // success and deletes the record.
        if (TextUtils.isEmpty(strUrl) || (oriResponse == null)) {
            Logger.w(TAG, "invalid parameter");
            return;
        }
        DnsResolver keeper = DNManager.getInstance().getDNKeeper();
        int errCode = 0;
        if (oriResponse instanceof IOException) {
            errCode = ErrorCodeUtil.getErrorCode((IOException) oriResponse);
        } else if (oriResponse instanceof Integer) {
            errCode = ErrorCodeUtil.getErrorCode((int) oriResponse);
        }
        // Read before dnsStateChage, so this is the source the failed request used, not the one
        // switched to.
        int source = DNManager.getInstance().getResolverSource(strUrl);
        if (keeper != null && errCode != 0) {
            dnsStateChage(startTime, strUrl);
        }
        if (errCode != 0) {
            DnsMemoryCache.removeInvalidIP(strUrl);
            if (keeper != null) {
                // Only for source 5 is the keeper's entry removed. The stored record still gets
                // the error code.
                if (source == 5) {
                    keeper.removeDns(strUrl);
                }
                DNManager.DnsRecord record = DNManager.getInstance().getDns(strUrl);
                if (record != null) {
                    record.setCode(errCode);
                }
            }
        } else {
            DNManager.getInstance().deleteDns(strUrl);
        }
    }

    public static int getDnstime() {
        return dnstime;
    }

    /**
     * Query the resolved IP address through the host name.
     *
     * @param host domain name.
     * @return Parsed IP address.
     * @throws UnknownHostException Exceptions that are not parsed into IP addresses.
     */
    public static List<InetAddress> getIPListByHost(String host) throws UnknownHostException {
        // An empty host yields an empty list rather than an exception.
        List<InetAddress> inetAddresses = new ArrayList<>();
        // The host name is empty. No resolved IP address is returned.
        if (TextUtils.isEmpty(host)) {
            return inetAddresses;
        }
        // The memory cache is used first; otherwise the host is queried.
        int resolverSource = DNManager.getInstance().getResolverSource(host);
        Logger.i(TAG, host + " dns resolve source is:" + resolverSource);
        DnsResult dnsResult;
        // The memory cache is not consulted for resolver source 7.
        if (resolverSource != 7) {
            dnsResult = DnsMemoryCache.lookup(host);
        } else {
            dnsResult = null;
        }
        List<String> ipList;
        Logger.v(TAG, "Memory Cache host:" + host);

        // If the cached result is missing or expired, query the host.
        if (isInvalidDnsResult(dnsResult)) {
            Logger.v(TAG, "LocalDNS or DNKeeper or HttpDNS host: " + host);
            // Distinguish status information and characterize cache status information.
            DNManager.getInstance().setDnsCache(host, DnsConfig.DnsCache.DNS_SERVER);
            dnsResult = DnsQueryService.queryHostSync(host, resolverSource);
        } else {
            Logger.v(TAG, "Memory Cache host:" + host);
            // Distinguish status information and characterize cache status information.
            DNManager.getInstance().setDnsCache(host, DnsConfig.DnsCache.DNS_CACHE);
            // For source 4 the cached result is still returned now, and a lazy refresh is started
            // alongside it.
            if (resolverSource == 4) {
                DnsQueryService.dnsLazyUpdate(host, "dns_lazy_update");
            }
        }

        // If the result is empty or none of its entries convert, the local lookup below is used,
        // and it may throw UnknownHostException.
        if (!isIpListEmpty(dnsResult)) {
            ipList = ipFilter(dnsResult);
            Logger.v(TAG, "Compound ips of %s:" + ipList, host);
            // Only the first address after de-duplication is recorded.
            saveIpReportToServer(ipList, host);
            inetAddresses = convertAddress(ipList);
            if (!inetAddresses.isEmpty()) {
                return inetAddresses;
            }
        }
        return localDnsLookup(host);
    }

    private static List<String> ipFilter(DnsResult dnsResult) {
        List<DnsResult.IpAddress> ipAddressList = dnsResult.getAddressList();
        List<String> ipList = new ArrayList<>(ipAddressList.size());
        for (DnsResult.IpAddress ipAddress : ipAddressList) {
            ipList.add(ipAddress.getValue());
        }
        // Keeps first occurrences in order, so [a, b, a] becomes [a, b]. The first address
        // recorded stays the same.
        removeDuplicate(ipList);
        return ipList;
    }

    /**
     * When DNSResult is empty or expires.
     *
     * @param dnsResult DNSResult
     * @return boolean
     */
    public static boolean isInvalidDnsResult(DnsResult dnsResult) {
        return dnsResult == null || dnsResult.isTimeOut();
    }

    /**
     * When IP validation fails.
     *
     * @param dnsResult DNSResult
     * @return boolean
     */
    public static boolean isIpListEmpty(DnsResult dnsResult) {
        return dnsResult == null || dnsResult.isEmpty();
    }

    /**
     * Querying a host through the LocalDNS module.
     *
     * @param host domain name
     * @return Parsed IP address
     * @throws UnknownHostException Exceptions that are not parsed into IP addresses.
     */
    public static List<InetAddress> localDnsLookup(String host) throws UnknownHostException {
        // Marks the source as DNS_SERVER even when getIPListByHost had set DNS_CACHE before
        // falling back here.
        DNManager.getInstance().setDnsCache(host, DnsConfig.DnsCache.DNS_SERVER);
        return LocalDnsLookup.getInstance().localDnslookup(host);
    }

    /**
     * Remove duplicate content from the set.
     *
     * @param list source collection
     */
    private static <T> void removeDuplicate(List<T> list) {
        if (list != null) {
            // LinkedHashSet keeps insertion order. The list passed in must support clear and
            // addAll.
            Set<T> set = new LinkedHashSet<>(list.size());
            set.addAll(list);
            list.clear();
            list.addAll(set);
        }
    }

    private static void saveIpReportToServer(List<String> ipList, String host) {
        if (ipList != null && ipList.size() > 0) {
            DNManager.DnsRecord dnsRecord = new DNManager.DnsRecord();
            dnsRecord.setIp(ipList.get(0));
            DNManager.getInstance().addDns(host, dnsRecord);
        }
    }

    public static void setDnstime(int dnstime) {
        // Out-of-range values are ignored: 20000 leaves the previous value in place.
        if (dnstime <= 0 || dnstime > MAX_DNS_TIMEOUT) {
            return;
        }
        DnsUtil.dnstime = dnstime;
    }
}
