package com.dorbebex.valtetra.ipcbase.ipc.model;

import android.os.Bundle;

/**
 * The result of one remote call as the service reported it: status code, data (already
 * uncompressed where possible), error message, whether the data came compressed, and an optional
 * Bundle.
 */
public class CallResult {
    private final int code;
    private final String data;
    private final String msg;
    private final boolean compressed;
    private final Bundle bundle;

    public CallResult(int code, String data, String msg, boolean compressed, Bundle bundle) {
        this.code = code;
        this.data = data;
        this.msg = msg;
        this.compressed = compressed;
        this.bundle = bundle;
    }

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
