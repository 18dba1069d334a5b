/*
 * Holds the version answer for one agreement: its type, country and channel branch, the version of
 * its latest update, the newest published version and whether signing is forced. toString always
 * writes all six fields with each value quoted, and a null country shows as "null".
 */
package com.hihonor.xcloud.ams.agrs.client.common.entity.getver.resp;

import java.io.Serializable;

/**
 * 版本信息
 *
 */
public class GetVerInfo implements Serializable {
    /**
     * Each entity here has its own fixed serialVersionUID; changing it makes instances serialized
     * earlier fail to deserialize.
     */
    private static final long serialVersionUID = 160840515090833303L;

    private int agrType; // 协议ID

    private String country; // 服务所在国家地区

    private int branchId; // 应用渠道ID

    private long latestVersion; // 协议最新一次更新版本

    private long newestVersion; // 最新发布版本

    private boolean needSign; // 是否需要签署. true表示强制签署, false表示不强制签署

    public int getAgrType() {
        return agrType;
    }

    public int getBranchId() {
        return branchId;
    }

    public String getCountry() {
        return country;
    }

    public long getLatestVersion() {
        return latestVersion;
    }

    public long getNewestVersion() {
        return newestVersion;
    }

    public boolean isNeedSign() {
        return needSign;
    }

    public void setAgrType(int agrType) {
        this.agrType = agrType;
    }

    public void setBranchId(int branchId) {
        this.branchId = branchId;
    }

    public void setCountry(String country) {
        this.country = country;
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

    @Override
    public String toString() {
        // For agrType 1, country "CN", branchId 2, latestVersion 3, newestVersion 4 and needSign
        // true, the output is {
        // "agrType":"1","country":"CN","branchId":"2","latestVersion":"3","newestVersion":"4","needSign":"true"
        // }.
        StringBuilder sbl = new StringBuilder("{ \"agrType\":\"").append(agrType)
                .append("\",\"country\":\"").append(country)
                .append("\",\"branchId\":\"").append(branchId)
                .append("\",\"latestVersion\":\"").append(latestVersion)
                .append("\",\"newestVersion\":\"").append(newestVersion)
                .append("\",\"needSign\":\"").append(needSign)
                .append("\" }");
        return sbl.toString();
    }
}
