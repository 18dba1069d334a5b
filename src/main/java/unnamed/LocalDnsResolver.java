/*
 * Resolves host names through the system resolver and wraps the filtered, sorted addresses in
 * DnsData records of type 1. lookup returns one record or null. multiLookup resolves each host in
 * order and puts a failure record in place of null, so its list has one entry per input host. The
 * ipPriority field, set by setIpPriority, controls address ordering in IpUtils.checkAndSortIp for
 * all later lookups.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.hm.httpdns.HttpDns;
import com.hihonor.hm.httpdns.data.entity.DnsData;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 本地域名解析
 */
public class LocalDnsResolver implements DnsResolver4 {

    public static final int DNS_TYPE = 1;

    private HttpDns.IpPriority ipPriority = HttpDns.IpPriority.DEFAULT;

    @Nullable
    private DnsData getLocalDns(String host) {
        DnsData dnsData = null;
        try {
            DnsLogger.d("LocalDns",
                    "[getLocalDns]: host " + host + " look up from local dns start.");
            InetAddress[] addressList = InetAddress.getAllByName(host);
            DnsLogger.d("LocalDns", "look up result:" + Arrays.toString(addressList));
            if (addressList == null || addressList.length == 0) {
                return null;
            }
            List<String> ipList = IpUtils.checkAndSortIp(addressList, ipPriority);
            if (ipList.isEmpty()) {
                return null;
            }
            final DnsData.DnsDataBuilder builder = new DnsData.DnsDataBuilder(host);
            builder.setType(DNS_TYPE);
            builder.setIps(ipList);
            // The server address is loopback because no remote DNS server is queried.
            builder.setServerIp("127.0.0.1");
            builder.setModifyTime(System.currentTimeMillis());
            DnsLogger.d("LocalDns",
                    "[getLocalDns]: host " + host + " look up from local dns success.");
            dnsData = builder.build();
        } catch (UnknownHostException e) {
            DnsLogger.w("LocalDns", "local dns error:" + e.getMessage());
        }
        return dnsData;
    }

    @Override
    public int getDnsType() {
        return DNS_TYPE;
    }

    @Nullable
    @Override
    public DnsData lookup(String host) {
        return getLocalDns(host);
    }

    @NonNull
    @Override
    public List<DnsData> multiLookup(List<String> host) {
        // Null or empty input gives an immutable empty list, not a new ArrayList.
        if (host == null || host.isEmpty()) {
            return Collections.emptyList();
        }
        ArrayList<DnsData> list = new ArrayList<>();
        for (String item : host) {
            DnsData dnsData = getLocalDns(item);
            if (dnsData == null) {
                dnsData = DnsData.newFailureData(item, getDnsType());
            }
            list.add(dnsData);
        }
        return list;
    }

    @Deprecated
    public void setIpPriority(@Nullable HttpDns.IpPriority ipPriority) {
        // Null falls back to DEFAULT, so getLocalDns never passes a null priority to
        // checkAndSortIp.
        if (ipPriority == null) {
            ipPriority = HttpDns.IpPriority.DEFAULT;
        }
        this.ipPriority = ipPriority;
    }
}
