// Stand-in for the HTTP-DNS SDK's analytics event types (com.hihonor.hm.httpdns.sa).
package com.hihonor.hm.httpdns.sa;

public enum EventType {
    ANALYSIS,
    DNS_SERVICE_SUCCESS,
    DNS_SERVICE_FAILURE,
    LOCAL,
    LOCAL_FAILURE,
    REQUEST,
    REQUEST_FAILURE
}
