/*
 * Describes one agreement for a version lookup request: its type, country, channel branch, an
 * optional base version and optional grey keywords. toString writes the required fields first and
 * appends the optional ones only when present, quoting every value as a string.
 */
package com.hihonor.xcloud.ams.agrs.client.common.entity.getver.req;

import java.io.Serializable;
import java.util.List;

import unnamed.DispatchAdapter;
import unnamed.CollectionUtils;
import unnamed.KindDispatcher;

/**
 * 协议信息
 *
 */
public class GetVerAgrInfo implements Serializable {
    private static final long serialVersionUID = 160840515090833302L;

    private int agrType; // 协议ID

    private String country; // 服务所在国家地区

    private int branchId; // 应用渠道ID

    /**
     * Boxed so that a version never set stays null and is left out of toString; the setter takes a
     * primitive and cannot reset it to null.
     */
    private Long fromVersion; // 基准版本

    private List<String> greyKeyWordList; // 灰度关键字

    /**
     * Writes one keyword in quotes followed by a comma, as the suffix argument shows; the list
     * loop in toString relies on that trailing comma.
     */
    private static void appendQuoted(StringBuilder builder, String value) {
        DispatchAdapter.appendThree(builder, "\"", value, "\",");
    }

    public int getAgrType() {
        return agrType;
    }

    public int getBranchId() {
        return branchId;
    }

    public String getCountry() {
        return country;
    }

    public Long getFromVersion() {
        return fromVersion;
    }

    public List<String> getGreyKeyWordList() {
        return greyKeyWordList;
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

    public void setFromVersion(long fromVersion) {
        this.fromVersion = fromVersion;
    }

    public void setGreyKeyWordList(List<String> greyKeyWordList) {
        this.greyKeyWordList = greyKeyWordList;
    }

    @Override
    public String toString() {
        StringBuilder sbl = KindDispatcher.newBuilder("{ \"agrType\":\"").append(agrType)
                .append("\",\"country\":\"").append(country)
                .append("\",\"branchId\":\"").append(branchId)
                .append("\"");
        if (fromVersion != null) {
            sbl.append(",\"fromVersion\":\"").append(fromVersion).append("\"");
        }
        if (!CollectionUtils.isEmpty(greyKeyWordList)) {
            sbl.append(",\"greyKeyWordList\":[");
            greyKeyWordList.forEach(s -> appendQuoted(sbl, s));
            // Overwrites the final character, the comma after the last keyword, with the closing
            // bracket; this runs only for a non-empty list, so there is always such a comma to
            // replace.
            sbl.replace(sbl.length()-1, sbl.length(), "]");
        }
        return sbl.append(" }").toString();
    }

}
