/*
 * Response holding a visitor's complete sign records alongside agreement version information.
 */
package com.hihonor.privacy.ams.common.model.visitor;

import com.hihonor.privacy.ams.common.model.BaseResponse;
import com.hihonor.privacy.ams.common.model.commons.AgreementVersionInformation;
import com.hihonor.privacy.ams.common.model.commons.CompleteSignInformation;

import lombok.Getter;
import lombok.Setter;

import java.util.List;

@Getter
@Setter
public class VisitorQueryResponse extends BaseResponse {
	private List<CompleteSignInformation> signInfo;
	private List<AgreementVersionInformation> versionInfo;

	/**
	 * Only signInfo has hand-written accessors; Lombok generates getVersionInfo and
	 * setVersionInfo.
	 */
	public List<CompleteSignInformation> getSignInfo() {
		return signInfo;
	}

	public void setSignInfo(List<CompleteSignInformation> signInfo) {
		this.signInfo = signInfo;
	}
}
