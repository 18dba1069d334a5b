// Stand-in for the push SDK's error codes (com.hihonor.push.sdk.internal.HonorPushErrorEnum).
package com.hihonor.push.sdk.internal;

import com.hihonor.push.sdk.common.data.ApiException;

public enum HonorPushErrorEnum {
    SUCCESS(0, "success"),
    ERROR_NOT_INITIALIZED(8001001, "push sdk not initialized"),
    ERROR_INTERNAL_ERROR(8001002, "internal error"),
    ERROR_UNKNOWN(8001003, "unknown error");

    private final int errorCode;
    private final String message;

    HonorPushErrorEnum(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public ApiException toApiException() {
        return new ApiException(errorCode, message);
    }

    public static HonorPushErrorEnum fromCode(int code) {
        for (HonorPushErrorEnum e : values()) {
            if (e.errorCode == code) {
                return e;
            }
        }
        return ERROR_UNKNOWN;
    }
}
