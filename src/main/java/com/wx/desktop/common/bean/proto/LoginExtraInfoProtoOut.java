/*
 * Holds three URL strings and a boxed gray version number, mapped by protostuff under tags 1 to 4,
 * with plain getters, setters and a toString.
 */
package com.wx.desktop.common.bean.proto;

import androidx.annotation.Keep;

import io.protostuff.Tag;

import java.io.Serializable;

@Keep
public class LoginExtraInfoProtoOut implements Serializable {


    /**
     * webh5url
     */
    @Tag(1)
    private String h5Url;

    /**
     * web 灰度
     */
    @Tag(2)
    private Integer grayVer;

    /**
     * h5 资源
     */
    @Tag(3)
    private String h5ResUrl;
    /**
     * 新地址
     */
    @Tag(4)
    private String newH5Url;

    /**
     * Returns a boxed Integer that stays null when never set, so assigning it straight to an int
     * throws NullPointerException; check for null first.
     */
    public Integer getGrayVer() {
        return grayVer;
    }

    public String getH5ResUrl() {
        return h5ResUrl;
    }

    public String getH5Url() {
        return h5Url;
    }

    public String getNewH5Url() {
        return newH5Url;
    }

    /**
     * Passing null clears the version.
     */
    public void setGrayVer(Integer grayVer) {
        this.grayVer = grayVer;
    }

    public void setH5ResUrl(String h5ResUrl) {
        this.h5ResUrl = h5ResUrl;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public void setNewH5Url(String newH5Url) {
        this.newH5Url = newH5Url;
    }

    @Override
    public String toString() {
        return "LoginExtraInfoProtoOut{" +
                "h5Url='" + h5Url + "'" +
                "h5ResUrl='" + h5ResUrl + "', grayVer=" + grayVer + ", newH5Url=" + newH5Url + '}';
    }
}
