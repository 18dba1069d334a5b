package com.hihonor.android.thememanager.hitop.entity;

/**
 * Response of the country code list of theme/getCountryCodeList.do; callers read only the result code of BaseResponse.
 */
public class GetCountryCodeListRspBean extends BaseResponse {
}
