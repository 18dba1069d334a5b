/*
 * Agreement key fields plus the content tag, language and agree flag for one signing.
 * CompleteSignInformation extends it.
 */
package com.hihonor.privacy.ams.common.model.commons;

public class SignInformation extends AgreementInformation {
    /**
     * 协议内容标识
     */
    private String contentTag;

    /**
     * 语言信息
     */
    private String language;

    /**
     * 是否同意，true则表明用户已签署该协议，false则表明用户未签署该协议
     */
    private Boolean isAgree;


    /**
     * @return contentTag
     */
    public String getContentTag() {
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
        // Null when never set, which is distinct from false (not signed).
        return isAgree;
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
        // Stores the boxed value as given, null included.
        isAgree = agree;
    }

}
