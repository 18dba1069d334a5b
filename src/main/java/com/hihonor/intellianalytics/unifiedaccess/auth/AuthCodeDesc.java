/*
 * Lists the result codes of a gateway authentication, each with a fixed description.
 */
package com.hihonor.intellianalytics.unifiedaccess.auth;

/**
 * Result codes of a gateway authentication with their descriptions; 0 is success.
 */
public enum AuthCodeDesc {
    /**
     * Codes are not in declaration order (5 comes second), so ordinal() differs from getCode() and
     * only getCode() gives the number.
     */
    AUTH_SUCCESS(0, "auth success"),
    AUTH_FAILED(5, "auth failed"),
    HAS_NOT_INIT(2, "service has not been initialized"),
    NET_DISCONNECT(3, "network is disconnected"),
    UN_MATCHING_AUTH_TYPE(4, "auth type does not match"),
    GET_CERT_FAILED_OF_PKI(6, "get pki certificate failed");

    private final int code;
    private final String desc;

    AuthCodeDesc(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
