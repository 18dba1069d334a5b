/*
 * Serializable request holder for signing information: agreement type, country, branch, content
 * tag, language, consent flag and keyword list. It has plain accessors and a toString that renders
 * the fields as JSON-like text, writing number and boolean values as quoted strings.
 */
package com.hihonor.xcloud.ams.agrs.client.common.entity.save.req;

import java.io.Serializable;
import java.util.List;

import unnamed.AbilityRegistrarConsumer;
import unnamed.CollectionUtils;
import unnamed.DispatchAdapter;

/**
 * 签名信息
 *
 */
public class SaveSignInfo implements Serializable {
    /**
     * A fixed value keeps serialized forms of this class readable across builds as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 160840515090833307L;

    /**
     * 签名类型
     */
    private int agrType;

    /**
     * 国家码
     */
    private String country;

    /**
     * 品牌
     */
    private int branchId;

    /**
     * 内容标签
     */
    private String contentTag;

    /**
     * 语言
     */
    private String language;

    /**
     * 是否同意
     */
    private boolean isAgree = false;

    /**
     * 灰色关键字列表
     */
    private List<String> greyKeyWordList;

    public int getAgrType() {
        return this.agrType;
    }

    public int getBranchId() {
        return this.branchId;
    }

    public String getContentTag() {
        return this.contentTag;
    }

    public String getCountry() {
        return this.country;
    }

    public List<String> getGreyKeyWordList() {
        return this.greyKeyWordList;
    }

    public String getLanguage() {
        return this.language;
    }

    public boolean isAgree() {
        return this.isAgree;
    }

    public void setAgrType(int agrType) {
        this.agrType = agrType;
    }

    public void setAgree(boolean isAgree) {
        this.isAgree = isAgree;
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

    public void setGreyKeyWordList(List<String> greyKeyWordList) {
        this.greyKeyWordList = greyKeyWordList;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    @Override
    public String toString() {
        // agrType, country and branchId are always written. With agrType 1, country "CN", branchId
        // 0 and nothing else set, the result is {
        // "agrType":"1","country":"CN","branchId":"0","isAgree":"false" }. A null country is
        // written as null inside the quotes.
        StringBuilder s = new StringBuilder().append("{ \"agrType\":\"").append(this.agrType).append("\",\"country\":\"").append(this.country).append("\",\"branchId\":\"").append(this.branchId).append("\"");
        if (this.contentTag != null) {
            s.append(",\"contentTag\":\"").append(this.contentTag).append("\"");
        }
        if (this.language != null) {
            s.append(",\"language\":\"").append(this.language).append("\"");
        }
        s.append(",\"isAgree\":\"").append(this.isAgree).append("\"");
        // The list part appears only when CollectionUtils.isEmpty reports entries, and each entry
        // is appended by the AbilityRegistrarConsumer.
        if (!CollectionUtils.isEmpty(this.greyKeyWordList)) {
            s.append(",\"greyKeyWordList\":[");
            this.greyKeyWordList.forEach(new AbilityRegistrarConsumer(s, 6));
            // replace the trailing comma with the closing bracket
            s.replace(s.length() - 1, s.length(), "]");
        }
        return s.append(" }").toString();
    }

    public static void appendQuoted(StringBuilder sb, String s) {
        // Passes the opening quote, the value, and a closing quote followed by a comma to
        // DispatchAdapter.appendThree.
        DispatchAdapter.appendThree(sb, "\"", s, "\",");
    }
}
