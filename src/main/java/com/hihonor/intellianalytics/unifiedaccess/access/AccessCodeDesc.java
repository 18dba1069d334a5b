/*
 * Lists the result codes a gateway access reports, each with a fixed description read through
 * getCode and getDesc.
 */
package com.hihonor.intellianalytics.unifiedaccess.access;

/**
 * Result codes of a gateway access with their descriptions; 0 is success.
 */
public enum AccessCodeDesc {
    /**
     * Codes run 0 to 8 in declaration order, and AuthCodeDesc reuses the same numbers 2 to 6 for
     * the entries of the same names.
     */
    ACCESS_SUCCESS(0, "access success"),
    ACCESS_FAILED(1, "access failed"),
    HAS_NOT_INIT(2, "service has not been initialized"),
    NET_DISCONNECT(3, "network is disconnected"),
    UN_MATCHING_AUTH_TYPE(4, "auth type does not match"),
    AUTH_FAILED(5, "auth failed"),
    GET_CERT_FAILED_OF_PKI(6, "get pki certificate failed"),
    GET_CERT_FAILED_OF_COS(7, "get cos credential failed"),
    UPLOAD_FILES_EMPTY(8, "no file to upload");

    private final int code;
    private final String desc;

    AccessCodeDesc(int code, String desc) {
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
