package com.dorbebex.valtetra.ipcbase.ipc.model;

import android.os.Bundle;

/**
 * What a ValteTra call hands to its ResponseCallback: code 200 is success, anything else an error
 * (1015 for local failures), with a message, the data string and an optional Bundle.
 */
public class Response {
    private final int code;
    private final String message;
    private final String data;
    private Bundle bundle;

    public Response(int code, String message, String data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public boolean isSuccess() {
        return code == 200;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public String toString() {
        return "Response{code=" + code + ", message='" + message + "'}";
    }
}
