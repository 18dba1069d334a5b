/*
 * Serializable bean for a permission group with a group name, a URL, a dark URL and a list of
 * Detail entries; the three string getters never return null.
 */
package com.hihonor.gamecenter.attributionsdk.base.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class Permission implements Serializable {
    private String darkUrl;
    private List<Detail> detail;
    private String group;
    private String url;

    /**
     * Replaces a null field with "" and stores it, so the first call changes the object's state;
     * getGroup and getUrl do the same.
     */
    public String getDarkUrl() {
        if (this.darkUrl == null) {
            this.darkUrl = "";
        }
        return this.darkUrl;
    }

    /**
     * Unlike the string getters, returns the stored list as is, which may be null.
     */
    public List<Detail> getDetail() {
        return this.detail;
    }

    public String getGroup() {
        if (this.group == null) {
            this.group = "";
        }
        return this.group;
    }

    public String getUrl() {
        if (this.url == null) {
            this.url = "";
        }
        return this.url;
    }

    public void setDarkUrl(String darkUrl) {
        this.darkUrl = darkUrl;
    }

    public void setDetail(List<Detail> detail) {
        this.detail = detail;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
