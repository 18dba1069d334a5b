/*
 * Request for a visitor's sign records on the listed agreements, identified by an anonymous sign
 * ID, with a flag for also fetching version information.
 */
package com.hihonor.privacy.ams.common.model.visitor;

import com.hihonor.privacy.ams.common.annotation.NotBlank;
import com.hihonor.privacy.ams.common.annotation.NotNull;
import com.hihonor.privacy.ams.common.annotation.Valid;
import com.hihonor.privacy.ams.common.model.AbstractModel;
import com.hihonor.privacy.ams.common.model.commons.AgrInfo;

import lombok.Getter;
import lombok.Setter;

import java.util.List;

@Getter
@Setter
public class VisitorQueryRequest extends AbstractModel {
	@NotNull
	@Valid
	private List<AgrInfo> agrInfo;

	/**
	 * 是否获取版本信息
	 */
	private Boolean obtainVersion;

	/**
	 * 用户的匿名iD
	 */
	@NotBlank
	private String signId;

	/**
	 * Lombok skips these two getters and generates the rest, including getObtainVersion for the
	 * Boolean wrapper.
	 */
	public List<AgrInfo> getAgrInfo() {
		return agrInfo;
	}

	public String getSignId() {
		return signId;
	}
}
