package com.hihonor.adsdk.oversea.base.utils;

import android.text.TextUtils;

/**
 * Maps SDK error codes to the numeric codes used for reporting.
 */
public class ErrorCodeMapper {

    public static int mapErrorCode(int sdkErrorCode) {
        return mapErrorCodeFull(sdkErrorCode, -1, "");
    }

    public static int mapErrorCodeWithMessage(int sdkErrorCode, String errorMessage) {
        return mapErrorCodeFull(sdkErrorCode, -1, errorMessage);
    }

    public static int mapErrorCodeWithSubtype(int sdkErrorCode, int errorSubType) {
        return mapErrorCodeFull(sdkErrorCode, errorSubType, "");
    }

    /**
     * @param sdkErrorCode SDK error code
     * @param errorSubType refines code 3; -1 when unknown
     * @param errorMessage error text; refines code 0 by whether it is empty
     */
    public static int mapErrorCodeFull(int sdkErrorCode, int errorSubType, String errorMessage) {
        switch (sdkErrorCode) {
            case 103:
                return 3;
            case 0:
                // A null message counts as empty, just like "".
                return TextUtils.isEmpty(errorMessage) ? 110 : 111;
            case 1:
                return 1;
            case 2:
                return 0;
            case 3:
                // Subtype -1 or any value not listed falls through to 2.
                if (errorSubType == 3) return 108;
                if (errorSubType == 2) return 109;
                if (errorSubType == 1) return 107;
                return 2;
            case 4:
                return 6;
            case 5:
                return 5;
            // Every code not listed above maps to -1.
            default:
                return -1;
        }
    }
}
