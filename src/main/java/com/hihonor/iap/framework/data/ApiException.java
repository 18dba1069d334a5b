package com.hihonor.iap.framework.data;

/**
 * Failure of an IAP call: the purchase service's error code and its message.
 */
public class ApiException extends Exception {
    private static final long serialVersionUID = 1L;

    public int errorCode;

    public String message;

    public ApiException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
