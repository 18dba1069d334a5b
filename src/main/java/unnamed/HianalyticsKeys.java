/*
 * Key names and fixed values for network analytics records built on HianalyticsBaseData. Most
 * constants are record field keys for timing, DNS, TCP, ping, HTTP, signal, retry and identity
 * data. A few are values to store under those keys, such as the DNS source types and interface
 * names. Two unmodifiable lists group strings: one of CDN tags and one of identifier keys.
 */
package unnamed;

import com.hihonor.framework.common.hianalytics.HianalyticsBaseData;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class HianalyticsKeys extends HianalyticsBaseData {
    public static final String API_ID = "api_id";
    public static final String CACHE_CODE = "cache_code";
    public static final String CALL_START_NETWORK_TYPE = "call_start_network_type";
    public static final String CONNECT_RETRY = "connect_retry";
    public static final String CONNECT_TIME = "connect_time";
    public static final String CONTROL_POLICY_TYPE = "control_policy_type";
    public static final String DEVICE_ID = "device_id";
    public static final String DL_FROM = "dl_from";
    /**
     * Unmodifiable list of seven lowercase tags; Arrays.asList backs it with the array, and the
     * wrapper rejects add, remove and set.
     */
    public static final List<String> DL_WHITESPACE = Collections.unmodifiableList(Arrays.asList(new String[]{"hwcdn", "qcloud", "verizon", "aws", "akamai", "bdcdn", "wscdn"}));
    public static final String DNS_CACHE = "dns_cache";
    public static final String DNS_DIAG_TEST_TIMESTAMP = "dns_diag_test_timestamp";
    public static final String DNS_HTTP_CODE = "dns_http_code";
    public static final String DNS_SERVER_IPS = "dns_server_ips";
    public static final String DNS_STATUS_CODE = "dns_status_code";
    public static final String DNS_TIME = "dns_time";
    public static final String DNS_TOTAL_TIME = "dns_total_time";
    public static final String DNS_TYPE = "dns_type";
    /**
     * These three mixed-case strings are values, not keys: they name the DNS source recorded under
     * dns_type.
     */
    public static final String DNS_TYPE_DNKEEPER = "DNKeeper";
    public static final String DNS_TYPE_HTTPDNS = "HttpDns";
    public static final String DNS_TYPE_LOCAL = "LocalDns";
    /**
     * The constant name and its string differ: DNS_VALUE is written as "domain_value", not
     * "dns_value".
     */
    public static final String DNS_VALUE = "domain_value";
    public static final String DOMAIN = "domain";
    public static final String ERROR_CODE = "error_code";
    /**
     * EXCEPTION_MESSAGE and MESSAGE share the string "message", so both write to the same record
     * field.
     */
    public static final String EXCEPTION_MESSAGE = "message";
    public static final String EXCEPTION_NAME = "exception_name";
    public static final String FAILED_INFO = "failed_info";
    public static final String HTTP_DIAG_TEST_TIMESTAMP = "http_diag_test_timestamp";
    public static final String HTTP_STATUS_CODE = "http_status_code";
    public static final String HTTP_TOTAL_TIME = "http_total_time";
    public static final String HW_CONTROL_TYPE = "hw_control_type";
    public static final String IF_NAME = "if_name";
    /**
     * Values recorded under if_name that distinguish an HTTP execution from a websocket call; the
     * websocket string is just "websocket".
     */
    public static final String IF_NAME_HTTP_EXECUTE = "http_execute";
    public static final String IF_NAME_WEBSOCKET_EXECUTE = "websocket";
    public static final String MESSAGE = "message";
    public static final String MOBILE_SIGNAL_STRENGTH = "mobile_signal_strength";
    /**
     * The nd_ prefix keeps these four apart from the plain DNS and TCP keys, for example
     * nd_dns_time versus dns_time.
     */
    public static final String ND_DNS_STATUS = "nd_dns_status_code";
    public static final String ND_DNS_TIME = "nd_dns_time";
    public static final String ND_TCP_STATUS = "nd_tcp_status_code";
    public static final String ND_TCP_TIME = "nd_tcp_time";
    public static final String NETDIAG_INFO = "netdiag_info";
    public static final String NETWORK_DETAIL_STATUS = "network_detail_status";
    public static final String NETWORK_QUALITY = "network_quality";
    public static final String NETWORK_TIMESTAMP = "network_timestamp";
    public static final String NETWORK_TYPE = "network_type";
    public static final String ORIGIN_DOMAIN = "origin_domain";
    public static final String PING_DIAG_TEST_TIMESTAMP = "ping_diag_test_timestamp";
    public static final String PING_STATUS_CODE = "ping_status_code";
    public static final String PING_TOTAL_TIME = "ping_total_time";
    public static final String PROCESS_ID = "process_id";
    public static final String PROTOCOL = "protocol";
    public static final String PROTOCOL_IMPL = "protocol_impl";
    public static final String READ_RETRY = "read_retry";
    /**
     * Unmodifiable list of the device_id and trace_id keys; the literal "trace_id" equals
     * TRACE_ID, which is declared further down.
     */
    public static final List<String> RECORD_LIST = Collections.unmodifiableList(Arrays.asList(new String[]{DEVICE_ID, "trace_id"}));
    public static final String REQUEST_RETRY = "request_retry";
    public static final String REQ_END_TIME = "req_end_time";
    public static final String REQ_SIZE = "req_size";
    /**
     * REQ_START is "rc_req_start_time", a different key from REQ_START_TIME's "req_start_time";
     * pick by the string, not the similar names.
     */
    public static final String REQ_START = "rc_req_start_time";
    public static final String REQ_START_TIME = "req_start_time";
    public static final String REQ_START_TRANSFER = "req_start_transfer";
    public static final String REQ_TOTAL_TIME = "req_total_time";
    public static final String RSP_SIZE = "rsp_size";
    public static final String SDK_NAME = "sdk_name";
    public static final String SDK_TYPE = "sdk_type";
    public static final String SDK_VERSION = "sdk_version";
    public static final String SERVER_IP = "server_ip";
    public static final String SIGNAL_TIMESTAMP = "signal_timestamp";
    public static final String SSL_TIME = "ssl_time";
    public static final String STACK_TRACE = "stack_trace";
    public static final String SYS_CONTROL_TIMESTAMP = "sys_control_timestamp";
    public static final String SYS_CONTROL_TYPE = "sys_control_type";
    /**
     * The string has no underscore between tcp and conn: "tcpconn_time".
     */
    public static final String TCP_CONN_TIME = "tcpconn_time";
    public static final String TCP_DIAG_TEST_TIMESTAMP = "tcp_diag_test_timestamp";
    public static final String TCP_STATUS_CODE = "tcp_status_code";
    public static final String TCP_TOTAL_TIME = "tcp_total_time";
    public static final String THREAD_ID = "thread_id";
    public static final String THREAD_NAME = "thread_name";
    public static final String TIME = "time";
    public static final String TOTAL_TIME = "total_time";
    public static final String TRACE_ID = "trace_id";
    public static final String TRANSACTION_ID = "transaction_id";
    public static final String TTFB = "ttfb";
    /**
     * The constant carries a WEBSOCKET_ prefix but the key does not: it is "client_ping_interval".
     */
    public static final String WEBSOCKET_CLIENT_PING_INTERVAL = "client_ping_interval";
    public static final String WIFI_SIGNAL_STRENGTH = "wifi_signal_strength";
}
