/*
 * Carries a device-scoped sign request: user and device identifiers with the SignInfo entries to
 * record. It has the same shape as DeviceRevokeRequest but with SignInfo elements. The list is
 * marked @NotNull and @Valid, and both identifiers are marked @NotBlank.
 */
package com.hihonor.privacy.ams.common.model.device;

import com.hihonor.privacy.ams.common.annotation.NotBlank;
import com.hihonor.privacy.ams.common.annotation.NotNull;
import com.hihonor.privacy.ams.common.annotation.Valid;
import com.hihonor.privacy.ams.common.model.AbstractModel;
import com.hihonor.privacy.ams.common.model.commons.SignInfo;

import java.util.List;

public class DeviceSignRequest extends AbstractModel {


    @NotBlank
    private String devId;

    /**
     * The plural name differs from the singular signInfo used by UserSignRequest, so serialized
     * field names differ between the two.
     */
    @NotNull
    @Valid
    private List<SignInfo> signInfos;

    @NotBlank
    private String userId;

    public String getDevId() {
        return devId;
    }

    /**
     * Returns the live list, so edits through it change this request.
     */
    @Valid
    public List<SignInfo> getSignInfos() {
        return signInfos;
    }

    public String getUserId() {
        return userId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setSignInfos(@Valid List<SignInfo> signInfos) {
        this.signInfos = signInfos;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
