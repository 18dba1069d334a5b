/*
 * Base IOException for network failures: carries a numeric code offset at construction and prints
 * as the code in brackets, then the message.
 */
package com.hihonor.hm.networkkit.exception;

import androidx.annotation.NonNull;

import java.io.IOException;

import unnamed.CodedException2;

/**
 * 网络异常标准类
 */
public abstract class AbsNetworkException extends IOException implements CodedException2 {
    private final int code;

    public AbsNetworkException(int code, String detailMessage) {
        this(code, detailMessage, (Throwable) null);
    }

    public AbsNetworkException(int code, Throwable throwable) {
        this(code, null, throwable);
    }

    public AbsNetworkException(int code, String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        // Every stored code is shifted, so a code of 404 is returned by getCode as 10000404.
        this.code = code + 10000000;
    }

    @Override
    public int getCode() {
        return code;
    }

    @NonNull
    @Override
    public String toString() {
        return "[" + getCode() + "] " + getMessage();
    }
}
