package com.hihonor.android.support.global;

import com.hihonor.android.support.callback.UserCallback;

/**
 * The user info an app hands the support SDK (SupportSDK.setUserInfo).
 */
public interface UserInfo extends UserCallback {
}
