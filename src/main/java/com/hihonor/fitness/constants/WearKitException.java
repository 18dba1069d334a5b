/*
 * Unchecked exception carrying a numeric error code; its message is looked up from
 * WearKitErrorCode.
 */
package com.hihonor.fitness.constants;

import unnamed.WearKitErrorCode;

/**
 * 异常抛出类
 */
public class WearKitException extends RuntimeException {

    private int errorCode;

    public WearKitException(int errorCode) {
        super(WearKitErrorCode.getErrorMsgFromCode(errorCode));
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public static WearKitException convertIllegalStateException(IllegalStateException exception) {
        // A null exception maps to code 1; otherwise the exception's message text is converted to
        // a code.
        if (exception == null) {
            return new WearKitException(1);
        } else {
            return new WearKitException(WearKitErrorCode.convertStringToErrorCode(exception.getMessage()));
        }
    }
}
