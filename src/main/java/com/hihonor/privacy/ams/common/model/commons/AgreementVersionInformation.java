/*
 * Agreement key fields plus the newest version, the version to be signed, and whether an unsigned
 * agreement exists.
 */
package com.hihonor.privacy.ams.common.model.commons;

import com.hihonor.privacy.ams.common.utils.GsonUtil;

/**
 * 协议版本信息
 */
public class AgreementVersionInformation extends AgreementInformation {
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
     * @return newestVersion
     */
    public Long getNewestVersion() {
        return newestVersion;
    }

    /**
     * @return latestVersion
     */
    public Long getLatestVersion() {
        // Held separately from newestVersion, with no check here that one is at or below the
        // other.
        return latestVersion;
    }

    /**
     * @return needSign
     */
    public Boolean getNeedSign() {
        // Boxed Boolean, so it has three states: true, false, and null when never set.
        return needSign;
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
     * Hands the whole object, with its inherited key fields, to GsonUtil.toJsonWithHeader.
     */
    public String toJsonStringWithHeader() {
        return GsonUtil.toJsonWithHeader(this);
    }
}
