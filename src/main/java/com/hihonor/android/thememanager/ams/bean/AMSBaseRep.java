/*
 * Base response envelope that Gson fills from JSON keys named by @SerializedName. The AMS response
 * classes extend it and add their own payload fields. Gson also fills inherited fields, so every
 * subclass carries these three.
 */
package com.hihonor.android.thememanager.ams.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AMSBaseRep implements Serializable {
    /**
     * If the key is absent, the value stays at the int default of 0.
     */
    @SerializedName("errorCode")
    private int errorCode;
    /**
     * Typed Object, so Gson accepts a string, number or nested JSON value here.
     */
    @SerializedName("errorMessage")
    private Object errorMessage;
    /**
     * Holds a JSON payload as raw text. Callers must parse it themselves.
     */
    @SerializedName("jsonResult")
    private String jsonResult;

    public int getErrorCode() {
        return this.errorCode;
    }

    public Object getErrorMessage() {
        return this.errorMessage;
    }

    public String getJsonResult() {
        return this.jsonResult;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(Object errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setJsonResult(String jsonResult) {
        this.jsonResult = jsonResult;
    }
}
