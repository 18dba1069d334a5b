/*
 * Request recording a visitor's agreement signings under an anonymous sign ID, with device details
 * and an apk code alongside the list of sign entries.
 */
package com.hihonor.privacy.ams.common.model.visitor;

import com.hihonor.privacy.ams.common.annotation.NotBlank;
import com.hihonor.privacy.ams.common.annotation.NotNull;
import com.hihonor.privacy.ams.common.annotation.Valid;
import com.hihonor.privacy.ams.common.model.AbstractModel;
import com.hihonor.privacy.ams.common.model.commons.DeviceInfo;
import com.hihonor.privacy.ams.common.model.commons.SignInfo;

import lombok.Getter;
import lombok.Setter;

import java.util.List;

@Getter
@Setter
public class VisitorSignRequest extends AbstractModel {


	/**
	 * 装备/用户的匿名ID
	 */
	@NotBlank
	private String signId;

	private DeviceInfo deviceInfo;

	/**
	 * apk编码
	 **/
	private String apkCode;

	@NotNull
	@Valid
	private List<SignInfo> signInfos;

	/**
	 * Only these two getters are hand-written; Lombok supplies the other getters and every setter.
	 */
	public String getSignId() {
		return signId;
	}

	public List<SignInfo> getSignInfos() {
		return signInfos;
	}
}
