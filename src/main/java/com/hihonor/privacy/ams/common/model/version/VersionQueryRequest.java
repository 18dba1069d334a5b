/*
 * Request listing the agreements whose version information is queried, with each element reached
 * by @Valid.
 */
package com.hihonor.privacy.ams.common.model.version;

import com.hihonor.privacy.ams.common.annotation.NotNull;
import com.hihonor.privacy.ams.common.annotation.Valid;
import com.hihonor.privacy.ams.common.model.AbstractModel;
import com.hihonor.privacy.ams.common.model.commons.AgreementInformation;

import lombok.Getter;
import lombok.Setter;

import java.util.List;

@Getter
@Setter
public class VersionQueryRequest extends AbstractModel {
	/**
	 * The field is package-private; its accessors below are public.
	 */
	@NotNull
	@Valid
	List<AgreementInformation> agrInfo;

	/**
	 * Lombok finds these hand-written accessors and generates no second getter or setter for
	 * agrInfo.
	 */
	public List<AgreementInformation> getAgrInfo() {
		return agrInfo;
	}

	public void setAgrInfo(List<AgreementInformation> agrInfo) {
		this.agrInfo = agrInfo;
	}
}
