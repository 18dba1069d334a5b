/*
 * Carries a device-scoped revoke request: user and device identifiers plus the RevokeInfo entries
 * to revoke. devId and userId are marked @NotBlank, and the list is marked @NotNull and @Valid so
 * that its elements are checked as well.
 */
package com.hihonor.privacy.ams.common.model.device;

import com.hihonor.privacy.ams.common.annotation.NotBlank;
import com.hihonor.privacy.ams.common.annotation.NotNull;
import com.hihonor.privacy.ams.common.annotation.Valid;
import com.hihonor.privacy.ams.common.model.AbstractModel;
import com.hihonor.privacy.ams.common.model.commons.RevokeInfo;

import java.util.List;

public class DeviceRevokeRequest extends AbstractModel {

    @NotBlank
    private String devId;

    @NotNull
    @Valid
    private List<RevokeInfo> revokeInfo;

    @NotBlank
    private String userId;

    public String getDevId() {
        return devId;
    }

    /**
     * Hands back the stored list itself rather than a copy.
     */
    @Valid
    public List<RevokeInfo> getRevokeInfo() {
        return revokeInfo;
    }

    public String getUserId() {
        return userId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setRevokeInfo(@Valid List<RevokeInfo> revokeInfo) {
        this.revokeInfo = revokeInfo;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
