/*
 * Carries a member agreement request for one user at one position, with the MemberAgreementInfo
 * entries involved. The same element type is the base class of MemberResponse.MemberSignInfo, so
 * response records extend what the request sends.
 */
package com.hihonor.privacy.ams.common.model.member;

import com.hihonor.privacy.ams.common.annotation.NotBlank;
import com.hihonor.privacy.ams.common.annotation.NotNull;
import com.hihonor.privacy.ams.common.annotation.Valid;
import com.hihonor.privacy.ams.common.model.AbstractModel;
import com.hihonor.privacy.ams.common.model.commons.MemberAgreementInfo;

import java.util.List;

public class MemberRequest extends AbstractModel {


    @NotNull
    @Valid
    private List<MemberAgreementInfo> agrInfoList;

    /**
     * Required alongside userId; MemberData in the response echoes both values back.
     */
    @NotBlank
    private String position;

    @NotBlank
    private String userId;

    @Valid
    public List<MemberAgreementInfo> getAgrInfoList() {
        return agrInfoList;
    }

    public String getPosition() {
        return position;
    }

    public String getUserId() {
        return userId;
    }

    public void setAgrInfoList(@Valid List<MemberAgreementInfo> agrInfoList) {
        this.agrInfoList = agrInfoList;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
