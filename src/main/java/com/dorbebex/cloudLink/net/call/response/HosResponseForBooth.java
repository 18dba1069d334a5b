/*
 * Gson-mapped response whose JSON keys data, cnMessage, code and success fill its four fields;
 * unlike HosCloudLinkResponse, its code is a string and it carries a success flag.
 */
package com.dorbebex.cloudLink.net.call.response;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class HosResponseForBooth {

    @SerializedName("data")
    private Object data;

    public String getCnMessage() {
        return cnMessage;
    }

    public void setCnMessage(String cnMessage) {
        this.cnMessage = cnMessage;
    }

    @SerializedName("cnMessage")
    private String cnMessage;
    @SerializedName("code")
    private String code;



    @SerializedName("success")
    private boolean success;


    public Object getData() {
        return data;
    }

    public String getCode() {
        return code;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @NonNull
    @Override
    public String toString() {
        return "HosResponseForBooth{" +
                "data=" + data +
                ", cnMessage='" + cnMessage + '\'' +
                ", code='" + code + '\'' +
                ", success=" + success +
                '}';
    }
}
