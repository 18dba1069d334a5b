/*
 * Holds the signing state of one agreement in a query result: which agreement it is (type,
 * country, branch, language, content tag), whether the user agreed or refused, the signed
 * historical version and the latest sign time, plus the newest published version, the latest
 * update version and whether signing is forced. toString writes all eleven fields unconditionally
 * and quotes every value, so null strings appear as "null".
 */
package com.hihonor.xcloud.ams.agrs.client.common.entity.query.resp;

import java.io.Serializable;

/**
 * 签署信息
 *
 */
public class QuerySignInfo implements Serializable {
    private static final long serialVersionUID = 160840515090833305L;

    private int agrType; // 协议ID

    private String country; // 服务所在国家地区

    private int branchId; // 应用渠道ID

    private String language; // 语言

    private String contentTag; // 细分信息

    /**
     * The field keeps the "is" prefix while its accessors are isAgree and setAgree, so
     * JavaBeans-style tools see a property named agree, whereas toString writes the key isAgree.
     */
    private boolean isAgree; // 签署标志. true表示签署, false表示拒绝

    /**
     * Holds the version that was signed; nothing here relates it to newestVersion or
     * latestVersion, so any comparison is left to callers.
     */
    private long version; //签署的版本(历史版本)

    /**
     * Stored as a plain long with no unit fixed by this class; an unset value reads as 0.
     */
    private long signTime; //最近一次的签署时间

    private long newestVersion; // 最新发布版本

    private long latestVersion; // 协议最新一次更新版本

    private boolean needSign; // 是否需要签署. true表示强制签署, false表示不强制签署

    public int getAgrType() {
        return agrType;
    }

    public int getBranchId() {
        return branchId;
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

    public long getLatestVersion() {
        return latestVersion;
    }

    public long getNewestVersion() {
        return newestVersion;
    }

    public long getSignTime() {
        return signTime;
    }

    public long getVersion() {
        return version;
    }

    public boolean isAgree() {
        return isAgree;
    }

    public boolean isNeedSign() {
        return needSign;
    }

    public void setAgrType(int agrType) {
        this.agrType = agrType;
    }

    public void setAgree(boolean agree) {
        isAgree = agree;
    }

    public void setBranchId(int branchId) {
        this.branchId = branchId;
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

    public void setLatestVersion(long latestVersion) {
        this.latestVersion = latestVersion;
    }

    public void setNeedSign(boolean needSign) {
        this.needSign = needSign;
    }

    public void setNewestVersion(long newestVersion) {
        this.newestVersion = newestVersion;
    }

    public void setSignTime(long signTime) {
        this.signTime = signTime;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // An entity with agrType 2, country "CN", branchId 1, no language or tag and isAgree false
        // begins {
        // "agrType":"2","country":"CN","branchId":"1","language":"null","contentTag":"null","isAgree":"false",
        // and continues through the version, time and signing fields.
        StringBuilder sbl = new StringBuilder("{ \"agrType\":\"").append(agrType)
                .append("\",\"country\":\"").append(country)
                .append("\",\"branchId\":\"").append(branchId)
                .append("\",\"language\":\"").append(language)
                .append("\",\"contentTag\":\"").append(contentTag)
                .append("\",\"isAgree\":\"").append(isAgree)
                .append("\",\"version\":\"").append(version)
                .append("\",\"signTime\":\"").append(signTime)
                .append("\",\"newestVersion\":\"").append(newestVersion)
                .append("\",\"latestVersion\":\"").append(latestVersion)
                .append("\",\"needSign\":\"").append(needSign)
                .append("\" }");
        return sbl.toString();
    }
}
