/*
 * Declares a DNS resolver contract: synchronous single-host and batch IP lookups returning
 * DnsResult, per-host list lookup and removal, forceUseDnkeeper, and the retry interval after
 * failed requests.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;

public interface DnsResolver2 {
    HashMap<String, DnsResult> batchQueryIpsSync(String host, List<String> domains, String ip, int timeoutMs);

    void forceUseDnkeeper(String host, int port);

    List<String> getDns(String host, String source, int custDnsSwitch);

    String getDomainName();

    int getVersionCode();

    DnsResult queryIpsSync(String host, String cityName, int port);

    boolean removeDns(String host);

    void setRequestIntervalFailed(int interval);
}
