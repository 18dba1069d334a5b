/*
 * Carries a user-scoped revoke request: a userId, optional aaid and device details, and the
 * agreements to revoke. Each revoke entry is an AgreementRevokeInfo, which extends
 * AgreementInformation with a content tag and a language, so it carries everything a query entry
 * has plus those two strings.
 */
package com.hihonor.privacy.ams.common.model.user;

import com.hihonor.privacy.ams.common.annotation.NotBlank;
import com.hihonor.privacy.ams.common.annotation.NotNull;
import com.hihonor.privacy.ams.common.annotation.Valid;
import com.hihonor.privacy.ams.common.model.AbstractModel;
import com.hihonor.privacy.ams.common.model.commons.AgreementInformation;
import com.hihonor.privacy.ams.common.model.commons.DeviceInfo;

import java.util.List;

public class UserRevokeRequest extends AbstractModel {

    /**
     * aaid and deviceInfo carry no annotations, so either may be null on a request.
     */
    private String aaid;

    private DeviceInfo deviceInfo;

    @NotNull
    @Valid
    private List<AgreementRevokeInfo> revokeInfo;

    @NotBlank
    private String userId;

    /**
     * Static nested, so it can be built without an outer request instance. Both added fields are
     * plain and unannotated.
     */
    public static class AgreementRevokeInfo extends AgreementInformation {

        private String contentTag;

        private String language;

        public String getContentTag() {
            return contentTag;
        }

        public String getLanguage() {
            return language;
        }

        public void setContentTag(String contentTag) {
            this.contentTag = contentTag;
        }

        public void setLanguage(String language) {
            this.language = language;
        }
    }

    public String getAaid() {
        return aaid;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    /**
     * Returns the stored list itself; elements are typed as the nested subclass, not as plain
     * AgreementInformation.
     */
    @Valid
    public List<AgreementRevokeInfo> getRevokeInfo() {
        return revokeInfo;
    }

    public String getUserId() {
        return userId;
    }

    public void setAaid(String aaid) {
        this.aaid = aaid;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setRevokeInfo(@Valid List<AgreementRevokeInfo> revokeInfo) {
        this.revokeInfo = revokeInfo;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
