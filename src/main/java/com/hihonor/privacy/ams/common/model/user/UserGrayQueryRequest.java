/*
 * Describes a gray query for one user over a list of agreement entries, with an apk flag, an
 * optional apkCode and an obtainVersion switch. It uses the same AgreementInformation element type
 * as UserQueryRequest and differs from it only in the apk fields and the list's field name.
 */
package com.hihonor.privacy.ams.common.model.user;

import com.hihonor.privacy.ams.common.annotation.NotBlank;
import com.hihonor.privacy.ams.common.annotation.NotNull;
import com.hihonor.privacy.ams.common.annotation.Valid;
import com.hihonor.privacy.ams.common.model.AbstractModel;
import com.hihonor.privacy.ams.common.model.commons.AgreementInformation;

import java.util.List;

public class UserGrayQueryRequest extends AbstractModel {

    @NotNull
    @Valid
    private List<AgreementInformation> agrInfoList;

    /**
     * Boxed Boolean, so unlike obtainVersion it has three states: null, true and false. getApk can
     * return null, and unboxing it without a check throws.
     */
    @NotBlank
    private Boolean apk;

    /**
     * Not annotated, so it may be null whatever apk holds.
     */
    private String apkCode;

    /**
     * Primitive boolean, so when it is never set it reads false rather than null.
     */
    private boolean obtainVersion;

    @NotBlank
    private String userId;


    @Valid
    public List<AgreementInformation> getAgrInfoList() {
        return agrInfoList;
    }

    public Boolean getApk() {
        return apk;
    }

    public String getApkCode() {
        return apkCode;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isObtainVersion() {
        return obtainVersion;
    }

    public void setAgrInfoList(@Valid List<AgreementInformation> agrInfoList) {
        this.agrInfoList = agrInfoList;
    }

    public void setApk(Boolean apk) {
        this.apk = apk;
    }

    public void setApkCode(String apkCode) {
        this.apkCode = apkCode;
    }

    public void setObtainVersion(boolean obtainVersion) {
        this.obtainVersion = obtainVersion;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
