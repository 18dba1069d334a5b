/*
 * Carries a user-scoped agreement query: a userId, the AgreementInformation entries to look up and
 * a switch for also obtaining versions. UserQueryResponse has matching signInfo and versionInfo
 * lists.
 */
package com.hihonor.privacy.ams.common.model.user;

import com.hihonor.privacy.ams.common.annotation.NotBlank;
import com.hihonor.privacy.ams.common.annotation.NotNull;
import com.hihonor.privacy.ams.common.annotation.Valid;
import com.hihonor.privacy.ams.common.model.AbstractModel;
import com.hihonor.privacy.ams.common.model.commons.AgreementInformation;

import java.util.List;

public class UserQueryRequest extends AbstractModel {


    @NotNull
    @Valid
    private List<AgreementInformation> agrInfo;

    /**
     * Primitive boolean, so it reads false unless set to true; DeviceQueryRequest uses a nullable
     * Boolean for the same name.
     */
    private boolean obtainVersion;

    @NotBlank
    private String userId;

    /**
     * Returns the stored list reference, not a copy.
     */
    @Valid
    public List<AgreementInformation> getAgrInfo() {
        return agrInfo;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isObtainVersion() {
        return obtainVersion;
    }

    public void setAgrInfo(@Valid List<AgreementInformation> agrInfo) {
        this.agrInfo = agrInfo;
    }

    public void setObtainVersion(boolean obtainVersion) {
        this.obtainVersion = obtainVersion;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
