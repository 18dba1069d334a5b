/*
 * Carries a user-scoped sign request: a userId and the SignInformation entries to record, plus
 * optional context (aaid, apkCode, appId, device details and a grey keyword list). Only userId and
 * signInfo are annotated: userId is marked @NotBlank, and signInfo is marked @NotNull and @Valid.
 * Every other field may be left null.
 */
package com.hihonor.privacy.ams.common.model.user;

import com.hihonor.privacy.ams.common.annotation.NotBlank;
import com.hihonor.privacy.ams.common.annotation.NotNull;
import com.hihonor.privacy.ams.common.annotation.Valid;
import com.hihonor.privacy.ams.common.model.AbstractModel;
import com.hihonor.privacy.ams.common.model.commons.DeviceInfo;
import com.hihonor.privacy.ams.common.model.commons.SignInformation;

import java.util.List;

public class UserSignRequest extends AbstractModel {

    private String aaid;

    private String apkCode;

    /**
     * Boxed Integer, so it stays null when not supplied; unboxing without a check throws.
     */
    private Integer appId;

    private DeviceInfo deviceInfo;

    /**
     * Unannotated, so it may be null or empty, and its strings are not checked here.
     */
    private List<String> greyKeyWordList;

    @NotNull
    @Valid
    private List<SignInformation> signInfo;

    @NotBlank
    private String userId;

    public String getAaid() {
        return aaid;
    }

    public String getApkCode() {
        return apkCode;
    }

    public Integer getAppId() {
        return appId;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    /**
     * Returns the stored list reference, so changes made through it change this request.
     */
    public List<String> getGreyKeyWordList() {
        return greyKeyWordList;
    }

    @Valid
    public List<SignInformation> getSignInfo() {
        return signInfo;
    }

    public String getUserId() {
        return userId;
    }

    public void setAaid(String aaid) {
        this.aaid = aaid;
    }

    public void setApkCode(String apkCode) {
        this.apkCode = apkCode;
    }

    public void setAppId(Integer appId) {
        this.appId = appId;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setGreyKeyWordList(List<String> greyKeyWordList) {
        this.greyKeyWordList = greyKeyWordList;
    }

    public void setSignInfo(@Valid List<SignInformation> signInfo) {
        this.signInfo = signInfo;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
