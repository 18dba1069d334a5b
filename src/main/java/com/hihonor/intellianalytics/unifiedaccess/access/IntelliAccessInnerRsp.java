package com.hihonor.intellianalytics.unifiedaccess.access;

/**
 * Raw answer of one gateway call: the HTTP status code and the response body text.
 */
public class IntelliAccessInnerRsp {
    public final int httpCode;

    public final String respBody;

    public IntelliAccessInnerRsp(int httpCode, String respBody) {
        this.httpCode = httpCode;
        this.respBody = respBody;
    }
}
