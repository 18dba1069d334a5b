/*
 * Routes sign-in, sub-app authorization, login-state checks, silent sign-in and real-name
 * verification for the account service. Most requests first try the full SDK through checkILogin,
 * which yields a FullSdkLoginImp only when LoginUtils allows full-SDK login. When it does not,
 * they fail with error code 35, except that login falls back to the lite SDK for a plain
 * authorization request. Real-name verification instead checks the account app, fetches an Intent,
 * launches it and maps the activity result code. One lazily created instance is shared.
 */
package com.hihonor.hm.login.manager

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.hihonor.hm.login.bean.ErrorStatus
import com.hihonor.hm.login.callback.IVerifyCallback
import com.hihonor.hm.login.login.FullSdkLoginImp
import com.hihonor.hm.login.login.LiteSdkLoginImp
import com.hihonor.hm.login.utils.EasyActivityResult
import com.hihonor.hm.login.utils.LoginUtils

import com.hihonor.hm.login.callback.LoginCallback
import com.hihonor.hm.login.callback.LoginStateCallback
import unnamed.LoginStateListener
import unnamed.SignInHelper
import unnamed.SdkLogger

/**
 * 荣耀账号登录 管理类
 */
internal class LoginManager private constructor() {

    companion object {
        /**
         * Created on first access; SYNCHRONIZED ensures concurrent first callers all get the same
         * instance.
         */
        val INSTANCE: LoginManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            LoginManager()
        }
    }


    /**
     * 是否支持登录
     */
    private fun checkILogin(context: Context): FullSdkLoginImp? {
        var iLogin: FullSdkLoginImp? = null
        // Any exception from the capability check or construction is logged and treated as
        // unsupported, so callers get null rather than a crash.
        try {
            if(LoginUtils.isUseFullSdkLogin(context)){
                iLogin = FullSdkLoginImp()
            }
        } catch (e: Exception) {
            SdkLogger.error(e.message)
        }
        return iLogin
    }

    private fun notSupport(callback: LoginCallback) {
        SdkLogger.debug("notSupport")
        // Code 35 is the same status getSubAppAuthInfo reports when full-SDK login is unavailable.
        callback.onFail(ErrorStatus(35,"荣耀帐号apk版本过低"))
    }

    /**
     * 通过 lite sdk 获取 授权信息
     */
    fun getAuthByLite(context: Context, level: String, callback: LoginCallback) {
        SdkLogger.debug("getAuthByLite")
        LiteSdkLoginImp().login(context, level, callback)
    }

    /*获取子应用的授权信息*/
    fun getSubAppAuthInfo(
        context: Context,
        byteAppId: String,
        level: String,
        callback: LoginCallback,
    ) {
        // Falls back to error 35 directly rather than through notSupport, so nothing is logged on
        // this path.
        checkILogin(context)?.let { iLogin ->
            iLogin.getSubAppAuthInfo(context, byteAppId, level, callback)
        } ?: callback.onFail(ErrorStatus(35,"荣耀帐号apk版本过低"))
    }

    /**
     * 校验荣耀帐号的登录态
     */
    fun isLogin(context: Context, callback: LoginStateCallback) {
        // Forwards both the login-state result and a timeout to the caller's callback; the result
        // carries the account level as an Int.
        SignInHelper.isLoginWithWhiteList(
            context,
            object : LoginStateListener {
                override fun result(isLogin: Boolean, level: Int) {
                    callback.result(isLogin, level)
                }

                override fun timeout() {
                    super.timeout()
                    SdkLogger.debug("isLogin->timeout")
                    callback.timeout()
                }
            }
        )
    }

    /**
     * @param level
     * level需传进去的场景等级
     * needAuth：是否需要授权
     * needUserInfo：是否需要用户信息
     */
    fun login(
        context: Context,
        level: String,
        callback: LoginCallback,
        isAidl: Boolean,
        needAuth: Boolean,
        needUserInfo: Boolean,
    ) {
        val iLogin = checkILogin(context)
        if (null != iLogin) {
            iLogin.login(context, level, callback, isAidl, needAuth, needUserInfo)
            return
        }
        // Without the full SDK, the lite path is used only for an authorization request outside
        // AIDL: needAuth=true with isAidl=false goes to lite, while needAuth=false or isAidl=true
        // ends in error 35.
        if (!needAuth || isAidl) {
            notSupport(callback)
        } else {
            getAuthByLite(context, level, callback)
        }
    }

    /**
     * 实名认证
     */
    fun realNameVerify(context: Context, callback: IVerifyCallback) {
        // Checks run in order: installed (else code 34), then signed in (else code 31), before any
        // intent is requested.
        if (!LoginUtils.isApkInstalled(context, SignInHelper.getPackageName(context))) {
            SdkLogger.debug("realNameVerify->isApkInstalled = false")
            callback.verifyFailed(ErrorStatus(34,"荣耀帐号apk未安装"))
            return
        }
        if (!LoginUtils.honorApkHasLogin()) {
            SdkLogger.debug("realNameVerify->honorApkHasLogin = false")
            callback.verifyFailed(ErrorStatus(31,"荣耀帐号未登录"))
            return
        }
        SignInHelper.getRealNameVerifyIntent(
            context,
            -1,
            object : unnamed.LoginCallback {
                override fun onError(error: com.hihonor.honorid.core.helper.handler.ErrorStatus) {
                    callback.verifyFailed(ErrorStatus(error.errorCode,error.errorReason))
                    SdkLogger.warn("realNameVerify->onError error:${error.errorCode},reason:${error.errorReason}")
                }

                override fun onFinish(realNameIntent: Intent) {
                    // RESULT_OK maps to success, RESULT_CANCELED to code 0, and any other result
                    // code to code 2.
                    EasyActivityResult.startActivity(context, realNameIntent) { resultCode, data ->
                        if (resultCode == Activity.RESULT_OK) {
                            callback.verifySucceed()
                        } else if (resultCode == Activity.RESULT_CANCELED) {
                            callback.verifyFailed(ErrorStatus(0,"用户取消实名认证"))
                        } else {
                            callback.verifyFailed(ErrorStatus(2, "实名认证失败"))
                        }
                        SdkLogger.debug("realNameVerify->resultCode=$resultCode,data=$data")
                    }
                }
            }
        )
    }


    /**
     * needUserInfo是否需要用户信息
     * level需传进去的场景等级
     */
    fun silentSignIn(
        context: Context,
        callback: LoginCallback,
        needUserInfo: Boolean,
        level: String
    ) {
        // Silent sign-in has no lite fallback; without the full SDK it always ends in error 35.
        checkILogin(context)?.let { nnLogin ->
            nnLogin.silentSignIn(context, callback,needUserInfo,level)
        } ?: notSupport(callback)

    }
}
