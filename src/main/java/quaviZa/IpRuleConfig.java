/*
 * Gson model for one host's entry in the dns_rule JSON, mapping the default_ipv4, default_ipv6 and
 * invalid_ip arrays to string lists. The fields are final and have no setters; Gson fills them by
 * reflection, and a key missing from the JSON leaves its list null. DnsManager reads only the IPv4
 * list.
 */
package quaviZa;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IpRuleConfig {
    @SerializedName("default_ipv4")
    private final List<String> defaultIpv4List;
    @SerializedName("default_ipv6")
    private final List<String> defaultIpv6List;
    @SerializedName("invalid_ip")
    private final List<String> invalidIpList;

    public IpRuleConfig(List<String> defaultIpv4List, List<String> defaultIpv6List, List<String> invalidIpList) {
        this.defaultIpv4List = defaultIpv4List;
        this.defaultIpv6List = defaultIpv6List;
        this.invalidIpList = invalidIpList;
    }

    public final List<String> getDefaultIpv4List() {
        return this.defaultIpv4List;
    }

    public final List<String> getDefaultIpv6List() {
        return this.defaultIpv6List;
    }

    public final List<String> getInvalidIpList() {
        return this.invalidIpList;
    }
}
