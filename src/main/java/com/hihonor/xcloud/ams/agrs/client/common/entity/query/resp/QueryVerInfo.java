/*
 * Carries the version summary for one agreement in a query result: its type, country, channel
 * branch, newest published version and latest update version. This is the same data as the version
 * lookup answer without the forced-signing flag. toString always writes all five fields as quoted
 * values.
 */
package com.hihonor.xcloud.ams.agrs.client.common.entity.query.resp;

import java.io.Serializable;

public class QueryVerInfo implements Serializable {
    private static final long serialVersionUID = 160840515090833306L;

    private int agrType; // 协议ID

    private String country; // 服务所在国家地区

    private int branchId; // 应用渠道ID

    private long newestVersion; // 最新发布版本

    private long latestVersion; // 协议最新一次更新版本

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

    public void setNewestVersion(long newestVersion) {
        this.newestVersion = newestVersion;
    }

    @Override
    public String toString() {
        // Unset longs print as 0, so agrType 1 with nothing else set gives {
        // "agrType":"1","country":"null","branchId":"0","newestVersion":"0","latestVersion":"0" }.
        StringBuilder sbl = new StringBuilder("{ \"agrType\":\"").append(agrType)
                .append("\",\"country\":\"").append(country)
                .append("\",\"branchId\":\"").append(branchId)
                .append("\",\"newestVersion\":\"").append(newestVersion)
                .append("\",\"latestVersion\":\"").append(latestVersion)
                .append("\" }");
        return sbl.toString();
    }
}
