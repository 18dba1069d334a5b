package com.hihonor.privacy.ams.common.model.commons;

import com.hihonor.privacy.ams.common.annotation.NotBlank;
import com.hihonor.privacy.ams.common.annotation.NotNull;

/**
 * 基础请求字段
 */
public class SignInfo {
    /**
     * 品牌Id
     */
    @NotNull
    private Integer branchId;
    /**
     * 国家对应的code
     */
    @NotBlank
    private String country;

    /**
     * 协议签署类型
     */
    @NotNull
    private Integer agrType;

    /**
     * 协议内容标识
     */
    private String contentTag;

    /**
     * 语言信息
     */
    private String language;

    /**
     * 是否同意
     */
    private Boolean isAgree;

    /**
     * 签署时间
     */
    private Long signTime;

    /**
     * @return branchId
     */
    public Integer getBranchId() {
        // Marked @NotNull; boxed, so check before unboxing.
        return branchId;
    }

    /**
     * @return country
     */
    public String getCountry() {
        // @NotBlank: null, empty and whitespace-only values fail.
        return country;
    }

    /**
     * @return agrType
     */
    public Integer getAgrType() {
        // Marked @NotNull; boxed, so check before unboxing.
        return agrType;
    }

    /**
     * @return contentTag
     */
    public String getContentTag() {
        // Has no annotation, so it may be null.
        return contentTag;
    }

    /**
     * @return language
     */
    public String getLanguage() {
        return language;
    }

    /**
     * @return isAgree
     */
    public Boolean getIsAgree() {
        // Boxed, so null is possible and differs from false; check it before using it as a
        // condition.
        return isAgree;
    }

    /**
     * @return signTime
     */
    public Long getSignTime() {
        // Boxed, may be null.
        return signTime;
    }

    /**
     * @param branchId branchId
     */
    public void setBranchId(Integer branchId) {
        this.branchId = branchId;
    }

    /**
     * @param country country
     */
    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * @param agrType agrType
     */
    public void setAgrType(Integer agrType) {
        this.agrType = agrType;
    }

    /**
     * @param contentTag contentTag
     */
    public void setContentTag(String contentTag) {
        this.contentTag = contentTag;
    }

    /**
     * @param language language
     */
    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * @param agree agree
     */
    public void setIsAgree(Boolean agree) {
        // The parameter is named agree but the field stays isAgree.
        isAgree = agree;
    }

    /**
     * @param signTime signTime
     */
    public void setSignTime(Long signTime) {
        this.signTime = signTime;
    }

}
