/*
 * Starts a HonorIdAuthService sign-in with the configured app id, scopes, redirect URL and locale,
 * then turns its asynchronous result into LoginCallback calls on the main thread. Success yields
 * an AccountInfo holding only the authorization code and login type 1. Failures carry the
 * service's status code, except -100, which is turned into 3002, the code FullSdkLoginImp's
 * onError also forwards unchanged.
 */
package com.hihonor.hm.login.login

import android.content.Context
import android.text.TextUtils
import com.hihonor.hm.login.bean.AccountInfo
import com.hihonor.hm.login.bean.ErrorStatus
import com.hihonor.hm.login.config.LoginSdkConfig
import com.hihonor.hm.login.utils.LoginUtils
import com.hihonor.honorid.lite.HonorIdAuthService
import com.hihonor.honorid.lite.result.SignInResult
import com.hihonor.hm.login.callback.LoginCallback
import unnamed.SdkLogger

/**
 * 发起平台的登录操作
 *
 */
class LiteSdkLoginImp {

    /**
     * 发起lite sdk登录请求
     */
    fun login(context: Context, level: String, callBack: LoginCallback) {
        val extra = HashMap<String, String>()
        // The requested level travels as the extra sL; handleSignInResult only logs it beside the
        // returned securityLevel.
        extra["sL"] = level
        // When not online, init runs with the extra argument "1" before every sign-in; online, no
        // init call is made here.
        if (!LoginSdkConfig.isOnline) {
            SdkLogger.i("login->test environment")
            HonorIdAuthService.init(
                context,
                LoginSdkConfig.appId,
                "1"
            )
        }
        SdkLogger.i("login->call liteSdk")
        HonorIdAuthService.signIn(
            context,
            LoginSdkConfig.appId, LoginSdkConfig.scopes.toTypedArray(),
            LoginSdkConfig.redirectUrl, true,
            LoginSdkConfig.language, LoginSdkConfig.countryCode,
            extra
        ) { result -> handleSignInResult(level, callBack, result) }
    }

    companion object {

        private const val SECURITY_LEVEL_DEFAULT = "0"

        /**
         * 处理发起lite sdk的登录结果
         */
        private fun handleSignInResult(level: String, callBack: LoginCallback, result: SignInResult?) {
            // A null result is reported to callBack as a failure: no account is signed in.
            if (result != null) {
                var statusCode = result.statusCode
                // An empty securityLevel is replaced with "0", but the value is used only in the
                // log line.
                var securityLevel = result.securityLevel
                if (TextUtils.isEmpty(result.securityLevel)) {
                    securityLevel = SECURITY_LEVEL_DEFAULT
                }
                SdkLogger.d(
                    "login->current need level=$level,liteSdk return level：${result.securityLevel},get securityLevel=$securityLevel"
                )
                // Both status 200 and the success flag are required. For example, 200 with the
                // flag false goes to notifyFail and becomes ErrorStatus(200, statusMessage).
                if (200 == statusCode && result.successFlag) {
                    val authorizationCode = result.authCode
                    SdkLogger.d("login->code=$authorizationCode")
                    val info = AccountInfo()
                    info.authorizationCode = authorizationCode
                    info.loginType = 1
                    LoginUtils.runOnMain { notifySuccess(callBack, info) }
                } else {
                    LoginUtils.runOnMain { notifyFail(statusCode, callBack, result) }
                }
            } else {
                LoginUtils.runOnMain {
                    callBack.onFail(ErrorStatus(ErrorStatus.ERROR_ACCOUNT_NON_LOGIN, ErrorStatus.ERROR_MSG_NON_LOGIN))
                }
            }
        }

        /**
         * 通知登录成功
         */
        private fun notifySuccess(callBack: LoginCallback, info: AccountInfo) {
            callBack.onSuccess(info, null)
        }

        /**
         * 通知登录失败，-100 表示用户取消
         */
        private fun notifyFail(statusCode: Int, callBack: LoginCallback, result: SignInResult) {
            // Any code other than -100 passes through with the service's message, for example 401
            // with its statusMessage. -100 becomes 3002 with a fixed text.
            if (-100 != statusCode) {
                val message = result.statusMessage
                callBack.onFail(ErrorStatus(statusCode, message))
            } else {
                callBack.onFail(
                    ErrorStatus(
                        3002,
                        "用户取消登录"
                    )
                )
            }
        }
    }
}
