/*
 * Holds a user query result on top of the BaseResponse fields: complete sign records and shared
 * AgreementVersionInformation entries. Neither list is initialized, so either may be null.
 */
package com.hihonor.privacy.ams.common.model.user;

import com.hihonor.privacy.ams.common.model.BaseResponse;
import com.hihonor.privacy.ams.common.model.commons.AgreementVersionInformation;
import com.hihonor.privacy.ams.common.model.commons.CompleteSignInformation;

import java.util.List;

public class UserQueryResponse extends BaseResponse {

    private List<CompleteSignInformation> signInfo;

    /**
     * Uses the commons version type, whereas DeviceQueryResponse uses its own nested
     * AgreementVersionInfo.
     */
    private List<AgreementVersionInformation> versionInfo;

    public List<CompleteSignInformation> getSignInfo() {
        return signInfo;
    }

    public List<AgreementVersionInformation> getVersionInfo() {
        return versionInfo;
    }

    public void setSignInfo(List<CompleteSignInformation> signInfo) {
        this.signInfo = signInfo;
    }

    public void setVersionInfo(List<AgreementVersionInformation> versionInfo) {
        this.versionInfo = versionInfo;
    }
}
