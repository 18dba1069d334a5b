package com.hihonor.android.thememanager.hitop.entity;

/**
 * Response of the recommended search keywords of themeServer/themeBiz/hotWord; callers read only the result code of BaseResponse.
 */
public class GetRecKeywordsRspBean extends BaseResponse {
}
