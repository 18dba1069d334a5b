/*
 * Signing-failure variant of AmsSdkException. It declares its own code and message fields, hiding
 * the parent's, and overrides both getters to return them.
 */
package com.hihonor.privacy.ams.common.exception;

import androidx.annotation.Nullable;

import com.hihonor.privacy.ams.common.enumerate.ErrorCode;

public class AmsSignException extends AmsSdkException {
    private static final long serialVersionUID = 501429036978030308L;

    /**
     * 错误码
     */
    private int code;

    private final String message;

    public AmsSignException(String message) {
        super(message);
        this.message = message;
    }

    /**
     * The parent's code stays 0 here, but the getCode override returns this class's code.
     */
    public AmsSignException(int code, String message) {
        super(message);
        this.code = code;
        this.message = message;
    }

    /**
     * Code stays 0 in both this class and the parent.
     */
    public AmsSignException(Throwable cause) {
        super(cause);
        this.message = cause.getMessage();
    }

    public AmsSignException(ErrorCode errorCode) {
        super(errorCode);
        this.code = errorCode.getCode();
        this.message = errorCode.getMessage();
    }

    @Override
    public int getCode() {
        return code;
    }

    @Nullable
    @Override
    public String getMessage() {
        return message;
    }
}
