/*
 * Serializable Gson model of an access-token result: a result code and message, the numeric user
 * id and the token itself, each filled from the JSON key in its annotation. The setters only
 * overwrite fields, and nothing here checks the result code before the token is read.
 */
package com.hihonor.android.thememanager.hitop.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetAccessTokenBean implements Serializable {

    @SerializedName("resultCode")
    private String resultCode;
    @SerializedName("resultInfo")
    private String resultInfo;
    /**
     * Because this is a primitive long, it stays 0 when the key is absent.
     */
    @SerializedName("userId")
    private long userId;
    @SerializedName("accessToken")
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultInfo() {
        return resultInfo;
    }

    public long getUserId() {
        return userId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultInfo(String resultInfo) {
        this.resultInfo = resultInfo;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
