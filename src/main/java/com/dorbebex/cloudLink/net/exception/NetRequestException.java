/*
 * Checked exception for failed network requests that can carry a numeric code and a data string
 * beside the message.
 */
package com.dorbebex.cloudLink.net.exception;

import androidx.annotation.NonNull;

public class NetRequestException extends Exception {
    private String mMsg;

    private String mData;

    private int mCode;

    public NetRequestException(String message) {
        super(message);
    }

    /**
     * Only this constructor fills mMsg, mData and mCode; the other two leave getMsg and getData
     * null and getCode 0, though getMessage still returns the message.
     */
    public NetRequestException(String message, int code, String data) {
        super(message);
        mMsg = message;
        mData = data;
        mCode = code;
    }

    public NetRequestException(String message, Throwable cause) {
        super(message, cause);
    }

    public int getCode() {
        return mCode;
    }

    public String getData() {
        return mData;
    }

    public String getMsg() {
        return mMsg;
    }

    @NonNull
    @Override
    public String toString() {
        // Reports mMsg rather than getMessage, so it shows msg=null for the one-argument and cause
        // constructors.
        return "NetRequestException{" +
                "code='" + mCode + '\'' +
                ", msg=" + mMsg +
                ", data=" + mData +
                '}';
    }
}
