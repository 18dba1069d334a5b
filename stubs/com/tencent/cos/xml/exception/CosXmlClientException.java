// Replacement for the Tencent Cloud COS SDK (no registry serves it): a local object store; a request
// that could not be made (bad input, no credentials, local I/O).
package com.tencent.cos.xml.exception;

public class CosXmlClientException extends Exception {
    public final int errorCode;

    public CosXmlClientException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }
}
