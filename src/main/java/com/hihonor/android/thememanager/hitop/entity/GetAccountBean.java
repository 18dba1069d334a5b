package com.hihonor.android.thememanager.hitop.entity;

/**
 * Response of the account info of themeServer/oauth/useraccountinfo; callers read only the result code of BaseResponse.
 */
public class GetAccountBean extends BaseResponse {
}
