/*
 * Serializable Gson request body for a page of sort tags, holding a cursor, a page size, a
 * resource type and a sign, all strings under their annotated keys.
 */
package com.hihonor.android.thememanager.hitop.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetSortTagReqBean implements Serializable {
    public String getCursor() {
        return cursor;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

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

    /**
     * This is a String, while GetSortTagRspBean returns cursor as an int, so passing a response
     * cursor into the next request needs a conversion such as String.valueOf.
     */
    @SerializedName("cursor")
    private String cursor;

    @SerializedName("pageSize")
    private String pageSize;

    @SerializedName("resType")
    private String resType;

    @SerializedName("sign")
    private String sign;
}
