/*
 * Tracks the signed-in account for the whole process by asking SignInHelper for login state,
 * running silent sign-in whose results arrive in CloudHandler, and copying the returned fields
 * into the object's own properties. Registered AccountObserver instances are told of success,
 * error, retry and logout through coroutines on the object's own scope. Broadcast receivers
 * re-query the login state for login, removal and head-picture actions, and when the refreshed
 * state says logged out they clear account-derived data. Each sign-in request enqueues a
 * disallow-dialog flag that the matching callback polls later, so requests and callbacks pair up
 * only by arrival order. After login the account's service country code is compared with the GRS
 * one, and a difference reinitialises GRS and may show a region dialog.
 */
package com.hihonor.android.thememanager.account

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ActivityUtils
import com.hihonor.android.arch.room.mate.TaskRecord
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.AccountDialogFragment
import com.hihonor.android.thememanager.PageActivity
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.ams.mgr.ActivityMgr
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.ams.mgr.AmsManager
import com.hihonor.android.thememanager.analytics.helper.AccountErrorEvent
import com.hihonor.android.thememanager.analytics.helper.AnalyticsEventReporter
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.app.runOnMainThread
import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.diyresource.LocalPickIconActivity
import com.hihonor.android.thememanager.grs.GrsHelper
import com.hihonor.android.thememanager.hitop.NetHelper
import com.hihonor.android.thememanager.hitop.OnlineConfigData
import com.hihonor.android.thememanager.hitop.entity.GetUserAgeInfoBodyBean
import com.hihonor.android.thememanager.logic.task.source.TaskRecordSource
import com.hihonor.android.thememanager.logic.web.source.WebAccountSource
import com.hihonor.android.thememanager.themeWidget.utils.WidgetUtil
import com.hihonor.android.thememanager.vip.LimitCacheManager
import com.hihonor.android.thememanager.vip.manager.VipManager
import com.hihonor.honorid.core.data.UserInfo
import com.hihonor.honorid.core.helper.handler.ErrorStatus
import com.hihonor.membercard.McSingle
import java.lang.ref.WeakReference
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.LinkedTransferQueue
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import unnamed.AnalyticsUtils
import unnamed.AppEventBus
import unnamed.AppForegroundUtils
import unnamed.CloudCallback
import unnamed.AppInfoProvider2
import unnamed.HnIdUtils
import unnamed.LogUtil
import unnamed.LoginCallback2
import unnamed.LoginResult2
import unnamed.MainThreadPoster
import unnamed.NetWorkUtil
import unnamed.OnLoginListener
import unnamed.PreferenceUtils
import unnamed.SignInHelper
import unnamed.TingYunSdkManager
import unnamed.TrialBuyHandler

/**
 * The scope uses a SupervisorJob, so an observer that throws in one launched notification does not
 * cancel the scope or the other coroutines; every launch call below runs here on
 * Dispatchers.Default unless it names IO.
 */
object AccountManager : CoroutineScope by CoroutineScope(SupervisorJob() + Dispatchers.Default) {
    private const val TAG = "AccountManager"

    const val ACTION_HEAD_CHANGE = "com.hihonor.id.ACTION_HEAD_PIC_CHANGE"

    const val ACTION_LOGIN_ACCOUNT = "com.hihonor.id.loginSuccess.anonymous" // 登录成功

    const val ACTION_REMOVE_ACCOUNT = "com.hihonor.id.ACTION_REMOVE_ACCOUNT"

    /**
     * A null receiver field means that action is not registered yet; the observe/register
     * functions create each receiver at most once.
     */
    private var mAccountLoginReceiver: HwAccountBroadcastReceiver? = null

    private var mAccountRemoveReceiver: HwAccountBroadcastReceiver? = null

    private var mUserInfoChangeReceiver: HwAccountBroadcastReceiver? = null

    /**
     * Created on the main looper by silentSignIn only when user info is requested; UserInfoHandler
     * posts its success message only while this is non-null.
     */
    private var mHandler: DealUserInfoHandler? = null

    /**
     * hasAccountInfo treats a non-null token as cached account info, and clearCacheAccount nulls
     * it when the refreshed state is logged out.
     */
    internal var accessToken: String? = null // 登陆账号的登录token

    private var nickName: String? = null // 登陆账号的登录昵称

    private var headUrl: String? = null // 登陆账号的头像地址

    internal var userId: String? = null // 登陆账号的ID

    internal var mAccountName: String? = null // 账号名称

    internal var deviceType: String? = null

    internal var keySiteID = 0

    internal var serviceCountryCode: String? = null

    private var countryCode: String? = null

    private var devicesId: String? = null

    /**
     * Set to true when onLogin sees a userId different from the stored one, and it stays true
     * until showAccountDialog finds the service country unchanged and runs
     * AmsManager.onSilentSignBaseAms once.
     */
    private var flagForSilentSignBaseAms = false

    private var serverAuthCode: String? = null

    internal val ERR_LOGIN_ERR = -3

    /**
     * Becomes false only after the first blocking login query completes inside hasLoginAccount; if
     * that query throws, it stays true so the next call tries again.
     */
    internal var isFirst = true

    /**
     * False while observers were notified before fresh user info arrived; DealUserInfoHandler sets
     * it true just before notifying again with the new nickname and head URL.
     */
    private var isLatestHeadUrl = false

    /**
     * 保存是否点击了购买按钮
     */
    private var isPurchaseClick = false

    /**
     * 账号用户类型，获取失败时按成人(0)处理
     */
    private var lastChildMode: Int? = null

    /**
     * Pending result shared by every awaitChildMode caller; UserInfoHandler completes it, and the
     * login broadcast and clearCacheAccount cancel it, all under the AccountManager monitor.
     */
    private var mChildMode: CompletableDeferred<Int>? = null

    /**
     * 账号类型，2为手机号登录
     */
    private var accountType: String? = null

    /**
     * 存储是否已登录账号
     */
    internal var hasLoginAccount = false

    private var mCloudHandler: CloudHandler? = null

    private var isEnterAccountInfoFromTheme = false

    /**
     * FIFO pairing of requests and callbacks: two requests queued with true then false hand true
     * to whichever callback polls first, so every add must be matched by exactly one poll,
     * including on the exception path.
     */
    private var disallowFlagQueue: LinkedTransferQueue<Boolean> = LinkedTransferQueue()

    /**
     * These three age fields use -1, -1 and false as "unknown"; initOverseaAge restores them from
     * preferences and clearCacheAccount resets them.
     */
    private var cloudLegalAge: Int = -1

    private var cloudAgeGroupFlag: Int = -1

    private var cloudIsMinor: Boolean = false

    private const val OVERSEA_AGE_INFO = "oversea_age_info"

    private const val KEY_LEGAL_AGE = "cloud_legal_age"

    private const val KEY_AGE_GROUP_FLAG = "cloud_age_group_flag"

    private const val KEY_IS_MINOR = "cloud_is_minor"

    private const val DEAL_USER_INFO_SUCCESS = 5

    /**
     * retryLogin compares the counter's previous value against this, so values 0 through 20 all
     * retry: 21 retries after a reset, and the 22nd call gives up.
     */
    private const val MAX_RETRY_COUNT = 20

    /**
     * Milliseconds awaitChildMode waits for UserInfoHandler to deliver the user type before
     * falling back to 0.
     */
    private const val CHILD_MODE_TIME_AWAIT = 2000L

    /**
     * Lock that lets only one thread run the first blocking login query in hasLoginAccount; the
     * others wait and then see isFirst already false.
     */
    private val refreshLoginSync = Any()

    /**
     * 用于持有登录操作Activity的弱引用 避免内存泄露
     */
    private var mActivityRefer: WeakReference<FragmentActivity>? = null

    /**
     * Shared by all CloudHandler instances, so retries from different requests count against the
     * same limit; it returns to 0 on a non-empty token or when the limit is exceeded.
     */
    private val retryCount = AtomicInteger(0)

    /**
     * A copy-on-write list lets the notify coroutines iterate while other threads register or
     * unregister without concurrent-modification errors.
     */
    internal val mAccountObservers = CopyOnWriteArrayList<AccountObserver>()
    internal val taskHelper: TaskRecordSource by lazy { createTaskHelper() }

    /**
     * The first access of the object posts a login check to the main thread, so the blocking first
     * query in hasLoginAccount may run there.
     */
    init {
        MainThreadPoster.post { checkLoginOnInit() }
    }

    private fun checkLoginOnInit() {
        hasLoginAccount(ThemeManagerApp.app)
    }

    /**
     * Callback for AmsManager.checkSignBaseAms: the dialog preparation is skipped only when both
     * flags are true, and any other combination calls onPrepareDialog.
     */
    private fun prepareAccountDialog(
        isForceGetAccount: Boolean,
        isGetAccountAtCloudSdkSuccess: Boolean
    ) {
        if (isForceGetAccount && isGetAccountAtCloudSdkSuccess) {
            return
        }
        AccountChangeHelper.onPrepareDialog()
    }

    /**
     * prepare before get account
     *
     * @param disallowShowDialog  true时不弹区域切换弹窗
     */
    private fun addDisallowFlag(disallowShowDialog: Boolean, pathTag: String) {
        LogUtil.info(TAG, "disallowFlagQueue add:$disallowShowDialog pathTag:$pathTag")
        disallowFlagQueue.add(disallowShowDialog)
    }

    /**
     * Blocks the calling thread, the main thread when posted from hasLoginAccount, until the state
     * is re-queried; a logged-out result also clears the cached account fields.
     */
    private fun runHasLoginAccountCheck() {
        runBlocking {
            refreshLoginAccountAndSet()
        }
    }

    /**
     * Returns the cached flag; only the first call, or calls made while a failed first query left
     * isFirst true, block on a fresh query, using a double-checked lock so concurrent first
     * callers query once. A null context returns false without touching any state.
     */
    fun hasLoginAccount(context: Context?): Boolean {
        if (context == null) {
            LogUtil.error(TAG, "hasLoginAccount -- context is null")
            return false
        }

        if (isFirst) {
            LogUtil.info(TAG, "hasLoginAccount -> test isFirst is, $isFirst $context")
            LogUtil.info(TAG, "hasLoginAccount -> isFirst, thread name:" + Thread.currentThread().name)
            synchronized(refreshLoginSync) {
                LogUtil.info(TAG, "hasLoginAccount -> lock, thread name:" + Thread.currentThread().name)
                if (isFirst) {
                    try {
                        // 首次查询登录状态
                        runBlocking {
                            // A null result, meaning the query threw, is stored as not logged in.
                            hasLoginAccount = refreshLoginAccount() ?: false
                            isFirst = false
                        }
                    } catch (e: Exception) {
                        LogUtil.error(
                            TAG,
                            "FirstTime latch Error " + Box.base64Encode(e.javaClass.simpleName)
                        )
                    }
                }
            }

            // A negative first answer is checked once more later on the main thread, whose result
            // can still flip the flag to true.
            if (!hasLoginAccount) {
                MainThreadPoster.post { runHasLoginAccountCheck() }
            }
        }
        // A logged-in flag with no token is reported as an error event but still returned as true.
        if (hasLoginAccount && TextUtils.isEmpty(getToken())) {
            AccountErrorEvent.reportTokenErrorEvent("3")
        }
        return hasLoginAccount
    }

    private fun clearOverseaAgeSp() {
        val sp = ThemeManagerApp.app.getSharedPreferences(
            OVERSEA_AGE_INFO,
            Context.MODE_PRIVATE
        )
        // apply writes asynchronously, so the file may still hold the old values briefly after
        // this returns.
        sp.edit().clear().apply()
    }

    private fun createTaskHelper(): TaskRecordSource {
        return TaskRecordSource()
    }

    /**
     * Starts a silent sign-in only when the user is logged in, no token is cached and AgreeRepo
     * does not ask to stop network use; nickname and head URL are not requested.
     */
    private fun initAccountInfoIfNeeded() {
        val context = ThemeManagerApp.app
        if (hasLoginAccount(context) && !hasAccountInfo() && !AgreeRepo.isNeedStopNet()) {
            LogUtil.info(TAG, "initAccountInfo getAccountsByType")
            getAccountsByType(context, false, false)
        }
    }

    /**
     * The argument is only null-checked; the work runs later on the main thread and always uses
     * the application context.
     */
    fun initAccountInfo(activity: Context?) {
        if (activity == null) {
            return
        }
        MainThreadPoster.submit(Runnable { initAccountInfoIfNeeded() })
    }

    /**
     * Each notify function launches on the object's scope, so observers run off the caller's
     * thread after it returns, and they read the fields as they are when the coroutine runs, not
     * when notify was called.
     */
    private fun notifySuccess() {
        launch {
            mAccountObservers.forEach { observer ->
                observer.onLoginSuccess(mAccountName, userId, accessToken, deviceType, keySiteID)
            }
        }
    }

    private fun notifyError(errorCode: Int) {
        launch {
            mAccountObservers.forEach { observer ->
                observer.onLoginError(errorCode)
            }
        }
    }

    private fun notifyLogout() {
        launch {
            mAccountObservers.forEach { observer ->
                observer.onLoginOut(mAccountName)
            }
        }
    }

    private fun notifyRetry() {
        launch {
            mAccountObservers.forEach { observer ->
                observer.onLoginRetry()
            }
        }
    }

    /**
     * 查询登录状态，异常时返回null
     */
    internal suspend fun refreshLoginAccount(): Boolean? {
        // Bridges the listener callback to a coroutine; the AtomicBoolean makes sure the
        // continuation is resumed at most once even if the listener fires again after an
        // exception, since a second resume would throw IllegalStateException. A thrown exception
        // resumes with null.
        return suspendCoroutine<Boolean?> { continuation ->
            val onlyResume = AtomicBoolean(false)  //用于防止重复响应

            try {
                SignInHelper.isLoginWithWhiteList(
                    ThemeManagerApp.app,
                    object : OnLoginListener {
                        override fun onLoginState(isLogin: Boolean) {
                            if (onlyResume.compareAndSet(false, true)) {
                                continuation.resume(isLogin)
                            }
                        }
                    }
                )
            } catch (e: Exception) {
                LogUtil.warn(TAG, "refreshLoginAccount -> exception: " + e.message)
                if (onlyResume.compareAndSet(false, true)) {
                    continuation.resume(null)
                }
            }
        }
    }

    // 挂起直到获取 refreshLoginAccount 结果
    suspend fun refreshLoginAccountAndSet() {
        withContext(Dispatchers.Default) {
            val isLoginOk = refreshLoginAccount() ?: return@withContext
            hasLoginAccount = isLoginOk
            if (!isLoginOk) {
                clearCacheAccount()
            }
        }
    }

    /**
     * Unlike refreshLoginAccountAndSet, this never clears the cache; a failed query returns false
     * and leaves the stored flag alone.
     */
    suspend fun getRefreshLoginState(): Boolean {
        val isLogin = refreshLoginAccount()
        return if (isLogin != null) {
            hasLoginAccount = isLogin
            isLogin
        } else {
            false
        }
    }

    /**
     * A duplicate observer is ignored, including its replay. The first observer ever added
     * registers the login and removal receivers, and with the sticky flag a cached token causes
     * one onLoginSuccess, delivered asynchronously, for this observer only.
     */
    fun registerAccountObserverSticky(observer: AccountObserver, enableStickyCallback: Boolean = false) {
        if (!mAccountObservers.contains(observer)) {
            mAccountObservers.add(observer)
            if (mAccountObservers.size == 1) {
                observerHnAccountLoginReceiver()
                observerHnAccountRemoveReceiver()
            }
            // 按需补发当前登录状态
            launch {
                if (enableStickyCallback && hasAccountInfo()) {
                    observer.onLoginSuccess(mAccountName, userId, accessToken, deviceType, keySiteID)
                }
            }
        }
    }

    fun registerAccountObserver(observer: AccountObserver) {
        if (!mAccountObservers.contains(observer)) {
            mAccountObservers.add(observer)
            if (mAccountObservers.size == 1) {
                observerHnAccountLoginReceiver()
                observerHnAccountRemoveReceiver()
            }
        }
    }

    fun unRegisterAccountObserver(observer: AccountObserver) {
        mAccountObservers.remove(observer)
    }

    /**
     * Only the first vararg element is used as the disallow-dialog flag, defaulting to false. The
     * flag is enqueued before the SDK call so the callback can poll it, and on an exception it is
     * polled here so the queue stays paired.
     */
    internal fun silentSignIn(
        context: Context?,
        isNeedUserInfo: Boolean,
        isPreferentiallyNotify: Boolean,
        isIgnoreError: Boolean,
        vararg disallowShowDialog: Boolean
    ) {
        LogUtil.info(
            TAG, "silentSignIn -> threadName:" + Thread.currentThread().name + " isNeedUserInfo:" + isNeedUserInfo
                + " / isPreferentiallyNotify:" + isPreferentiallyNotify + " / isIgnoreError:" + isIgnoreError
                + " /disallowShowDialog:" + disallowShowDialog.contentToString()
        )
        // The activity reference is taken from the caller's context before it is swapped for the
        // application context that the SDK call receives.
        val tempContext: Context = context ?: ThemeManagerApp.app
        mActivityRefer = getLoginActivityRef(tempContext)
        val finalContext = tempContext.applicationContext ?: tempContext
        addDisallowFlag(if (disallowShowDialog.isNotEmpty()) disallowShowDialog[0] else false, "silentSignIn")

        val betaScopesNoPhone: List<String> = listOf(
            "openid",
            ThemeHelper.getString(R.string.share_permissions_infos_res_1),
            ThemeHelper.getString(R.string.share_permissions_infos_res_2),
            ThemeHelper.getString(R.string.share_permissions_infos_res_3)
        )

        val betaScopesPhone: String = ThemeHelper.getString(R.string.share_permissions_infos_res_4)

        val betaScopes = betaScopesNoPhone.toMutableList()
        // 非中国区额外申请该scope
        if (!GrsHelper.isChina) {
            betaScopes.add(betaScopesPhone)
        }
        val betaScopesList = betaScopes.toList()

        try {
            val bundleForSignIn = SignInHelper.buildSilentSignInPara(
                AppInfoProvider2.getAppId(), 35000000, betaScopesList, true, false
            )

            // One CloudHandler instance is reused across silentSignIn calls, so the flags passed
            // to init apply to whichever callback arrives next on it.
            if (mCloudHandler == null) {
                mCloudHandler = CloudHandler()
            }
            mCloudHandler!!.init(isNeedUserInfo, isPreferentiallyNotify, isIgnoreError)
            SignInHelper.silentSignIn(
                finalContext, finalContext.packageName, bundleForSignIn,
                mCloudHandler, "1"
            )
            AnalyticsEventReporter.getInstance().loginEvent("35000000", "true", "0")
        } catch (e: Exception) {
            // 如果调用云sdk有异常，这里通知观察者登录失败
            safePollDisallowFlag("silentSignIn.exception")
            notifyError(-1)
            LogUtil.error(TAG, "silentSignIn -- Exception:" + LogUtil.printException(e))
        }
        // Created after the SDK call and bound to the main looper, so
        // DealUserInfoHandler.handleMessage and the success notification it triggers start on the
        // main thread.
        if (isNeedUserInfo && mHandler == null) {
            mHandler = DealUserInfoHandler(tempContext.mainLooper)
        }
    }

    /**
     * Suspends until the listener reports; an exception thrown by isLoginWithWhiteList propagates
     * to the caller instead of becoming null as in refreshLoginAccount.
     */
    suspend fun accountIsLogin(): Boolean {
        return suspendCoroutine<Boolean> { continuation ->
            SignInHelper.isLoginWithWhiteList(
                ThemeManagerApp.app,
                object : OnLoginListener {
                    override fun onLoginState(isLogin: Boolean) {
                        continuation.resume(isLogin)
                    }
                }
            )
        }
    }

    /**
     * Used only by getAccountsByTypeNoAIDL, always with AIDL set to false.
     */
    private fun getBundleForLogin(needAIDL: Boolean, needAuth: Boolean): Bundle {
        return Bundle().apply {
            putInt("loginChannel", 35000000)
            putInt("reqClientType", 35)
            putBoolean("AIDL", needAIDL)
            putBoolean("needAuth", needAuth)
        }
    }

    private fun getLoginActivityRef(loginContext: Context?): WeakReference<FragmentActivity>? {
        return if (loginContext is FragmentActivity) {
            LogUtil.debug(TAG, "getLoginActivityRef isFragmentActivity: $loginContext")
            WeakReference(loginContext)
        } else {
            LogUtil.debug(TAG, "getLoginActivityRef is not FragmentActivity: $loginContext")
            return null
        }
    }

    /**
     * Prefers the activity that started the last sign-in if it is still alive, otherwise the
     * application context.
     */
    private fun getSafeLoginContext(): Context {
        val context = mActivityRefer?.get()
        return context ?: ThemeManagerApp.app.applicationContext
    }

    /**
     * Receives silent sign-in results. onLogin and onError each poll one disallow flag first, then
     * either store the account and fan out follow-up work or start a retry through another sign-in
     * request.
     */
    internal class CloudHandler : LoginCallback2 {
        var mIsNeedUserinfo = false
        var mIsPreferentiallyNotify = false
        var mIsIgnoreError = false
        var disallowShowDialog = false // true时不弹区域切换弹窗

        /**
         * Survives across callbacks on the reused instance: an onLogin whose index is out of range
         * keeps whatever account an earlier callback stored.
         */
        private var mAccount: LoginResult2? = null // 存储获取到的登录信息

        constructor() {}

        constructor(
            isNeedNickName: Boolean,
            isPreferentiallyNotify: Boolean,
            isIgnoreError: Boolean
        ) {
            init(isNeedNickName, isPreferentiallyNotify, isIgnoreError)
        }

        fun init(isNeedNickName: Boolean, isPreferentiallyNotify: Boolean, isIgnoreError: Boolean) {
            mIsNeedUserinfo = isNeedNickName
            mIsPreferentiallyNotify = isPreferentiallyNotify
            mIsIgnoreError = isIgnoreError
        }

        /**
         * Ignore-error mode or a null status only reports and notifies -1. Codes 30 and 68 restart
         * sign-in without AIDL and with auth, code 31 restarts without auth only in the
         * foreground, and any other code clears account info unless the reason is the throttling
         * message, then notifies the code.
         */
        override fun onError(error: ErrorStatus?) {
            disallowShowDialog = safePollDisallowFlag("CloudHandler.onError")
            if (mIsIgnoreError || error == null) {
                LogUtil.info(TAG, "mIsIgnoreError:$mIsIgnoreError")
                AccountErrorEvent.reportTokenErrorEvent("2", "-1")
                notifyError(-1)
                return
            }
            LogUtil.info(TAG, "CloudHandler login onError")
            val errCode = error.errorCode
            AccountErrorEvent.reportTokenErrorEvent("2", errCode.toString())
            LogUtil.error(TAG, "CloudHandler Login honor account errCode:$errCode")
            when (errCode) {
                30, 68 -> {
                    // 不走AIDL重新获取帐号
                    LogUtil.error(TAG, "CloudHandler login error --- code: $errCode")
                    // The retry creates a fresh CloudHandler and forwards this callback's flag
                    // into the queue, so the next callback sees the same dialog setting.
                    getAccountsByTypeNoAIDL(getSafeLoginContext(), true, true, true, disallowShowDialog)
                    // vip状态更新下发到widget
                    WidgetUtil.sendCheckVipStateBroadcast(ThemeManagerApp.app, false)
                    return
                }
                31 -> {
                    // 仅在前台时重新拉起登录
                    if (AppForegroundUtils.isForeground()) {
                        getAccountsByTypeNoAIDL(getSafeLoginContext(), true, true, false, disallowShowDialog)
                    }
                    return
                }
                else -> {
                    LogUtil.error(TAG, "CloudHandler Login honor account error:" + error.errorReason)
                    // 限流导致的失败不清理缓存账号信息
                    if (error.errorReason != "Throttling causes the access server return error") {
                        AccountChangeHelper.removeAccountInfo()
                    }
                    notifyError(errCode)
                }
            }
        }

        /**
         * Stores the chosen account, copies its fields into the object, syncs task records on an
         * account change, resolves the service country, then notifies observers immediately, after
         * user info loads, or both, depending on the init flags and the network.
         */
        override fun onLogin(cs: Array<LoginResult2>?, i: Int) {
            LogUtil.info(TAG, "onLogin -> threadName:" + Thread.currentThread().name)
            disallowShowDialog = safePollDisallowFlag("CloudHandler.onLogin")
            // An empty result counts toward the shared retry limit rather than reporting an error
            // directly.
            if (cs == null || cs.isEmpty()) {
                AccountErrorEvent.reportTokenErrorEvent("1", "1")
                retryLogin()
                return
            }
            if (i > -1 && i < cs.size) {
                mAccount = cs[i]
            }
            if (mAccount == null) {
                AccountErrorEvent.reportTokenErrorEvent("1", "2")
                notifyError(-1)
                LogUtil.info(TAG, "onLogin but mAccount is Empty")
                return
            }

            // An empty token retries only when dialogs are disallowed; otherwise the method
            // returns without notifying observers of anything.
            if (TextUtils.isEmpty(mAccount!!.accessToken)) {
                AccountErrorEvent.reportTokenErrorEvent("1", "3")
                if (disallowShowDialog) {
                    notifyRetry()
                    retryLogin()
                }

                LogUtil.warn(TAG, "CloudHandler onLogin -- accessToken is empty")
                return
            }
            retryCount.set(0) // AccessToken不为空，清空重试次数
            val email = mAccount!!.loginUserName
            nickName = email
            keySiteID = mAccount!!.siteId

            val username = mAccount!!.accountName
            val deviceType = mAccount!!.deviceType
            val devicesId = mAccount!!.deviceId
            val token = mAccount!!.accessToken
            val userId = mAccount!!.userId
            // Compared before setAccountInfo overwrites userId, so the first login after a cleared
            // cache, with a null stored id, also counts as a change.
            val changedAccount = userId != getUserId()
            accountType = mAccount!!.accountType
            // Only raises the flag; once set it stays set until showAccountDialog consumes it.
            if (!flagForSilentSignBaseAms) {
                flagForSilentSignBaseAms = changedAccount
            }
            serverAuthCode = mAccount!!.serverAuthCode
            val serviceCountryCode = mAccount!!.serviceCountryCode
            val loginInfo = arrayOf(
                username,
                userId,
                token,
                deviceType,
                serviceCountryCode,
                mAccount!!.countryCode,
                devicesId,
                accountType
            )

            // getKeySiteID returns keySiteID, which was just set from this account's siteId a few
            // lines above.
            setAccountInfo(loginInfo, getKeySiteID())
            AnalyticsUtils.getInstance().onAccountChanged()

            // 账号切换时同步任务记录
            var taskRecord: TaskRecord? = null
            if (changedAccount) {
                // The task record is read on the callback thread before posting, so the
                // main-thread sync receives the database state at login time.
                runBlocking {
                    taskRecord = taskHelper.getContentRecordFromDb(userId)
                }
                MainThreadPoster.post {
                    runBlocking {
                        syncOnLogin(serviceCountryCode, userId, taskRecord)
                    }
                }
            }
            AppEventBus.getDefault().post(LoginState(true))

            // With no service country in the login result, a user-info request is made only for
            // that code (second flag true), and its handler shows the dialog instead of updating
            // the nickname.
            if (TextUtils.isEmpty(serviceCountryCode)) { // 缺少serviceCountryCode时从用户信息获取
                mAccount!!.getUserInfo(
                    ThemeManagerApp.app,
                    "1000",
                    UserInfoHandler(false, true, disallowShowDialog)
                )
            } else {
                showAccountDialog(serviceCountryCode, "CloudHandler.onLogin", disallowShowDialog)
            }

            // 是否需要获取用户信息
            if (mIsNeedUserinfo && NetWorkUtil.checkNetwork(ThemeManagerApp.app)) {
                // With early notification, observers first see the login name as nickname and a
                // stale head URL with isLatestHeadUrl false, and are notified again once user info
                // arrives.
                if (mIsPreferentiallyNotify) { // 是否需要先通知UI更新
                    isLatestHeadUrl = false
                    notifySuccess()
                }
                mAccount!!.getUserInfo(
                    ThemeManagerApp.app,
                    "1000",
                    UserInfoHandler(true, false, disallowShowDialog)
                )
            } else {
                // Without user info requested or without network, observers are notified at once;
                // the head URL is fetched only if none is cached, and that result notifies again
                // only when mHandler exists.
                isLatestHeadUrl = false
                notifySuccess()
                if (TextUtils.isEmpty(headUrl)) {
                    mAccount!!.getUserInfo(
                        ThemeManagerApp.app,
                        "1000",
                        UserInfoHandler(true, false, disallowShowDialog)
                    )
                }
            }
        }

        /**
         * Worked case: after a reset the counter returns 0 to 20 on the next 21 calls, each
         * starting getAccountsByType, which re-inits the shared handler with isIgnoreError false;
         * the 22nd call sees 21, resets to 0 and notifies -99.
         */
        private fun retryLogin() {
            if (retryCount.getAndIncrement() <= MAX_RETRY_COUNT) {
                LogUtil.error(TAG, "CloudHandler have no account, retry to login")
                getAccountsByType(getSafeLoginContext(), true, true, disallowShowDialog)
            } else { // 超过最大重试次数，通知失败
                retryCount.set(0)
                notifyError(-99)
            }
        }

        override fun onFinish(accounts: Array<LoginResult2>) {
            LogUtil.info(TAG, "CloudHandler login onFinish")
        }

        override fun onLogout(cs: Array<LoginResult2>?, i: Int) {
            LogUtil.info(TAG, "CloudHandler login onLogout")
            // An index of -1 or a null array clears the stored account; any other index is used
            // directly on the array.
            mAccount = if (cs == null || i == -1) {
                null
            } else {
                cs[i]
            }
        }
    }

    /**
     * One class serves all three registrations and dispatches on the intent action; each branch
     * refreshes the login state before acting so later hasLoginAccount checks reflect the
     * broadcast.
     */
    internal class HwAccountBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            ThemeManagerApp.app.touchActiveModule(HwAccountBroadcastReceiver::class.java.name)
            if (intent == null || context == null) {
                return
            }
            LogUtil.info(TAG, "HwAccountBroadcastReceiver -- Action：" + intent.action)

            if (ACTION_LOGIN_ACCOUNT == intent.action) {
                LogUtil.info(TAG, "onReceive ==== : $lastChildMode")
                // Clearing the cached mode and cancelling the pending deferred under the shared
                // lock makes current awaitChildMode waiters return 0 and later callers wait for a
                // fresh user type.
                synchronized(AccountManager) {
                    lastChildMode = null //强制刷新
                    mChildMode?.cancel()
                    mChildMode = null
                }
                AccountManager.launch(Dispatchers.IO) {
                    refreshLoginAccountAndSet()
                    updateMemberCardUserInfo(context)
                    // 如果并没有获取过用户信息，则发起静默登录去拿用户信息
                    if (!AgreeRepo.isNeedStopNet() && hasLoginAccount(ThemeManagerApp.app) && !hasAccountInfo()) {
                        // 不需要获取昵称等信息,不需要优先通知UI更新
                        getAccountsByType(ThemeManagerApp.app, false, false, false)
                    }
                    // vip状态更新下发到widget
                    if (hasLoginAccount(ThemeManagerApp.app)) {
                        WidgetUtil.refreshVipState(ThemeManagerApp.app)
                    }
                }
                return
            }

            if (ACTION_REMOVE_ACCOUNT == intent.action) {
                // The removal work runs only if the refreshed state reports logged out, so a
                // removal broadcast while still signed in just refreshes the member card.
                AccountManager.launch(Dispatchers.IO) {
                    refreshLoginAccountAndSet()
                    doRemoveAccountBusiness(context)
                    updateMemberCardUserInfo(context)
                    // vip状态更新下发到widget，下发默认状态
                    WidgetUtil.refreshVipState(ThemeManagerApp.app)
                }
                return
            }

            if (ACTION_HEAD_CHANGE == intent.action) {
                AccountManager.launch(Dispatchers.IO) {
                    // 头像变化后重新获取用户信息
                    refreshLoginAccountAndSet()
                    // Requests user info so a changed head picture reaches the cached head URL and
                    // observers.
                    if (hasLoginAccount(context)) {
                        getAccountsByType(context, true, false)
                    }
                    updateMemberCardUserInfo(context)
                }
                return
            }

            LogUtil.error(TAG, "else branch")
            // Any other action only refreshes state, on the Default dispatcher rather than IO.
            AccountManager.launch {
                refreshLoginAccountAndSet()
                updateMemberCardUserInfo(context)
            }
        }

        /**
         * Clears account data and notifies logout observers. When the issue country differs from
         * the GRS service country it also resets signatures and reinitialises GRS with the issue
         * country, and it finishes all activities only if that reset happened and account info was
         * not entered from the theme flow. The theme-entry flag is cleared afterwards in every
         * logged-out case.
         */
        private fun doRemoveAccountBusiness(context: Context) {
            if (!hasLoginAccount(context)) {
                LogUtil.info(TAG, "---> RemoVE account info removeAccountInfo")
                AccountChangeHelper.removeAccountInfo()
                var resetSignAndBaseAms = false
                if (AccountChangeHelper.readGrsIssueCountryCode() != AccountChangeHelper.readGrsSerCountryCode()) {
                    PreferenceUtils.resetSignXml(ThemeManagerApp.app) // 更新签名
                    OnlineConfigData.resetSign()
                    GrsHelper.initGrs(
                        ThemeManagerApp.app,
                        GrsHelper.issueCountry,
                        "AccountManager.doRemoveAccountBusiness"
                    )
                    ThemeManagerApp.app.amsService.updateAmsSdkGrsUrl()
                    if (GrsHelper.isAreaChange) {
                        AmsManager.checkSignBaseAms { isForceGetAccount, isGetAccountAtCloudSdkSuccess ->
                            prepareRemoveAccountDialog(isForceGetAccount, isGetAccountAtCloudSdkSuccess)
                        }
                    }
                    LogUtil.info(TAG, "enterAccountInfoFromTheme: $isEnterAccountInfoFromTheme")
                    if (!isEnterAccountInfoFromTheme) {
                        resetSignAndBaseAms = true
                    }
                }
                notifyLogout()
                AppEventBus.getDefault().post(LoginState(false))
                WebAccountSource.cleanCookie() // 未登录状态，清除web cookie信息
                AnalyticsUtils.getInstance().onAccountChanged()
                TrialBuyHandler.getInstance().destroy()
                LimitCacheManager.cleanLimitCacheData()
                VipManager.setVipUser(false)
                if (resetSignAndBaseAms) {
                    ActivityMgr.finishAll()
                }
                isEnterAccountInfoFromTheme = false
                AnalyticsEventReporter.getInstance().loginEvent("35000000", null, "1")
            }
        }

        private fun prepareRemoveAccountDialog(
            isForceGetAccount: Boolean,
            isGetAccountAtCloudSdkSuccess: Boolean
        ) {
            if (isForceGetAccount && isGetAccountAtCloudSdkSuccess) {
                return
            }
            AccountChangeHelper.onPrepareDialog()
        }

        /**
         * Pushes the cached nickname and head URL, which may be stale or null, only while logged
         * in; the middle argument is always null here.
         */
        internal fun updateMemberCardUserInfo(context: Context) {
            if (hasLoginAccount(context)) {
                LogUtil.debug(
                    TAG,
                    "HwAccountBroadcastReceiver, " + "MemberCardManager Update UserPersonalInfo"
                )
                McSingle.getInstance().setUserInfo(nickName, null, headUrl)
            }
        }
    }

    /**
     * 获取用户信息
     */
    private class UserInfoHandler(
        var mIsNeedNotifySuccess: Boolean,
        // 是否只需要获取serviceCountryCode
        var mIsNeedServiceCountryCode: Boolean,
        var disallowShowDialog: Boolean = false
    ) : CloudCallback {
        /**
         * Records the user type as the child mode before anything else, so a country-code-only
         * request still releases awaitChildMode waiters. It then either shows the dialog for the
         * service country or updates head URL and nickname.
         */
        override fun onFinish(bundle: Bundle?) {
            LogUtil.info(TAG, "UserInfoHandler -> onFinish")
            if (bundle == null) {
                return
            }
            val userInfo = bundle.getParcelable<UserInfo>("userInfo")
            if (userInfo == null) {
                return
            }
            LogUtil.info(TAG, "onFinish userType==== : ${userInfo.userType}")
            synchronized(AccountManager) {
                lastChildMode = userInfo.userType
                // A deferred already completed or cancelled is left alone; only a pending one
                // receives the user type.
                mChildMode?.run {
                    if (!isCompleted && !isCancelled) complete(userInfo.userType)
                }
            }

            if (mIsNeedServiceCountryCode) {
                setServiceCountryCode(userInfo.serviceCountryCode)
                if (getServiceCountryCode() == null) {
                    LogUtil.info(TAG, "UserInfoHandler ->  serviceCountryCode is null")
                    return
                }
                showAccountDialog(getServiceCountryCode()!!, "UserInfoHandler.onFinish", disallowShowDialog)
                return
            }
            headUrl = userInfo.headPictureUrl
            nickName = userInfo.loginUserName
            if (mIsNeedNotifySuccess && mHandler != null) {
                LogUtil.info(TAG, "AccountManager NickNameHandler onFinish go to notifySuccess ")
                // Removing a queued message first coalesces several quick results into one success
                // notification.
                mHandler!!.removeMessages(DEAL_USER_INFO_SUCCESS)
                mHandler!!.sendEmptyMessage(DEAL_USER_INFO_SUCCESS)
            }
        }

        /**
         * Only logs, so a pending awaitChildMode call ends by timeout with the value 0.
         */
        override fun onError(status: ErrorStatus?) {
            if (status == null) {
                return
            }
            LogUtil.error(
                TAG, "UserInfoHandler error " + status.errorCode + "  " + status.errorReason
            )
        }
    }

    private class DealUserInfoHandler(looper: Looper) : Handler(looper) {
        /**
         * Sets isLatestHeadUrl before notifySuccess so observers running in that coroutine can
         * tell the nickname and head URL are fresh.
         */
        override fun handleMessage(msg: Message) {
            if (msg.what == DEAL_USER_INFO_SUCCESS) { // 更新昵称和头像
                isLatestHeadUrl = true
                // 获取数据成功刷新UI数据
                notifySuccess()
            }
            super.handleMessage(msg)
        }
    }

    /**
     * Returns the cached user type at once if known. Otherwise it re-checks under the lock,
     * creates or joins the shared deferred, and waits up to 2000 ms; a timeout, a cancellation
     * from a broadcast or clearCacheAccount, or any other error all yield 0.
     */
    suspend fun awaitChildMode(): Int {
        LogUtil.debug(TAG, "awaitChildMode lastChildMode: $lastChildMode, mChildMode: $mChildMode")

        lastChildMode?.let { return it }

        var cachedChildMode: Int? = null
        // The second check inside the lock covers a user type that UserInfoHandler stored between
        // the fast path and taking the lock; in that case the cached value is returned instead of
        // creating a deferred.
        val deferred = synchronized(this) {
            lastChildMode?.let {
                cachedChildMode = it
                return@synchronized null
            }
            (mChildMode ?: CompletableDeferred<Int>().also { mChildMode = it })
        } ?: return cachedChildMode ?: 0

        return try {
            withTimeout(CHILD_MODE_TIME_AWAIT) { deferred.await() }
        } catch (e: CancellationException) {
            LogUtil.warn(TAG, "awaitChildMode cancelled, fallback adult")
            0
        } catch (e: Exception) {
            LogUtil.error(TAG, "awaitChildMode unexpected error: " + e.message)
            0
        }
    }

    /**
     * Uses a new CloudHandler each time instead of the shared one, with isIgnoreError false. A
     * null context signs in with the application context and leaves no activity reference for
     * dialogs.
     */
    fun getAccountsByTypeNoAIDL(
        context: Context?, isNeedUserInfo: Boolean, isPreferentiallyNotify: Boolean,
        needAuth: Boolean, disallowShowDialog: Boolean = false
    ) {
        val bundleForSignIn = getBundleForLogin(false, needAuth)
        val app = ThemeManagerApp.app
        val loginContext = context ?: app
        mActivityRefer = getLoginActivityRef(context)

        LogUtil.info(TAG, " getNoAidlAccountsByType")
        addDisallowFlag(disallowShowDialog, "getAccountsByTypeNoAIDL")
        SignInHelper.getAccountsByType(
            loginContext, app.packageName, bundleForSignIn,
            CloudHandler(isNeedUserInfo, isPreferentiallyNotify, false), "1"
        )
        AnalyticsEventReporter.getInstance().loginEvent("35000000", "false", "0")
    }

    /**
     * Same as silentSignIn with isIgnoreError false; an omitted disallow flag is queued as false.
     */
    fun getAccountsByType(
        context: Context?,
        isNeedUserInfo: Boolean,
        isPreferentiallyNotify: Boolean,
        vararg disallowShowDialog: Boolean
    ) {
        silentSignIn(context, isNeedUserInfo, isPreferentiallyNotify, false, *disallowShowDialog)
    }

    /**
     * Ignoring errors means any failure is reported to observers only as -1, and the region dialog
     * is suppressed.
     */
    fun getAccountsATByType(context: Context?) {
        // 不获取用户信息、优先通知、忽略错误、不弹区域切换弹窗
        silentSignIn(context, false, true, true, true)
    }

    /**
     * Synchronized on the AccountManager object, the same monitor the child-mode blocks use. The
     * code is cached first, then compared with the GRS service country to pick between running a
     * pending AMS sign step and reinitialising GRS for the new country.
     */
    @Synchronized
    private fun showAccountDialog(
        serviceCountryCode: String,
        pathTag: String,
        disallowShowDialog: Boolean = false
    ) {
        AccountChangeHelper.writeCachedServiceCountryCode(serviceCountryCode)
        val grsSerCountryCode = AccountChangeHelper.readGrsSerCountryCode()
        val isGrsSerCountryChanged =
            if (serviceCountryCode != grsSerCountryCode) {
                true
            } else {
                false
            }
        LogUtil.info(
            TAG, "showAccountDialog -> serviceCountryCode:" + serviceCountryCode
                + " / grsSerCountryCode:" + grsSerCountryCode + " / pathTag:" + pathTag
        )
        // With the same country, the AMS sign step runs only if an account change set the flag,
        // and the flag is then cleared so it runs once.
        if (!isGrsSerCountryChanged) {
            if (flagForSilentSignBaseAms) {
                LogUtil.info(TAG, "showAccountDialog -> onSilentSignBaseAms")
                AmsManager.onSilentSignBaseAms()
                flagForSilentSignBaseAms = false
            }
        } else {
            // GRS is rebuilt from the account's service country, and the AMS host is updated to
            // match before the area-change check reads the new state.
            GrsHelper.initGrs(
                ThemeManagerApp.app,
                serviceCountryCode,
                "AccountManager.showAccountDialog"
            )
            // GRS更新后同步AMS域名
            ThemeManagerApp.app.amsService.updateAmsSdkGrsUrl()
            if (GrsHelper.isAreaChange) {
                TingYunSdkManager.initSdk()
                AmsManager.checkSignBaseAms { isForceGetAccount, isGetAccountAtCloudSdkSuccess ->
                    prepareAccountDialog(isForceGetAccount, isGetAccountAtCloudSdkSuccess)
                }
            }
        }
        // 优先使用发起登录的activity，否则取最后一个activity
        if (!disallowShowDialog && GrsHelper.isAreaChange) {
            var currentActivity: Activity? = null
            if (mActivityRefer != null) {
                currentActivity = mActivityRefer!!.get()
            }

            if (currentActivity == null) {
                currentActivity = ActivityMgr.getLastActivity()
            }

            var isForeground = false
            try {
                // A failing foreground query leaves isForeground false, which sends the login
                // broadcast instead of showing the dialog.
                isForeground = AppForegroundUtils.isForeground()
            } catch (e: Exception) {
                LogUtil.info(TAG, "showAccountDialog -> isForeground Exception")
            }
            if (null == currentActivity) {
                LogUtil.info(TAG, "showAccountDialog -> activity is null")
                return
            }
            if (!ActivityUtils.isActivityAlive(currentActivity)) {
                return
            }
            if (currentActivity is PageActivity ||
                currentActivity is LocalPickIconActivity
            ) {
                return
            }

            // The dialog is posted to the main thread and the purchase-click flag is reset; the
            // last argument is true when no local signature exists yet.
            if (isForeground) {
                runOnMainThread {
                    AccountDialogFragment.showAccountDialogFragment(
                        currentActivity as FragmentActivity,
                        TAG,
                        !AccountChangeHelper.readLocalHasSigned()
                    )
                }
                isPurchaseClick = false
            } else { // 不在前台时改为发送登录广播
                LogUtil.info(TAG, "showAccountDialog -> isForeground is false")
                AccountFlowSingleton.emitAccountBroadcast(ACTION_LOGIN_ACCOUNT)
            }
        }
    }

    /**
     * 注册登录广播监听
     */
    fun observerHnAccountLoginReceiver() {
        // Registers at most once; RECEIVER_EXPORTED lets broadcasts from other apps reach the
        // receiver.
        if (mAccountLoginReceiver == null) {
            mAccountLoginReceiver = HwAccountBroadcastReceiver()
            val intentFilter = IntentFilter()
            intentFilter.addAction(ACTION_LOGIN_ACCOUNT)
            ThemeManagerApp.app.registerReceiver(
                mAccountLoginReceiver,
                intentFilter,
                Context.RECEIVER_EXPORTED
            )
        }
    }

    /**
     * 注册退出登录广播监听
     */
    fun observerHnAccountRemoveReceiver() {
        if (mAccountRemoveReceiver == null) {
            mAccountRemoveReceiver = HwAccountBroadcastReceiver()
            val intentFilter = IntentFilter()
            intentFilter.addAction(ACTION_REMOVE_ACCOUNT)
            ThemeManagerApp.app.registerReceiver(
                mAccountRemoveReceiver,
                intentFilter,
                Context.RECEIVER_EXPORTED
            )
        }
    }

    /**
     * 注册UserInfo广播监听
     */
    fun registerUserInfoReceiver() {
        if (mUserInfoChangeReceiver == null) {
            mUserInfoChangeReceiver = HwAccountBroadcastReceiver()
            val intentFilter = IntentFilter()
            intentFilter.addAction(ACTION_HEAD_CHANGE)
            ThemeManagerApp.app.registerReceiver(
                mUserInfoChangeReceiver,
                intentFilter,
                Context.RECEIVER_EXPORTED
            )
        }
    }

    /**
     * 注销UserInfo广播监听
     */
    fun unRegisterUserInfoReceiver() {
        // The field is cleared even if unregistering throws, so a later registerUserInfoReceiver
        // creates and registers a fresh receiver.
        if (mUserInfoChangeReceiver == null) {
            return
        }
        try {
            ThemeManagerApp.app.unregisterReceiver(mUserInfoChangeReceiver)
        } catch (e: IllegalArgumentException) {
            LogUtil.error(TAG, " unRegisterBroadcast mUserInfoChangeReceiver " + LogUtil.printException(e))
        } catch (e: Exception) {
            LogUtil.error(TAG, " unRegisterBroadcast unexpected exception " + LogUtil.printException(e))
        }
        mUserInfoChangeReceiver = null
    }

    fun isPurchaseClick(): Boolean {
        return isPurchaseClick
    }

    fun setPurchaseClick(isPurchaseClick: Boolean) {
        this.isPurchaseClick = isPurchaseClick
    }

    fun getCountryCode(): String? {
        return countryCode
    }

    fun getUserId(): String? {
        return userId
    }

    fun getToken(): String? {
        if (accessToken == null) {
            LogUtil.info(TAG, "getToken is null")
        }
        return accessToken
    }

    fun getDevicesId(): String? {
        return devicesId
    }

    fun getNickName(): String? {
        return nickName
    }

    fun getHeadUrl(): String? {
        return headUrl
    }

    fun getDeviceType(): String? {
        return deviceType
    }

    fun getKeySiteID(): Int {
        return keySiteID
    }

    fun setServiceCountryCode(serviceCountryCode: String?) {
        this.serviceCountryCode = serviceCountryCode
    }

    /**
     * Persists the current cloud age values so initOverseaAge can restore them after a restart;
     * the write is asynchronous.
     */
    private fun saveOverseaAgeToSp() {
        val sp = ThemeManagerApp.app.getSharedPreferences(
            OVERSEA_AGE_INFO,
            Context.MODE_PRIVATE
        )
        sp.edit()
            .putInt(KEY_LEGAL_AGE, cloudLegalAge)
            .putInt(KEY_AGE_GROUP_FLAG, cloudAgeGroupFlag)
            .putBoolean(KEY_IS_MINOR, cloudIsMinor)
            .apply()
    }

    fun initOverseaAge() {
        val sp = ThemeManagerApp.app.getSharedPreferences(
            OVERSEA_AGE_INFO,
            Context.MODE_PRIVATE
        )
        // With nothing stored, the defaults -1, -1 and false restore the "unknown" state.
        cloudLegalAge = sp.getInt(KEY_LEGAL_AGE, -1)
        cloudAgeGroupFlag = sp.getInt(KEY_AGE_GROUP_FLAG, -1)
        cloudIsMinor = sp.getBoolean(KEY_IS_MINOR, false)
        LogUtil.info(
            TAG, "initOverseaAge: legalAge=" + cloudLegalAge + ", ageGroupFlag=" + cloudAgeGroupFlag
                + ", isMinor=" + cloudIsMinor
        )
    }

    /**
     * Skipped inside China; a null response or an exception leaves the previous values in memory
     * and in preferences.
     */
    suspend fun refreshOverseaAge() {
        if (GrsHelper.isChina) {
            return
        }
        try {
            val userAge = NetHelper.getUserAge(GetUserAgeInfoBodyBean(), Const.Cache.NET)
            if (userAge != null) {
                cloudLegalAge = userAge.legalAge
                cloudAgeGroupFlag = userAge.ageGroupFlag
                cloudIsMinor = userAge.getisMinor()
                saveOverseaAgeToSp()
                LogUtil.info(
                    TAG, "refreshOverseaAge: legalAge=" + cloudLegalAge + ", ageGroupFlag=" + cloudAgeGroupFlag
                        + ", isMinor=" + cloudIsMinor
                )
            }
        } catch (e: Exception) {
            LogUtil.error(TAG, "refreshOverseaAge failed: " + e.message)
        }
    }

    /**
     * 海外未成年判断：欧洲区看年龄分组标识，其他区看是否未成年
     */
    fun isOverseaMinor(): Boolean {
        if (GrsHelper.isChina) {
            return false
        }
        // In the Europe group an unknown flag of -1 counts as not minor, because only a value
        // above 0 returns true.
        return if (GrsHelper.areaCountryGroup == Const.AREA.EUROPE) {
            cloudAgeGroupFlag > 0
        } else {
            cloudIsMinor
        }
    }

    fun getCloudLegalAge(): Int {
        return cloudLegalAge
    }

    fun getCloudAgeGroupFlag(): Int {
        return cloudAgeGroupFlag
    }

    fun getCloudIsMinor(): Boolean {
        return cloudIsMinor
    }

    /**
     * The array is positional: 0 name, 1 userId, 2 token, 3 device type, 4 service country, 5
     * country, 6 device id, 7 account type, as built in CloudHandler.onLogin. Nickname and head
     * URL are not set here.
     */
    @Synchronized
    private fun setAccountInfo(accountInfo: Array<out String?>, siteId: Int) {
        LogUtil.info(TAG, "setAccountInfo:mToken is null = ${(accountInfo[2] == null)}")

        this.mAccountName = accountInfo[0]
        this.userId = accountInfo[1]
        this.accessToken = accountInfo[2]
        this.deviceType = accountInfo[3]
        this.keySiteID = siteId

        this.serviceCountryCode = accountInfo[4]
        this.countryCode = accountInfo[5]
        this.devicesId = accountInfo[6]
        this.accountType = accountInfo[7]

        LogUtil.debug(
            TAG, "userininfo  userId:" + this.userId + " deviceType:" + this.deviceType +
                " siteId:" + siteId + " countryCode:" + this.countryCode +
                " devicesId:" + this.devicesId + "  accountType:" + this.accountType
        )
    }

    /**
     * 判断登陆帐号是否为手机号
     */
    fun isLoginPhone(): Boolean {
        return "2" == accountType
    }

    fun hasAccountInfo(): Boolean {
        return accessToken != null
    }

    fun clearServiceCountryCode() {
        this.serviceCountryCode = null
    }

    /**
     * A null serviceCountryCode counts as changed unless the compared value is also null.
     */
    fun isGrsIssCountryChanged(): Boolean {
        return serviceCountryCode != GrsHelper.issueCountry
    }

    fun isGrsSerCountryChanged(): Boolean {
        return serviceCountryCode != GrsHelper.readGrsSerCountryCode()
    }

    /**
     * Cancelling the pending child-mode deferred makes current awaitChildMode waiters return 0.
     * serviceCountryCode, accountType and serverAuthCode keep their values here.
     */
    fun clearCacheAccount() {
        LogUtil.info(TAG, "clearCacheAccount: accessToken is null = ${(accessToken == null)}")
        accessToken = null
        mAccountName = null
        userId = null
        deviceType = null
        headUrl = null
        nickName = null
        keySiteID = 0
        devicesId = null
        countryCode = null
        mChildMode?.cancel()
        mChildMode = null
        lastChildMode = null
        cloudLegalAge = -1
        cloudAgeGroupFlag = -1
        cloudIsMinor = false
        clearOverseaAgeSp()
    }

    fun getServerAuthCode(): String? {
        return serverAuthCode
    }

    fun getERR_LOGIN_ERR(): Int {
        return ERR_LOGIN_ERR
    }

    fun getMAccountName(): String? {
        return mAccountName
    }

    fun getServiceCountryCode(): String? {
        return serviceCountryCode
    }

    fun getMChildMode(): CompletableDeferred<Int>? {
        return mChildMode
    }

    fun isLatestHeadUrl(): Boolean {
        return isLatestHeadUrl
    }

    fun isSupportAccount(): Boolean {
        return HnIdUtils.checkHnIdAPKExist()
    }

    fun setEnterAccountInfoFromTheme(enterAccountInfoFromTheme: Boolean) {
        isEnterAccountInfoFromTheme = enterAccountInfoFromTheme
    }

    /**
     * poll does not block, so an empty queue yields false, which allows the dialog.
     */
    private fun safePollDisallowFlag(pathTag: String): Boolean {
        val disallowShowDialog = disallowFlagQueue.poll()
        LogUtil.info(TAG, "disallowFlagQueue poll:${disallowShowDialog} pathTag:$pathTag")
        return disallowShowDialog ?: false // 队列为空时返回false
    }
}
