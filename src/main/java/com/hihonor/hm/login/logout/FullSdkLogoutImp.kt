/*
 * Logs out by clearing account data through SignInHelper, then reports success at once, with no
 * failure path.
 */
package com.hihonor.hm.login.logout

import android.content.Context

import com.hihonor.hm.login.callback.ILogoutCallBack

import unnamed.SignInHelper

/**
 * 全量sdk
 */
class FullSdkLogoutImp : ILogout {
    override fun logout(context: Context, callBack: ILogoutCallBack) {
        SignInHelper.clearAccountData(context)
        callBack.loginOutSuccess()
    }
}
