package com.misadex.http.apiclient.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of the desktop server's answers: a business code (1 is success) and a message.
 * GsonResponseConverter reads every body with a "code" field as this first; the typed responses
 * (ItemResponse, SimpleResultResponse, UserInfoResponse, ...) extend it.
 */
public class CommonResponse {
    @SerializedName("code")
    public int code;

    @SerializedName("msg")
    public String msg;
}
