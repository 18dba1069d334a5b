// Stand-in for the remote-config SDK's request failure record (com.hihonor.hm.remoteconfigcore.net): the
// HTTP code, the server's status code and message, and the exception if one was thrown.
package com.hihonor.hm.remoteconfigcore.net;

public class FailureInfo {
    private final int httpCode;
    private final int statusCode;
    private final String message;
    private final Exception exception;

    public FailureInfo(int httpCode, int statusCode, String message, Exception exception) {
        this.httpCode = httpCode;
        this.statusCode = statusCode;
        this.message = message;
        this.exception = exception;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public Exception getException() {
        return exception;
    }

    @Override
    public String toString() {
        return "FailureInfo{httpCode=" + httpCode + ", statusCode=" + statusCode + ", message=" + message
                + (exception == null ? "" : ", exception=" + exception) + "}";
    }
}
