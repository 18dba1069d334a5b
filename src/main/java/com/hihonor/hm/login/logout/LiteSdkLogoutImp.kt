/*
 * Logs out through the lite SDK's HonorIdAuthService and maps its asynchronous SignOutResult onto
 * the logout callback, treating a null result as a failure.
 */
package com.hihonor.hm.login.logout

import android.content.Context

import com.hihonor.hm.login.callback.ILogoutCallBack
import com.hihonor.honorid.lite.HonorIdAuthService
import com.hihonor.honorid.lite.result.SignOutResult

/**
 * Lite sdk
 */
class LiteSdkLogoutImp : ILogout {
    override fun logout(context: Context, callBack: ILogoutCallBack) {
        HonorIdAuthService.signOut(context) {
            signOutResult(callBack, it)
        }
    }

    /**
     * 退出登录结果
     *
     * @param signOutResult 退出登录
     */
    private fun signOutResult(callBack: ILogoutCallBack, signOutResult: SignOutResult?) {
        if (signOutResult == null || !signOutResult.isSuccessFlag) {
            // A null result carries no message, so an empty string is passed instead.
            val msg  = if (signOutResult == null) "" else signOutResult.statusMessage
            callBack.loginOutFailed(msg)
        } else {
           callBack.loginOutSuccess()
        }
    }
}
