/*
 * Holds three DNS settings that Gson maps from the keys dns_ip_race_enable, dns_type and
 * dns_cache_time_out. All three stay raw strings: nothing here turns the race switch into a
 * boolean or the timeout into a number, so whoever reads these values must parse them and handle
 * null or malformed text.
 */
package quaviZa;

import com.google.gson.annotations.SerializedName;

public class DnsConfig2 {

    /**
     * ip竞速开关
     */
    @SerializedName("dns_ip_race_enable")
    private String dnsIpRaceEnable;

    /**
     * dns类型
     */
    @SerializedName("dns_type")
    private String dnsType;

    /**
     * dns 缓存超时时间
     */
    @SerializedName("dns_cache_time_out")
    private String dnsCacheTimeOut;

    public DnsConfig2(String dnsIpRaceEnable, String dnsType, String dnsCacheTimeOut) {
        this.dnsIpRaceEnable = dnsIpRaceEnable;
        this.dnsType = dnsType;
        this.dnsCacheTimeOut = dnsCacheTimeOut;
    }

    public String getDnsCacheTimeOut() {
        return dnsCacheTimeOut;
    }

    /**
     * The only final accessor, so a subclass cannot override this getter.
     */
    public final String getDnsIpRaceEnable() {
        return dnsIpRaceEnable;
    }

    public String getDnsType() {
        return dnsType;
    }

    public void setDnsCacheTimeOut(String dnsCacheTimeOut) {
        this.dnsCacheTimeOut = dnsCacheTimeOut;
    }

    public void setDnsIpRaceEnable(String dnsIpRaceEnable) {
        this.dnsIpRaceEnable = dnsIpRaceEnable;
    }

    public void setDnsType(String dnsType) {
        this.dnsType = dnsType;
    }
}
