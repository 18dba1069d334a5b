/*
 * Common result envelope: a code and an info string, each read from a lower-case or camel-case
 * JSON key, plus a success test on the code.
 */
package com.hihonor.android.thememanager.hitop.entity;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class BaseResponse {
    /**
     * Gson accepts either spelling; if both keys appear, the one processed last wins.
     */
    @SerializedName(value = "resultcode", alternate = {"resultCode"})
    private String resultCode;

    @SerializedName(value = "resultinfo", alternate = {"resultInfo"})
    private String resultInfo;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultInfo() {
        return resultInfo;
    }

    /**
     * True only for the exact string "0"; null, "00" or " 0" give false, while a bare JSON number
     * 0 is read by Gson as the text "0" and passes.
     */
    public boolean isSuccess() {
        return "0".equals(resultCode);
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultInfo(String resultInfo) {
        this.resultInfo = resultInfo;
    }

    @Override
    @NonNull
    public String toString() {
        return "BaseResponse{resultInfo='" + resultInfo + '\'' + ", resultCode='" + resultCode + '\'' + '}';
    }
}
