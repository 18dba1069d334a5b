/*
 * Request for a gray query on an anonymous visitor's agreements, carrying the agreements to check,
 * the sign ID, the version flag and apk details.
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
public class VisitorGrayQueryRequest extends AbstractModel {
	@NotNull
	@Valid
	private List<AgrInfo> agrInfoList;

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
	 * 是否支持协议查询协议列表(必填)
	 */
	@NotBlank
	private boolean apk;

	/**
	* apk 编码
	 **/
	private String apkCode;

	/**
	 * Written by hand; Lombok generates the remaining accessors, including isApk and setApk for
	 * the primitive boolean.
	 */
	public List<AgrInfo> getAgrInfoList() {
		return agrInfoList;
	}

	public String getSignId() {
		return signId;
	}
}
