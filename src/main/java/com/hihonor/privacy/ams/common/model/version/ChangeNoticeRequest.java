/*
 * Request body listing the protocol entries whose change notices are wanted; each entry names an
 * agreement type, branch, country, language and version.
 */
package com.hihonor.privacy.ams.common.model.version;

import com.hihonor.privacy.ams.common.annotation.NotBlank;
import com.hihonor.privacy.ams.common.annotation.NotNull;
import com.hihonor.privacy.ams.common.annotation.Valid;
import com.hihonor.privacy.ams.common.model.AbstractModel;

import lombok.Getter;
import lombok.Setter;

import java.util.List;

@Getter
@Setter
public class ChangeNoticeRequest extends AbstractModel {
	@NotNull
	@Valid
	private List<ProtocolChangeNoticeBase> queryInfoList;

	@Getter
	@Setter
	public static class ProtocolChangeNoticeBase {
		@NotBlank
		private Integer agrType;

		@NotBlank
		private Integer branchId;

		@NotBlank
		private String country;

		@NotBlank
		private String language;

		@NotBlank
		private Long version;
	}
}
