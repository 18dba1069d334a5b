package com.hihonor.adsdk.base.bean;

/**
 * How an operation of the SDK ended: code 0 and "success", else an error code and why.
 */
public class OperationResult {
    private final int code;

    private final String message;

    public OperationResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
