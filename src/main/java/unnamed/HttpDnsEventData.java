/*
 * Analytics record for DNS lookup events built on HianalyticsBaseData. It defines the field keys
 * and the integer status codes callers use when filling it. Every new instance is preset with an
 * SDK version and the interface name.
 */
package unnamed;

import com.hihonor.framework.common.hianalytics.HianalyticsBaseData;

public class HttpDnsEventData extends HianalyticsBaseData {
    public static final String DNS_SERVER_IPS = "dns_server_ips";
    public static final String DNS_SERVER_NAME = "dns_server_name";
    public static final String DNS_STATUS_CODE = "dns_status_code";
    public static final String DOMAIN_NAME = "domain_name";
    public static final int FAILURE = 1;
    public static final String HTTPDNS_CODE = "httpdns_code";
    public static final String HTTPDNS_TIME = "httpdns_time";
    public static final String HTTPDNS_VALUE = "httpdns_value";
    public static final String IF_NAME = "if_name";
    public static final String IF_NAME_HTTPDNS = "networkkit_httpdns";
    public static final String LOCALDNS_TIME = "localdns_time";
    public static final String LOCALDNS_VALUE = "localdns_value";
    public static final String NETWORK_TYPE = "network_type";
    public static final String SDK_VERSION = "sdk_version";
    public static final int SUCCESS = 0;
    public static final int TIMEOUT = 2;

    public HttpDnsEventData() {
        // These literal keys are the same strings as the SDK_VERSION and IF_NAME constants.
        put("sdk_version", "4.0.18.300");
        put("if_name", IF_NAME_HTTPDNS);
    }
}
