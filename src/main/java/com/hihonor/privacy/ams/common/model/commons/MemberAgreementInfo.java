/*
 * Query keys for an agreement signed by a member: brand, country and an agreement number, all
 * marked for runtime validation, with optional language and version. Unlike the other key holders,
 * it identifies the agreement by agrNo rather than agrType.
 */
package com.hihonor.privacy.ams.common.model.commons;

import com.hihonor.privacy.ams.common.annotation.NotBlank;
import com.hihonor.privacy.ams.common.annotation.NotNull;

/**
 * 查询会员签署协议信息基础数据
 */

public class MemberAgreementInfo {

    /**
     * 品牌Id
     */
    @NotNull
    private Integer branchId;

    /**
     * 语言
     */
    private String language;

    /**
     * 版本号
     */
    private Long version;

    /**
     * 国家code
     */
    @NotBlank
    private String country;

    /**
     * 协议编号
     */
    @NotNull
    private Integer agrNo;

    /**
     * @return branchId
     */
    public Integer getBranchId() {
        return branchId;
    }

    /**
     * @return language
     */
    public String getLanguage() {
        // Unmarked, so it may be null or empty.
        return language;
    }

    /**
     * @return version
     */
    public Long getVersion() {
        // Unmarked boxed Long that stays null when no version was set.
        return version;
    }

    /**
     * @return country
     */
    public String getCountry() {
        return country;
    }

    /**
     * @return agrNo
     */
    public Integer getAgrNo() {
        // Boxed Integer under @NotNull. The marker only matters where validation runs, so this
        // getter can return null.
        return agrNo;
    }

    /**
     * @param branchId branchId
     */
    public void setBranchId(Integer branchId) {
        this.branchId = branchId;
    }

    /**
     * @param language language
     */
    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * @param version version
     */
    public void setVersion(Long version) {
        this.version = version;
    }

    /**
     * @param country country
     */
    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * @param agrNo agrNo
     */
    public void setAgrNo(Integer agrNo) {
        this.agrNo = agrNo;
    }
}
