/*
 * Response carrying the change notice text for each protocol entry, keyed by the same five fields
 * the request sends.
 */
package com.hihonor.privacy.ams.common.model.version;

import com.hihonor.privacy.ams.common.model.BaseResponse;

import lombok.Getter;
import lombok.Setter;

import java.util.List;

@Getter
@Setter
public class ChangeNoticeResponse extends BaseResponse {
	/**
	 * Holds one element per returned notice.
	 */
	private List<ProtocolChangeNoticePo> noticeInfoList;

	@Getter
	@Setter
	public static class ProtocolChangeNoticePo {
		private Integer agrType;
		private Integer branchId;
		private String chgNotice;
		private String country;
		private String language;
		private Long version;
	}
}
