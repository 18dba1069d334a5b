/*
 * Response returning version information for the queried agreements.
 */
package com.hihonor.privacy.ams.common.model.version;

import com.hihonor.privacy.ams.common.model.BaseResponse;
import com.hihonor.privacy.ams.common.model.commons.AgreementVersionInformation;

import lombok.Getter;
import lombok.Setter;

import java.util.List;

@Getter
@Setter
public class VersionQueryResponse extends BaseResponse {
	private List<AgreementVersionInformation> versionInfo;

	public List<AgreementVersionInformation> getVersionInfo() {
		return versionInfo;
	}

	public void setVersionInfo(List<AgreementVersionInformation> versionInfo) {
		this.versionInfo = versionInfo;
	}
}
