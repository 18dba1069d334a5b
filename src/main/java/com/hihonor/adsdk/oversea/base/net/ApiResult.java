package com.hihonor.adsdk.oversea.base.net;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * The ads server's reply envelope: a result code (0 is success), its message, and the data.
 */
@Keep
public class ApiResult<T> {
    public static final int CODE_SUCCESS = 0;

    @SerializedName("code")
    public int code;

    @SerializedName("message")
    public String message;

    @SerializedName("data")
    public T data;

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }

    @Override
    public String toString() {
        return "ApiResult{code=" + code + ", message=" + message + ", hasData=" + (data != null) + "}";
    }
}
