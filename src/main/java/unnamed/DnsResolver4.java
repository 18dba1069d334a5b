package unnamed;

import com.hihonor.hm.httpdns.data.entity.DnsData;

import java.util.List;

/**
 * One DNS service of the HTTP-DNS manager (the Honor HTTP-DNS service and the like): its type, and
 * the lookup of one host or of several hosts at once.
 */
public interface DnsResolver4 {
    int getDnsType();

    DnsData lookup(String host);

    List<DnsData> multiLookup(List<String> hosts);
}
