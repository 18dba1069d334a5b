/*
 * Holds the agreement type, country, language and content tag that identify an agreement in a
 * delete request, with a toString that writes them as JSON-like text.
 */
package com.hihonor.xcloud.ams.agrs.client.common.entity.delete.req;

import java.io.Serializable;

/**
 * 协议基本信息
 *
 */
public class RemoveInfo implements Serializable {
    private static final long serialVersionUID = 160840515090833301L;

    private int agrType; // 协议ID

    private String country; // 服务所在国家地区

    private String language; // 语言

    private String contentTag; // 协议细分

    public int getAgrType() {
        return agrType;
    }

    public String getContentTag() {
        return contentTag;
    }

    public String getCountry() {
        return country;
    }

    public String getLanguage() {
        return language;
    }

    public void setAgrType(int agrType) {
        this.agrType = agrType;
    }

    public void setContentTag(String contentTag) {
        this.contentTag = contentTag;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    @Override
    public String toString() {
        // agrType and country are always written, and a null country appears as "null" inside
        // quotes; agrType 5 with country "CN" gives {"agrType":"5","country":"CN"}.
        StringBuilder sbl = new StringBuilder("{\"agrType\":\"").append(agrType).append("\",\"country\":\"")
                .append(country).append("\"");
        // language and contentTag are added only when non-null, each with a leading comma, so no
        // trailing comma ever needs removing.
        if( language != null) {
            sbl.append(",\"language\":\"").append(language).append("\"");
        }
        if (contentTag != null) {
            sbl.append(",\"contentTag\":\"").append(contentTag).append("\"");
        }
        return sbl.append("}").toString();
    }

}
