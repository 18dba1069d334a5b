/*
 * Request to revoke a visitor's agreement signings, giving the revoke entries, the anonymous sign
 * ID and device details.
 */
package com.hihonor.privacy.ams.common.model.visitor;

import com.hihonor.privacy.ams.common.annotation.NotBlank;
import com.hihonor.privacy.ams.common.annotation.NotNull;
import com.hihonor.privacy.ams.common.annotation.Valid;
import com.hihonor.privacy.ams.common.model.AbstractModel;
import com.hihonor.privacy.ams.common.model.commons.DeviceInfo;
import com.hihonor.privacy.ams.common.model.commons.RevokeInfo;

import lombok.Getter;
import lombok.Setter;

import java.util.List;

@Getter
@Setter
public class VisitorRevokeRequest extends AbstractModel {
	/**
	 * Carries no constraint annotation, unlike the other two fields.
	 */
	private DeviceInfo deviceInfo;

	@NotNull
	@Valid
	private List<RevokeInfo> revokeInfo;

	/**
	 * 装备/用户的匿名ID
	 */
	@NotBlank
	private String signId;


}
