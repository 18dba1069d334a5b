/*
 * IOException base class that carries an integer code alongside the message or cause. Each
 * constructor stores the code once, and getCode returns it unchanged to callers that read it
 * through CodedException.
 */
package com.hihonor.hm.common.exception;

import androidx.annotation.Nullable;

import java.io.IOException;

import unnamed.CodedException;

public abstract class BaseIOException extends IOException implements CodedException {
    private final int code;

    public BaseIOException(int code, String message) {
        super(message);
        this.code = code;
    }

    public BaseIOException(int code, Throwable e) {
        super(e);
        this.code = code;
    }

    public BaseIOException(int code, String message, Throwable e) {
        super(message, e);
        this.code = code;
    }

    @Override
    public int getCode() {
        return this.code;
    }

    @Override
    @Nullable
    public String getMessage() {
        return super.getMessage();
    }
}
