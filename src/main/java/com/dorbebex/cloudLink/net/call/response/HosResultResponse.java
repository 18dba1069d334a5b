/*
 * General result envelope that Gson reads from the keys code, msg, data and cnMessage. The code is
 * kept as a string and converted to an int on demand by getIntCode. Data is typed Object, so it
 * may hold the String passed to the constructor or any structure Gson produces.
 */
package com.dorbebex.cloudLink.net.call.response;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

/**
 * 返回的通用基础消息实体类 ,
 *
 */
public class HosResultResponse {
    @SerializedName("code")
    private String mCode;

    @SerializedName("msg")
    private String mMessage;

    @SerializedName("data")
    private Object mData;

    /**
     * Filled from the cnMessage key and exposed through getErrorMessage; the constructor leaves it
     * null.
     */
    @SerializedName("cnMessage")
    private String mErrorMsg;

    public HosResultResponse(String code, String message, String data) {
        mCode = code;
        mMessage = message;
        mData = data;
    }

    public String getCode() {
        return mCode;
    }

    public Object getData() {
        return mData;
    }

    public String getErrorMessage() {
        return mErrorMsg;
    }

    /**
     * Parses the string code: for example "200" returns 200. Because any parse exception is
     * caught, null, "", " 200", "abc" and values beyond int range all return defaultValue.
     */
    @SuppressLint("NumberDetector")
    public int getIntCode(int defaultValue) {
        try {
            return Integer.parseInt(mCode);
        } catch (Exception ignored) {
            return defaultValue;
        }
    }

    public String getMessage() {
        return mMessage;
    }

    public void setCode(String code) {
        mCode = code;
    }

    public void setData(Object data) {
        mData = data;
    }

    public void setErrorMessage(String mErrorMsg) {
        this.mErrorMsg = mErrorMsg;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    @NonNull
    @Override
    public String toString() {
        return "HosResultResponse{" +
                "code=" + mCode +
                ", message='" + mMessage + '\'' +
                ", errorMsg='" + mErrorMsg + '\'' +
                ", data='" + mData + '\'' +
                '}';
    }
}
