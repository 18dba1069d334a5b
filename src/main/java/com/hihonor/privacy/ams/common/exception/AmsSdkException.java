/*
 * Unchecked SDK error carrying an optional integer code and its own copy of the message.
 * getMessage returns that copy, so the ErrorCode constructors still report text even though they
 * skip the message-taking super constructors.
 */
package com.hihonor.privacy.ams.common.exception;

import androidx.annotation.Nullable;

import com.hihonor.privacy.ams.common.enumerate.ErrorCode;

public class AmsSdkException extends RuntimeException {
    private static final long serialVersionUID = 501429036978030308L;

    /**
     * 错误码
     */
    private int code;

    private final String message;

    public AmsSdkException(String message) {
        super(message);
        this.message = message;
    }

    public AmsSdkException(Throwable cause) {
        super(cause);
        // Takes the cause's own message rather than the Throwable default, which would be the
        // cause's toString().
        this.message = cause.getMessage();
    }

    public AmsSdkException(String message, Throwable cause) {
        super(message, cause);
        this.message = message;
    }

    public AmsSdkException(ErrorCode errorCode, String message) {
        this.code = errorCode.getCode();
        this.message = message;
    }

    public AmsSdkException(ErrorCode errorCode) {
        this.code = errorCode.getCode();
        this.message = errorCode.getMessage();
    }


    /**
     * Stays 0 unless an ErrorCode constructor set it.
     */
    public int getCode() {
        return code;
    }

    @Nullable
    @Override
    public String getMessage() {
        return message;
    }
}
