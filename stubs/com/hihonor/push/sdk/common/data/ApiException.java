// Stand-in for the push SDK's ApiException (com.hihonor.push.sdk.common.data): an error code with message.
package com.hihonor.push.sdk.common.data;

public class ApiException extends Exception {
    private final int errorCode;

    public ApiException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
