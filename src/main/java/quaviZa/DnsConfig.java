package quaviZa;

/**
 * The DNS part of the cloud-link client's pushed network config ("network_kit_config"): the lookup
 * order ("httpDnsFirst" or local first), whether IP racing is on ("1") and the cache timeout in
 * hours.
 */
public class DnsConfig {
    private String dnsType;
    private String dnsIpRaceEnable;
    private String dnsCacheTimeOut;

    public String getDnsType() {
        return dnsType;
    }

    public String getDnsIpRaceEnable() {
        return dnsIpRaceEnable;
    }

    public String getDnsCacheTimeOut() {
        return dnsCacheTimeOut;
    }
}
