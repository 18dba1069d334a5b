/*
 * Serializable Gson request body with a resource type and a sign value, both strings sent under
 * their annotated keys. The fields sit after the accessors, but Gson maps them by annotation, not
 * by position.
 */
package com.hihonor.android.thememanager.hitop.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetSortReqBean implements Serializable {
    public String getResType() {
        return resType;
    }

    public void setResType(String resType) {
        this.resType = resType;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    @SerializedName("resType")
    private String resType;


    @SerializedName("sign")
    private String sign;

}
