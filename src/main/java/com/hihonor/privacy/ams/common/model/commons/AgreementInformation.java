/*
 * Key fields that locate an agreement (brand, country and type), marked for runtime validation. It
 * also holds optional grey keywords, a creation time and a from-version. SignInformation and
 * AgreementVersionInformation both extend it, so their instances carry these fields too.
 */
package com.hihonor.privacy.ams.common.model.commons;

import com.hihonor.privacy.ams.common.annotation.NotBlank;
import com.hihonor.privacy.ams.common.annotation.NotNull;

import java.util.List;

/**
 * 用于定位协议的关键字段
 */
public class AgreementInformation {
    /**
     * 品牌Id
     */
    @NotNull
    private Integer branchId;

    /**
     * 国家code
     */
    @NotBlank
    private String country;

    /**
     * 协议类型
     */
    @NotNull
    private Integer agrType;

    /**
     * 灰度关键字
     */
    private List<String> greyKeyWordList;


    /**
     * Boxed Long with no validation marker, so it may stay null.
     */
    private Long createTime;

    /**
     * 协议版本号
     */
    private Long fromVersion;


    /**
     * @return branchId
     */
    public Integer getBranchId() {
        return branchId;
    }

    /**
     * @return country
     */
    public String getCountry() {
        return country;
    }

    /**
     * @return agrType
     */
    public Integer getAgrType() {
        return agrType;
    }

    /**
     * @return greyKeyWordList
     */
    public List<String> getGreyKeyWordList() {
        // Returns the stored list itself, so changes made through it also change this object.
        return greyKeyWordList;
    }

    /**
     * @return createTime
     */
    public Long getCreateTime() {
        return createTime;
    }

    /**
     * @return fromVersion
     */
    public Long getFromVersion() {
        // Unmarked and boxed; it may be null and nothing here checks it.
        return fromVersion;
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
     * @param greyKeyWordList greyKeyWordList
     */
    public void setGreyKeyWordList(List<String> greyKeyWordList) {
        // Keeps the caller's list reference as it is; null is stored as null.
        this.greyKeyWordList = greyKeyWordList;
    }

    /**
     * @param createTime createTime
     */
    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    /**
     * @param fromVersion fromVersion
     */
    public void setFromVersion(Long fromVersion) {
        this.fromVersion = fromVersion;
    }
}
