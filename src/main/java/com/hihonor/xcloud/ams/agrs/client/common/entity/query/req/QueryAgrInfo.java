/*
 * Describes one agreement in a query request: its type, country, channel branch, an optional
 * device model and optional grey keywords. toString renders it as JSON-like text in the same
 * layout as the version request entity, always with the first three fields, then the device model
 * and keyword list only when they are set.
 */
package com.hihonor.xcloud.ams.agrs.client.common.entity.query.req;

import java.io.Serializable;
import java.util.List;

import unnamed.DispatchAdapter;
import unnamed.CollectionUtils;
import unnamed.KindDispatcher;

public class QueryAgrInfo implements Serializable {
    private static final long serialVersionUID = 160840515090833304L;

    private int agrType; // 协议ID

    private String country; // 服务所在国家地区

    private int branchId; // 应用渠道ID

    private String deviceModel; // 设备型号

    private List<String> greyKeyWordList; // 灰度关键字

    /**
     * Appends one quoted keyword with a trailing comma; toString depends on that comma being the
     * last character written.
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

    public String getDeviceModel() {
        return deviceModel;
    }

    public List<String> getGreyKeyWordList() {
        return greyKeyWordList;
    }

    public void setGreyKeyWordList(List<String> greyKeyWordList) {
        this.greyKeyWordList = greyKeyWordList;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setBranchId(int branchId) {
        this.branchId = branchId;
    }

    public void setAgrType(int agrType) {
        this.agrType = agrType;
    }

    @Override
    public String toString() {
        StringBuilder sbl = KindDispatcher.newBuilder("{ \"agrType\":\"").append(agrType)
                .append("\",\"country\":\"").append(country)
                .append("\",\"branchId\":\"").append(branchId).append("\"");
        if (deviceModel != null) {
            sbl.append(",\"deviceModel\":\"").append(deviceModel).append("\"");
        }
        // Skipped for a null or empty list, so the bracket replacement below always has at least
        // one keyword's comma to overwrite.
        if (!CollectionUtils.isEmpty(greyKeyWordList)) {
            sbl.append(",\"greyKeyWordList\":[");
            greyKeyWordList.forEach(s -> appendQuoted(sbl, s));
            // With keywords "x" and "y", this turns ["x","y", into ["x","y"].
            sbl.replace(sbl.length()-1, sbl.length(), "]");
        }
        return sbl.append(" }").toString();
    }
}
