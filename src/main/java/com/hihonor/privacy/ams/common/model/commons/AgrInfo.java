/*
 * Holds the three keys that pick an agreement: brand, country and agreement type. Each is marked
 * for runtime validation.
 */
package com.hihonor.privacy.ams.common.model.commons;

import com.hihonor.privacy.ams.common.annotation.NotBlank;
import com.hihonor.privacy.ams.common.annotation.NotNull;

/**
 * 协议信息
 */
public class AgrInfo {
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
     * @return branchId
     */
    public Integer getBranchId() {
        // Can return null, since nothing in this class enforces the marker.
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
     * @param branchId branchId
     */
    public void setBranchId(Integer branchId) {
        // Stores null as given. The @NotNull and @NotBlank markers take effect only where
        // something reads them by reflection.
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
}
