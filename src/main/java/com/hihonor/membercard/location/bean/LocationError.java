package com.hihonor.membercard.location.bean;

import androidx.annotation.Keep;

/**
 * Why a location or POI lookup failed: an error code and its message.
 */
@Keep
public class LocationError {
    private int errorCode;
    private String errorMsg;

    public LocationError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public String toString() {
        return "LocationError{errorCode=" + errorCode + ", errorMsg='" + errorMsg + "'}";
    }
}
