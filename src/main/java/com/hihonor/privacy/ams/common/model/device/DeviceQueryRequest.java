/*
 * Carries a device-scoped agreement query: user and device identifiers, a list of AgrInfo entries
 * and an optional switch for obtaining versions. devId and userId are marked @NotBlank, and
 * agrInfo is marked @NotNull and @Valid on the field, the getter and the setter parameter.
 */
package com.hihonor.privacy.ams.common.model.device;

import com.hihonor.privacy.ams.common.annotation.NotBlank;
import com.hihonor.privacy.ams.common.annotation.NotNull;
import com.hihonor.privacy.ams.common.annotation.Valid;
import com.hihonor.privacy.ams.common.model.AbstractModel;
import com.hihonor.privacy.ams.common.model.commons.AgrInfo;

import java.util.List;

public class DeviceQueryRequest extends AbstractModel {


    @NotNull
    @Valid
    private List<AgrInfo> agrInfo;

    @NotBlank
    private String devId;

    /**
     * Boxed, so it has three states (null when omitted, true or false), and callers must
     * null-check before unboxing.
     */
    private Boolean obtainVersion;

    @NotBlank
    private String userId;

    /**
     * Returns the stored list itself, so changes made through it change this request.
     */
    @Valid
    public List<AgrInfo> getAgrInfo() {
        return agrInfo;
    }

    public String getDevId() {
        return devId;
    }

    public Boolean getObtainVersion() {
        return obtainVersion;
    }

    public String getUserId() {
        return userId;
    }

    public void setAgrInfo(@Valid List<AgrInfo> agrInfo) {
        this.agrInfo = agrInfo;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setObtainVersion(Boolean obtainVersion) {
        this.obtainVersion = obtainVersion;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
