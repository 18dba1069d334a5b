/*
 * Sign record built on SignInformation. It adds the version-status fields that
 * AgreementVersionInformation also has, plus the sign time and the version last agreed to. Because
 * it extends SignInformation, not AgreementVersionInformation, those three fields are declared
 * again here. Neither class is assignable to the other.
 */
package com.hihonor.privacy.ams.common.model.commons;

import com.hihonor.privacy.ams.common.utils.GsonUtil;

/**
 * 用户签署信息
 */
public class CompleteSignInformation extends SignInformation {
    /**
     * 协议最新版本号
     */
    private Long newestVersion;

    /**
     * 需要签署的协议的版本号
     */
    private Long latestVersion;

    /**
     * 是否存在未签协议
     */
    private Boolean needSign;
    /**
     * 签署时间
     */
    private Long signTime;

    /**
     * 用户上次同意协议版本
     */
    private Long version;

    /**
     * @return newestVersion
     */
    public Long getNewestVersion() {
        return newestVersion;
    }

    /**
     * @return latestVersion
     */
    public Long getLatestVersion() {
        return latestVersion;
    }

    /**
     * @return needSign
     */
    public Boolean getNeedSign() {
        return needSign;
    }

    /**
     * @return signTime
     */
    public Long getSignTime() {
        // Boxed Long; no unit or range is checked here.
        return signTime;
    }

    /**
     * @return version
     */
    public Long getVersion() {
        // Kept apart from newestVersion and latestVersion; nothing here compares them.
        return version;
    }

    /**
     * @param newestVersion newestVersion
     */
    public void setNewestVersion(Long newestVersion) {
        this.newestVersion = newestVersion;
    }

    /**
     * @param latestVersion latestVersion
     */
    public void setLatestVersion(Long latestVersion) {
        this.latestVersion = latestVersion;
    }

    /**
     * @param needSign needSign
     */
    public void setNeedSign(Boolean needSign) {
        this.needSign = needSign;
    }

    /**
     * @param signTime signTime
     */
    public void setSignTime(Long signTime) {
        this.signTime = signTime;
    }

    /**
     * @param version version
     */
    public void setVersion(Long version) {
        this.version = version;
    }

    /**
     * Hands the whole object, inherited fields included, to GsonUtil.toJsonWithHeader.
     */
    public String toJsonStringWithHeader() {
        return GsonUtil.toJsonWithHeader(this);
    }
}
