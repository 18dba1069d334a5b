/*
 * Describes one ad entry as a protostuff message: an id, a package, an icon URL, a list of
 * exposure URLs and a packData string. The accessors pass values straight through, and toString
 * prints all five fields.
 */
package com.wx.desktop.common.bean.proto;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;

import io.protostuff.Tag;

import java.util.List;

@Keep
public class PageAdDetail {

    @Tag(1)
    private int id;

    @Tag(2)
    private String appPkg;

    @Tag(3)
    private String appIconUrl;

    @Expose(serialize = false)
    @Tag(4)
    private List<String> exposureUrl;

    @Tag(5)
    private String packData;

    public String getAppIconUrl() {
        return appIconUrl;
    }

    public String getAppPkg() {
        return appPkg;
    }

    public List<String> getExposureUrl() {
        return exposureUrl;
    }

    public int getId() {
        return id;
    }

    public String getPackData() {
        return packData;
    }

    public void setAppIconUrl(String appIconUrl) {
        this.appIconUrl = appIconUrl;
    }

    public void setAppPkg(String appPkg) {
        this.appPkg = appPkg;
    }

    public void setExposureUrl(List<String> exposureUrl) {
        this.exposureUrl = exposureUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPackData(String packData) {
        this.packData = packData;
    }

    @Override
    public String toString() {
        return "PageAdDetail{" +
                "id=" + id +
                ", appPkg='" + appPkg + '\'' +
                ", appIconUrl='" + appIconUrl + '\'' +
                ", exposureUrl=" + exposureUrl +
                ", packData='" + packData + '\'' +
                '}';
    }
}
