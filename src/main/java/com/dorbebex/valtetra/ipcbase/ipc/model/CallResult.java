package com.dorbebex.valtetra.ipcbase.ipc.model;

import android.os.Bundle;

/**
 * The result of one remote call as the service reported it: status code, data (already
 * uncompressed where possible), error message, whether the data is compressed, and an optional
 * Bundle.
 */
public class CallResult {
    private final int code;
    private String data;
    private final String msg;
    private boolean zip;
    private final Bundle bundle;

    public CallResult(int code, String data, String msg, boolean compressed, Bundle bundle) {
        this.code = code;
        this.data = data;
        this.msg = msg;
        this.zip = compressed;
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

    public void setData(String data) {
        this.data = data;
    }

    public boolean getZip() {
        return zip;
    }

    public void setZip(boolean zip) {
        this.zip = zip;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
