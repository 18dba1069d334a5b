// Replacement for the Tencent Cloud COS SDK (no registry serves it): a local object store; a request the
// store refused (e.g. an unknown upload id).
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {
    private final String errorCode;

    public CosXmlServiceException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
