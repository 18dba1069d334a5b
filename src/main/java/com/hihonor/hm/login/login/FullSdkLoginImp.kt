/*
 * Logs in through SignInHelper and falls back to LoginManager.getAuthByLite when that path times
 * out, fails, or returns no usable account. login starts a 3-second timer and asks for accounts by
 * type. LoginHandler then picks the next step by its loginWay: 0 for accounts by type, 1 for
 * silent sign-in, 2 for sub-app auth. It may chain into silentSignIn or a user-info fetch before
 * answering the caller's LoginCallback on the main thread. mAccount, retryOnce, the weak context
 * and the timer future tie the steps of one login together, so overlapping requests on one
 * instance share them.
 */
package com.hihonor.hm.login.login

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.annotation.Keep
import com.hihonor.hm.login.bean.AccountInfo
import com.hihonor.hm.login.bean.UserInfo
import com.hihonor.hm.login.bean.ErrorStatus as LoginErrorStatus
import com.hihonor.hm.login.config.LoginSdkConfig
import com.hihonor.hm.login.manager.LoginManager
import com.hihonor.hm.login.utils.LoginUtils
import com.hihonor.hm.login.utils.SingleThreadUtil
import com.hihonor.honorid.core.data.UserInfo as HonorUserInfo
import com.hihonor.honorid.core.helper.handler.ErrorStatus
import java.lang.ref.WeakReference
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import unnamed.AuthCallback
import unnamed.CloudCallback
import com.hihonor.hm.login.callback.LoginCallback
import unnamed.LoginResult2
import unnamed.SignInHelper
import unnamed.SdkLogger
import unnamed.LoginParamsBuilder

private const val LOGIN_BY_TYPE = 0

private const val LOGIN_BY_SIGN_IN = 1

private const val LOGIN_BY_THIRD_AUTH = 2

@Keep
@Suppress("LongMethod")
class FullSdkLoginImp : ILogin {
    /**
     * Each entry point reassigns this. It is held weakly so a pending request does not keep an
     * activity alive, and every step re-reads it, acting differently once it has been cleared.
     */
    private lateinit var weakReferenceContext: WeakReference<Context>
    /**
     * Counts repeat calls to accountLoginByHonor when onLogin gets no usable account array. Trace:
     * 0 retries, then 1, then 2, and at 2 onLogin falls back to retryByLiteSdk instead. login
     * resets it.
     */
    var autoLoginTimes: Int = 0
    /**
     * Pending timeout from startTimeoutTask; cancelTask stops it once any answer arrives.
     */
    private var future: ScheduledFuture<*>? = null
    private val scheduleService = Executors.newScheduledThreadPool(1)
    /**
     * Lets retryByLiteSdk run only once until reset. login, silentSignIn and every
     * accountLoginByHonor call reset it.
     */
    private var retryOnce = false
    /**
     * Account chosen by onLogin; the AccountInfo passed to the caller is built from it.
     */
    var mAccount: LoginResult2? = null
    /**
     * Set only by login. While true, retryByLiteSdk returns without doing anything.
     */
    private var isAidl = false
    /**
     * Passed to the SignInHelper calls and to getAuthByLite; silentSignIn and getSubAppAuthInfo
     * also overwrite it.
     */
    var loginLevel: String = "0"
    /**
     * Set by getSubAppAuthInfo and reused by the error-55 getAuthInfo request and the error
     * 31/68/30 retry in onThirdAuthError.
     */
    private var thirdAppId: String = ""// 登录子应用获取授权

    companion object {
        /**
         * Shared by every instance and reset by each getSubAppAuthInfo call. The retry sets it after
         * its own call, so further auth errors 31, 68 and 30 in that request go to onRetryFail.
         */
        private var retryOnceSub = false
    }

    /**
     * The context and level are stored before the timer and the account request read them. The
     * counters are cleared so a reused instance starts a fresh attempt.
     */
    override fun login(
        context: Context,
        level: String,
        callBack: LoginCallback,
        isAidl: Boolean,
        needAuth: Boolean,
        needUserInfo: Boolean
    ) {
        weakReferenceContext = WeakReference(context)
        this.loginLevel = level
        this.isAidl = isAidl
        startTimeoutTask(callBack, context)
        autoLoginTimes = 0
        retryOnce = false
        accountLoginByHonor(callBack, isAidl, needAuth, needUserInfo)
    }

    /**
     * 调用荣耀账号接口登录荣耀账号。
     *
     */
    private fun accountLoginByHonor(callBack: LoginCallback, aidl: Boolean, needAuth: Boolean, needUserInfo: Boolean) {
        retryOnce = false
        val context = weakReferenceContext.get()
        // With the context already cleared, nothing is requested and no callback fires from this
        // call.
        if (context != null) {
            val userInfo = Bundle()
            userInfo.putInt("loginChannel", LoginSdkConfig.getKeyLoginChannelPriority())
            userInfo.putInt("reqClientType", LoginSdkConfig.clientType)
            userInfo.putBoolean("AIDL", aidl)
            userInfo.putBoolean("needAuth", needAuth)
            try {
                // Answers arrive in a LoginHandler with loginWay 0, so a usable account continues
                // in loginOnType.
                SignInHelper.getAccountsByType(context,
                    context.packageName,
                    userInfo,
                    LoginHandler(callBack, needUserInfo, needAuth, 0),
                    loginLevel)
            } catch (exception: Exception) {
                SdkLogger.warn("accountLoginByHonor->" + exception.message)
                // This fallback needs an Activity. With a plain Context the exception is only
                // logged, and only the timeout can still answer the caller.
                if (context is Activity) {
                    SignInHelper.loginSystemAccount(context,
                        LoginHandler(callBack, needUserInfo, needAuth, 0),
                        LoginSdkConfig.loginChannel,
                        loginLevel)
                }
            }
        }
    }

    private fun cancelTask() {
        val scheduledFuture = future
        // A null future, before any timer was started, or one already cancelled is skipped, so
        // repeated calls are harmless.
        if (scheduledFuture != null && !scheduledFuture.isCancelled) {
            SdkLogger.debug("cancelTask->cancel Timer")
            scheduledFuture.cancel(true)
        }
    }

    /**
     * 获取用户的更多信息（头像、语言、昵称等）
     *
     * @param callBack 登录回调
     */
    private fun getUserInfo(callBack: LoginCallback) {
        // Copied to a local so the null check holds inside the submitted task. With no account
        // nothing runs and the callback never hears back.
        val account = mAccount
        if (account != null) {
            val executor = SingleThreadUtil.INSTANCE.singleThreadExecutor
            executor.submit(Runnable {
                // Both outcomes end in onSuccess on the main thread; an error only leaves the user
                // info null.
                account.getUserInfo(LoginSdkConfig.applicationContext, "1001", object : CloudCallback {
                    override fun onError(errorStatus: ErrorStatus?) {
                        LoginUtils.runOnMain(Runnable {
                            callBack.onSuccess(LoginUtils.createAccountInfo(mAccount!!), null)
                        })
                    }

                    override fun onFinish(bundle: Bundle) {
                        val userInfo = bundle.getParcelable<HonorUserInfo>("userInfo")
                        LoginUtils.runOnMain(Runnable {
                            val accountInfo = LoginUtils.createAccountInfo(mAccount!!)
                            callBack.onSuccess(accountInfo,
                                UserInfo(userInfo!!.headPictureUrl,
                                    userInfo.languageCode,
                                    userInfo.nickName,
                                    userInfo.loginUserName))
                        })
                    }
                })
            })
        }
    }

    /**
     * Hands the login to getAuthByLite once. It is skipped for AIDL logins and after an earlier
     * fallback, and it cancels the timer so the timeout cannot start another one.
     */
    private fun retryByLiteSdk(callBack: LoginCallback) {
        if (isAidl || retryOnce) {
            return
        }
        retryOnce = true
        cancelTask()
        SdkLogger.warn("retryByLiteSdk->not autoLogin，fullSdk failed，to liteSdk")
        val context = weakReferenceContext.get()
        if (context != null) {
            LoginManager.INSTANCE.getAuthByLite(context, loginLevel, callBack)
        }
    }

    private fun startTimeoutTask(callBack: LoginCallback, context: Context) {
        SdkLogger.debug("startTimeoutTask->start Timer")
        // 超时未响应且当前页面仍在栈顶时，改用轻量SDK登录
        future = scheduleService.schedule(Runnable {
                // After 3 s (3 * 1000 ms) with no response, the lite SDK is used if the context is
                // not an activity or this activity is still on top. If another page has opened, the
                // login is left to it.
                if (weakReferenceContext.get() != null) {
                    if (context !is Activity || LoginUtils.getActivityStackTopName(context) == context.javaClass.name) {
                        SdkLogger.warn("startTimeoutTask->no response,open login page")
                        retryByLiteSdk(callBack)
                    } else {
                        SdkLogger.debug("startTimeoutTask->open login page,no action do")
                    }
                    cancelTask()
                }
            },
            3 * 1000L,
            TimeUnit.MILLISECONDS)
    }

    /**
     * Asks silently for authorization of the sub-app thirdAppId. The handler uses loginWay 2, so
     * accounts go to loginOnThirdAuth and errors go to onThirdAuthError. The request is built with
     * level "0"; level only updates loginLevel for later steps.
     */
    fun getSubAppAuthInfo(context: Context, thirdAppId: String,level:String, callback: LoginCallback) {
        weakReferenceContext = WeakReference(context)
        this.thirdAppId = thirdAppId
        retryOnceSub = false
        loginLevel = level
        val authParams = LoginParamsBuilder()
            .setAppId(LoginSdkConfig.appId)
            .setSubAppId(thirdAppId)
            .setLoginLevel("0")
            .setLoginChannel(LoginSdkConfig.loginChannel)
            .setScopes(LoginSdkConfig.scopes)
            .createParams()
        SignInHelper.silentSignIn(weakReferenceContext.get(), authParams, LoginHandler(callback, false, false, 2))
    }

    /**
     * Silent sign-in whose handler uses loginWay 1 with needAuth true, so a returned account goes
     * to loginOnSignIn. No timer is started on this path.
     */
    fun silentSignIn(
        context: Context,
        callback: LoginCallback,
        needUserInfo: Boolean,
        level: String
    ) {
        weakReferenceContext = WeakReference(context)
        loginLevel = level
        retryOnce = false
        val currentContext = weakReferenceContext.get()
        if (currentContext != null) {
            val signInParams = SignInHelper.buildSilentSignInPara(LoginSdkConfig.appId,
                LoginSdkConfig.loginChannel,
                LoginSdkConfig.scopes,
                true,
                true)
            try {
                SignInHelper.silentSignIn(currentContext,
                    currentContext.packageName,
                    signInParams,
                    LoginHandler(callback, needUserInfo, true, 1),
                    loginLevel)
            } catch (exception: Exception) {
                SdkLogger.warn("silentSignIn->" + exception.message)
                // A failure to start the request falls back at once, without the retry counter.
                retryByLiteSdk(callback)
            }
        }
    }

    /**
     * A new handler is made for each request. loginWay picks the flow, and needUserInfo and
     * needAuth decide which follow-up steps run before the caller is answered. As an inner class
     * it reads and writes the outer login state.
     */
    @Suppress("TooGenericExceptionThrown", "ComplexMethod", "LongMethod")
    inner class LoginHandler(
        private val callback: LoginCallback,
        //是否需要获取用户信息，false：不获取用户信息；true：获取用户信息
        private var needUserInfo: Boolean,
        //是否需要获取授权码，false：不获取授权码；true：获取授权码
        private var needAuth: Boolean,
        private var loginWay: Int
    ) : AuthCallback {
        override fun onLogin(cloudAccounts: Array<LoginResult2>?, index: Int) {
            if (loginWay == 2) {
                loginOnThirdAuth(cloudAccounts, index)
                return
            }
            // Example with a 2-account array: index 1 picks the second account. Index -1 means
            // none was chosen and falls back. A null array, or index 2 and above, counts as no
            // answer and retries.
            val validCorrectAccount = cloudAccounts != null && cloudAccounts.size > index
            if (validCorrectAccount) {
                val correctAccountIndex = index > -1
                if (correctAccountIndex) {
                    mAccount = cloudAccounts?.get(index)
                    cancelTask()
                    if (loginWay == 0) {
                        loginOnType()
                    } else {
                        loginOnSignIn()
                    }
                } else {
                    SdkLogger.debug("onLogin->getAccountsByType index value is " + index + ",login by lite")
                    retryByLiteSdk(callback)
                }
            } else {
                // Retries send the AIDL extra as true whatever the first call sent; the isAidl
                // field itself is left unchanged.
                if (autoLoginTimes < 2) {
                    autoLoginTimes += 1
                    SdkLogger.debug("onLogin->retry getAccountsByType")
                    accountLoginByHonor(callback, true, needAuth, needUserInfo)
                } else {
                    retryByLiteSdk(callback)
                }
            }
        }

        /**
         * A null or empty array, or index -1, ends with no callback at all. Otherwise the first
         * account is reported whatever the index.
         */
        private fun loginOnThirdAuth(cloudAccounts: Array<LoginResult2>?,index: Int) {
            if (cloudAccounts == null) {
                SdkLogger.error("onLogin->cloudAccounts == null")
                return
            }
            if (cloudAccounts.isEmpty()) {
                SdkLogger.error("onLogin->cloudAccounts.length <= 0")
                return
            }
            if (index == -1) {
                return
            }
            LoginUtils.runOnMain(Runnable {
                callback.onSuccess(LoginUtils.createAccountInfo(cloudAccounts[0]), null)
            })
        }

        override fun onFinish(cloudAccounts: Array<LoginResult2>) {
            SdkLogger.debug("onFinish")
        }

        override fun onLogout(cloudAccounts: Array<LoginResult2>, index: Int) {
            SdkLogger.debug("onLogout")
        }

        override fun onError(errorStatus: ErrorStatus) {
            SdkLogger.warn("onError->" + errorStatus.errorCode + ", reason=" + errorStatus.errorReason)
            if (loginWay == 2){
                onThirdAuthError(errorStatus)
                return
            }
            // Sub-app requests returned above without touching the timer; every other mode stops
            // it before handling the code.
            cancelTask()
            when (errorStatus.errorCode) {
                // 3002 is forwarded unchanged, the same code LiteSdkLoginImp uses when the user
                // cancels.
                3002 -> LoginUtils.runOnMain(Runnable {
                    callback.onFail(LoginErrorStatus(3002, errorStatus.errorReason))
                })
                // The request is repeated with aidl and needAuth false while keeping needUserInfo,
                // and with retryOnce cleared again.
                31 -> {
                    SdkLogger.debug("onError->account not login,open login page")
                    accountLoginByHonor(callback, false, needAuth = false, needUserInfo)
                }
                // Only an Activity can open the system login. With a plain Context this code
                // reports nothing.
                40 -> {
                    val currentContext = weakReferenceContext.get()
                    if (currentContext != null && weakReferenceContext.get() is Activity) {
                        SignInHelper.loginSystemAccount(weakReferenceContext.get() as Activity,
                            LoginHandler(callback, needUserInfo, needAuth, 0),
                            LoginSdkConfig.loginChannel,
                            loginLevel)
                    }
                }
                else -> LoginUtils.runOnMain(Runnable {
                    callback.onFail(LoginErrorStatus(errorStatus.errorCode, errorStatus.errorReason))
                })
            }
        }

        /**
         * The whole decision runs on the main thread, so the follow-up SignInHelper calls are made
         * from it as well.
         */
        private fun onThirdAuthError(errorStatus: ErrorStatus) {
            LoginUtils.runOnMain(Runnable {
                when (errorStatus.errorCode) {
                    // The same sub-app request is sent through getAuthInfo with loginWay 2, so a
                    // repeated error comes back here.
                    55 -> {
                        weakReferenceContext.get() ?: return@Runnable
                        SignInHelper.getAuthInfo(weakReferenceContext.get(),
                            weakReferenceContext.get()?.packageName,
                            LoginSdkConfig.appId,
                            LoginSdkConfig.scopes.toTypedArray(),
                            LoginSdkConfig.loginChannel,
                            thirdAppId,
                            false,
                            LoginHandler(callback, false, needAuth, 2))
                    }
                    // The arguments mean aidl false, needAuth true and needUserInfo false. A found
                    // account therefore goes loginOnType, then silentSignIn, then loginOnSignIn,
                    // before the onSuccess below repeats the sub-app request. This path starts no
                    // timer.
                    31,68, 30 ->{
                        weakReferenceContext.get() ?: return@Runnable
                        accountLoginByHonor(object :LoginCallback{
                            override fun onSuccess(accountInfo: AccountInfo, userInfo: UserInfo?) {
                                if (weakReferenceContext.get() != null) {
                                    if (!retryOnceSub) {
                                        getSubAppAuthInfo(weakReferenceContext.get()!!,thirdAppId,loginLevel,callback)
                                        retryOnceSub = true
                                    }else{
                                        callback.onRetryFail(LoginErrorStatus(errorStatus.errorCode, errorStatus.errorReason))
                                    }
                                }
                            }

                            // Any failure of the account step reaches the caller as onRetryFail,
                            // not onFail.
                            override fun onFail(errorStatus: LoginErrorStatus) {
                                LoginUtils.runOnMain(Runnable { callback.onRetryFail(errorStatus) })
                            }
                        },false,true,false)
                    }
                    else -> {
                        LoginUtils.runOnMain(Runnable {
                            callback.onFail(LoginErrorStatus(errorStatus.errorCode, errorStatus.errorReason))
                        })
                    }
                }
            })
        }

        /**
         * Reports the authorized account on the main thread without user info.
         */
        override fun onAuthSuccess(cloudAccount: LoginResult2) {
            SdkLogger.debug("onAuthSuccess->$cloudAccount")
            LoginUtils.runOnMain(Runnable {
                callback.onSuccess(LoginUtils.createAccountInfo(cloudAccount), null)
            })
        }

        override fun onRealName(bundle: Bundle) {
            SdkLogger.debug("onRealName->$bundle")
        }

        /**
         * Context gone, or neither flag set, means immediate success. needUserInfo fetches user
         * info first, then onOnGetUserInfo decides on auth. needAuth alone goes straight to
         * silentSignIn with needUserInfo false.
         */
        private fun loginOnType() {
            SdkLogger.debug("onLogin->call getAccountsByType success,call silentSignIn " + Thread.currentThread().name)
            val context = weakReferenceContext.get()
            if (context == null) {
                LoginUtils.runOnMain(Runnable {
                    callback.onSuccess(LoginUtils.createAccountInfo(mAccount!!), null)
                })
            } else if (!needUserInfo && !needAuth) {
                LoginUtils.runOnMain(Runnable {
                    callback.onSuccess(LoginUtils.createAccountInfo(mAccount!!), null)
                })
            } else if (needUserInfo) {
                // getUserInfo reports both its outcomes through onSuccess, with null user info on
                // error, so the onSuccess override is what carries the flow forward.
                getUserInfo(object : LoginCallback {
                    override fun onSuccess(accountInfo: AccountInfo, userInfo: UserInfo?) {
                        onOnGetUserInfo(userInfo)
                    }

                    override fun onFail(errorStatus: LoginErrorStatus) {
                        super.onFail(errorStatus)
                        onOnGetUserInfo(null)
                    }
                })
            } else {
                silentSignIn(weakReferenceContext.get()!!, callback, false, loginLevel)
            }
        }

        /**
         * A null or empty serverAuthCode counts as failure and falls back. Otherwise the account
         * is reported, with user info only if needUserInfo is set. The local level is only logged.
         */
        private fun loginOnSignIn() {
            val serverAuthCode = mAccount?.serverAuthCode
            val loginLevel = mAccount?.loginlevel ?: "0"
            if (serverAuthCode.isNullOrEmpty()) {
                retryByLiteSdk(callback)
            } else {
                SdkLogger.debug("onLogin->silentSignIn call success,call liteLogin,level=$loginLevel")
                if (needUserInfo) {
                    getUserInfo(callback)
                } else {
                    LoginUtils.runOnMain(Runnable {
                        callback.onSuccess(LoginUtils.createAccountInfo(mAccount!!), null)
                    })
                }
            }
        }

        @Suppress("ForbiddenComment")
        fun onOnGetUserInfo(userInfo: UserInfo?) {
            val mContext = weakReferenceContext.get()
            if (mContext == null) {
                LoginUtils.runOnMain(Runnable { this@LoginHandler.callback.onSuccess( LoginUtils.createAccountInfo(mAccount!!), userInfo) })
            } else if (needAuth) {
                silentSignIn(weakReferenceContext.get()!!, callback, false, loginLevel)
            } else {
                LoginUtils.runOnMain(Runnable {
                    callback.onSuccess(LoginUtils.createAccountInfo(mAccount!!), userInfo)
                })
            }
        }
    }
}
