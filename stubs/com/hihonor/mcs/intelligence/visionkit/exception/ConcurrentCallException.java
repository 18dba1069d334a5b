// Stand-in for the vision kit's ConcurrentCallException (com.hihonor.mcs.intelligence.visionkit.exception):
// a kit interface was called again while a call was still running.
package com.hihonor.mcs.intelligence.visionkit.exception;

public class ConcurrentCallException extends Exception {
    private final int errorCode;

    public ConcurrentCallException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public ConcurrentCallException(String message) {
        this(-1, message);
    }

    public int getErrorCode() {
        return errorCode;
    }
}
