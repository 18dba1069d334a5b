package com.hihonor.adsdk.oversea.base.bean;

/**
 * How a start of one of the SDK's activities went: code 0 when it started, else why not.
 */
public class ActivityStartResult {
    private final int code;

    private final String message;

    public ActivityStartResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "ActivityStartResult{code=" + code + ", message=" + message + "}";
    }
}
