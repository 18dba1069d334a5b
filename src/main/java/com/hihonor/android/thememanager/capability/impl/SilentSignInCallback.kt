/*
 * Maps the reply of a silent sign-in call onto an optional AccountListener; the reply data is
 * parsed from JSON into LoginResultInfo and its code picks one listener callback, while a failed
 * call reports error code -1.
 */
package com.hihonor.android.thememanager.capability.impl

import com.hihonor.android.thememanager.server.ThemeCall
import com.hihonor.android.thememanager.support.server.LoginResultInfo
import com.hihonor.android.thememanager.utils.GsonUtils
import com.dorbebex.thememanager.opensdk.capability.interfaces.AccountListener

/**
 * 静默登陆回调
 */
class SilentSignInCallback(private val listener: AccountListener?) : ThemeCall.ProgressListener2 {
    override fun onError(call: ThemeCall.CallRequest, error: Exception) {
        listener?.onLoginError(-1)
    }

    override fun onProgress(call: ThemeCall.CallRequest, progress: ThemeCall.CallProgress) {
    }

    override fun onResult(call: ThemeCall.CallRequest, result: ThemeCall.CallResult2) {
        val loginResult = GsonUtils.fromJson(result.data, LoginResultInfo::class.java)
        // Code 0 reports success, 1 a sign-out, 2 a retry, 3 and -1 an error with that same code,
        // and a missing bean or code error -1; any other code calls nothing.
        when (loginResult?.code) {
            0 -> {
                // A null siteId is passed on as 0.
                listener?.onLoginSuccess(
                    loginResult.accountName,
                    loginResult.userId,
                    loginResult.token,
                    loginResult.deviceType,
                    loginResult.siteId ?: 0
                )
            }

            1 -> {
                listener?.onLoginOut(loginResult.accountName)
            }

            2 -> {
                listener?.onLoginRetry()
            }

            3 -> {
                listener?.onLoginError(3)
            }

            -1 -> {
                listener?.onLoginError(-1)
            }

            null -> {
                listener?.onLoginError(-1)
            }
        }
    }
}
