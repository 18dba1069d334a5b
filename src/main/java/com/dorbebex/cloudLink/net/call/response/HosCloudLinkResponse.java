/*
 * Holds a cloud response made of an integer code, a message and a string payload, which Gson maps
 * from the JSON keys code, msg and data.
 */
package com.dorbebex.cloudLink.net.call.response;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

/**
 * 响应消息实体类
 *
 */
public class HosCloudLinkResponse {

    @SerializedName("code")
    private int mCode;

    @SerializedName("msg")
    private String mMessage;

    @SerializedName("data")
    private String mData = "";

    public HosCloudLinkResponse(int mCode, String mMessage) {
        this.mCode = mCode;
        this.mMessage = mMessage;
    }

    public HosCloudLinkResponse(int code, String message, String data) {
        mCode = code;
        mMessage = message;
        mData = data;
    }

    public int getCode() {
        return mCode;
    }

    public String getData() {
        return mData;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setCode(int code) {
        mCode = code;
    }

    public void setData(String data) {
        mData = data;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints all three fields; a null message or data shows as the text null.
        return "HosCloudLinkResponse{" +
                "mCode=" + mCode +
                ", mMessage='" + mMessage + '\'' +
                ", mData='" + mData + '\'' +
                '}';
    }
}
