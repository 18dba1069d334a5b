/*
 * Opens the HonorIdAuthService account manager with the access token and the configured app id,
 * language and country code. When that page reports a successful sign-out, the local logout runs
 * through LogoutManager with the caller's callback.
 */
package com.hihonor.hm.login.center

import android.content.Context
import android.text.TextUtils
import com.hihonor.hm.login.callback.ILogoutCallBack
import com.hihonor.hm.login.config.LoginSdkConfig
import com.hihonor.hm.login.manager.LogoutManager
import com.hihonor.honorid.lite.HonorIdAuthService
import com.hihonor.honorid.lite.result.SignOutResult
import unnamed.SdkLogger

class LiteSdkAccountCenterImp : IAccountCenter {
    override fun open(context: Context, accessToken: String?, callBack: ILogoutCallBack?) {
        // A null or empty token makes the whole call a no-op, so no callback ever fires.
        if (!TextUtils.isEmpty(accessToken)) {
            try {
                HonorIdAuthService.openAccountManager(
                    context,
                    accessToken,
                    LoginSdkConfig.appId,
                    LoginSdkConfig.language,
                    LoginSdkConfig.countryCode
                ) { result -> onSignOutResult(context, callBack, result) }
            } catch (error: Exception) {
                SdkLogger.e("openAccountManagePage error = $error")
            }
        }
    }

    private fun onSignOutResult(context: Context, back: ILogoutCallBack?, result: SignOutResult?) {
        // A null result, or one without the success flag, does nothing, so the callback hears only
        // of successful sign-outs.
        if (result != null && result.isSuccessFlag) {
            LogoutManager.INSTANCE.logout(context, back)
        }
    }
}
