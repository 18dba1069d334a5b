/*
 * Parameters for revoking an agreement. Country and agreement type are marked for runtime
 * validation, while content tag and language are optional. Unlike the other key holders, it has no
 * brand id.
 */
package com.hihonor.privacy.ams.common.model.commons;

import com.hihonor.privacy.ams.common.annotation.NotBlank;
import com.hihonor.privacy.ams.common.annotation.NotNull;

/**
 * 撤回基础内容参数
 */
public class RevokeInfo {
    /**
     * 国家信息
     */
    @NotBlank
    private String country;

    /**
     * 协议类型
     */
    @NotNull
    private Integer agrType;

    /**
     * 内容标识
     */
    private String contentTag;

    /**
     * 语言信息
     */
    private String language;


    /**
     * @return country
     */
    public String getCountry() {
        // Marked @NotBlank, but the setter itself accepts any value, null included.
        return country;
    }

    /**
     * @return agrType
     */
    public Integer getAgrType() {
        // Boxed Integer that stays null until set.
        return agrType;
    }

    /**
     * @return contentTag
     */
    public String getContentTag() {
        // Unmarked and may be null.
        return contentTag;
    }

    /**
     * @return language
     */
    public String getLanguage() {
        // Unmarked like contentTag, and may be null.
        return language;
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

}
