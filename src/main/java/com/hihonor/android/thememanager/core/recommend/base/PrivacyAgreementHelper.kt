/*
 * Runs a privacy-consent check for an activity in a coroutine, records the outcome as a
 * PrivacyState and reports it through Callback. start() launches handleFlow once. When
 * needPrivacyCheck is false it reports agreement at once. Otherwise it waits for
 * ThemeManagerApp.hasCheckLogin, queries the online environment on IO, and then reports no
 * network, reports agreement or opens the sign dialog activity. The host must pass its activity
 * results to handleActivityResult, which turns request code 1 into Signed or Declined;
 * resetForRetry and destroy return the state to Checking.
 */
package com.hihonor.android.thememanager.core.recommend.base

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.cloud.CloudThemeUtils
import com.hihonor.android.thememanager.cloud.bean.OnlineQueryEnv
import com.hihonor.android.thememanager.common.SystemParamManager
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.LogHelper
import unnamed.LogUtil

/**
 * 隐私协议辅助类
 */
class PrivacyAgreementHelper(
    private val activity: Activity,
    private val lifecycleOwner: LifecycleOwner,
    private val callback: Callback,
    private val needPrivacyCheck: Boolean = true
) {
    /**
     * Set by start() and cancelled and cleared by destroy().
     */
    private var job: Job? = null
    /**
     * Guard so start() runs the flow at most once until resetForRetry() clears it.
     */
    private var isHandled = false
    /**
     * Becomes true only when the user agrees in the sign dialog (handleActivityResult); destroy()
     * sets it back to false.
     */
    var isFirstIn: Boolean = false
        private set
    /**
     * Exposed through getState(); Checking until the flow or an activity result decides an
     * outcome.
     */
    private var currentState: PrivacyState = PrivacyState.Checking

    /**
     * 状态定义
     */
    sealed class PrivacyState {
        /** 初始状态，检查中 */
        object Checking : PrivacyState()
        /** 需要用户签署隐私协议 */
        object NeedSign : PrivacyState()
        /** 隐私协议已同意 */
        object Signed : PrivacyState()
        /** 用户拒绝隐私协议 */
        object Declined : PrivacyState()
        /** 网络不可用 */
        object NetworkError : PrivacyState()
        /** 查询环境失败 */
        object QueryFailed : PrivacyState()
    }

    /**
     * 回调接口
     */
    interface Callback {
        /** 隐私协议已同意 */
        fun onPrivacyAgreed(isFirstTime: Boolean)
        /** 用户拒绝隐私协议 */
        fun onPrivacyDeclined()
        /** 网络不可用 */
        fun onNoNetwork()
        /** 网络恢复可用 */
        fun onNetworkRecovered()
        /** 查询环境失败 */
        fun onQueryEnvFailed()
        /** 获取绑定的根布局 */
        fun getContentView(): View
    }

    companion object {
        private const val TAG = "PrivacyAgreementHelper"
    }

    /**
     * 检查 GRS 初始化状态
     */
    private suspend fun waitForGrsInit() {
        // 等待首次登录/GRS path 初始化结果返回
        var waitCount = 0
        // 50 polls of 100 ms give the 5 s cap; the loop ends early once hasCheckLogin is true, and
        // the flow goes on either way.
        val maxWait = 50 // 最多等 5s
        while (!ThemeManagerApp.hasCheckLogin && waitCount < maxWait) {
            kotlinx.coroutines.delay(100)
            waitCount++
        }
        LogUtil.info(
            TAG,
            "waitForGrsInit finished: hasCheckLogin=${ThemeManagerApp.hasCheckLogin}, waitCount=$waitCount"
        )
    }

    /**
     * 检查在线主题环境
     */
    private suspend fun checkOnlineThemeEnv(): OnlineQueryEnv? {
        // Runs the query on the IO dispatcher instead of the lifecycleScope dispatcher; handleFlow
        // treats a null result as a failed query.
        return kotlinx.coroutines.withContext(Dispatchers.IO) {
            LogUtil.info(TAG, "checkOnlineThemeEnv")
            CloudThemeUtils.queryOnlineResultCode(activity)
        }
    }

    /**
     * 获取当前状态
     */
    fun getState(): PrivacyState = currentState

    /**
     * 处理隐私检查流程
     */
    private suspend fun handleFlow() {
        try {
            // With the check off, the wait and the query are skipped, and agreement is reported
            // with isFirstTime=false.
            if (needPrivacyCheck) {
                waitForGrsInit()
                val onlineThemeEnv = checkOnlineThemeEnv()
                if (onlineThemeEnv == null) {
                    LogUtil.warn(TAG, "[DEBUG] onlineThemeEnv is null")
                    currentState = PrivacyState.QueryFailed
                    callback.onQueryEnvFailed()
                    return
                }
                LogUtil.debug(
                    TAG,
                    "[DEBUG] handleFlow isSign=${onlineThemeEnv.isSign}, hasNet=${onlineThemeEnv.hasNet}"
                )
                // Network is checked before isSign, so a user who has already signed but has no
                // network still ends in NetworkError.
                if (!onlineThemeEnv.hasNet) {
                    LogUtil.warn(TAG, "no network")
                    currentState = PrivacyState.NetworkError
                    callback.onNoNetwork()
                } else if (onlineThemeEnv.isSign) {
                    initViewAndData()
                } else {
                    currentState = PrivacyState.NeedSign
                    // The user's choice arrives later through handleActivityResult, not in this
                    // flow.
                    showSignPrivacyDialog()
                }
            } else {
                LogUtil.info(TAG, "[DEBUG] needPrivacyCheck=false, skip privacy check")
                currentState = PrivacyState.Signed
                callback.onPrivacyAgreed(false)
            }
        } catch (e: CancellationException) {
            // 协程取消时静默结束
        } catch (e: Exception) {
            // Cancellation is caught first, so only other exceptions reach here, including any
            // thrown by the callbacks; they map to QueryFailed just like a null environment.
            LogUtil.error(TAG, "handleFlow failed", e)
            currentState = PrivacyState.QueryFailed
            callback.onQueryEnvFailed()
        } finally {
            job?.cancel()
        }
    }

    /**
     * 初始化View和数据
     */
    private fun initViewAndData() {
        // Returns early when already Signed, so agreement is not reported twice, or when the
        // activity is finishing.
        if (currentState is PrivacyState.Signed || activity.isFinishing) return
        currentState = PrivacyState.Signed
        // Called the same way in handleActivityResult before agreement is reported; its return
        // value is not used.
        SystemParamManager.getInstance().getDismissThemeTitle()
        callback.onPrivacyAgreed(false)
    }

    /**
     * 签署隐私协议
     */
    private fun showSignPrivacyDialog() {
        // Content stays hidden while the dialog is shown and is made visible again only on the
        // agree result.
        callback.getContentView().visibility = View.INVISIBLE
        val intent = Intent()
        intent.action = "com.hihonor.android.thememanager.intent.action.PRIVACY_DIALOG"
        intent.setPackage("com.hihonor.android.thememanager")
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        try {
            // Request code 1 must match the check in handleActivityResult; if the launch throws,
            // it is only logged and the state stays NeedSign.
            activity.startActivityForResult(intent, 1)
        } catch (e: Throwable) {
            LogHelper.logWithDetail("startActivity failed: ", LogUtil.printException(e), TAG)
        }
    }

    /**
     * 重置状态以便重试
     */
    fun resetForRetry() {
        // Only clears the guard and the state; the caller must call start() again to rerun the
        // flow.
        isHandled = false
        currentState = PrivacyState.Checking
    }

    /**
     * 处理 Activity 返回结果
     * 返回 true 表示已处理，false 表示未处理
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int): Boolean {
        // Only request code 1, the one used by showSignPrivacyDialog, is claimed; any other code
        // is left for the caller.
        if (requestCode != 1) {
            return false
        }
        when (resultCode) {
            // Result 1 means agree; a repeat agree result while already Signed returns true
            // without calling back again.
            1 -> {
                if (currentState is PrivacyState.Signed) {
                    return true
                }
                LogUtil.info(TAG, "onActivityResult SIGN_ONCLICK_AGREE")
                SystemParamManager.getInstance().getDismissThemeTitle()
                currentState = PrivacyState.Signed
                // This is the only path that sets isFirstIn and passes isFirstTime=true.
                isFirstIn = true
                callback.getContentView().visibility = View.VISIBLE
                callback.onPrivacyAgreed(true)
                return true
            }
            // Result 0 means decline; any other result code is claimed without changing state.
            0 -> {
                LogUtil.info(TAG, "onActivityResult NO_AGREE")
                currentState = PrivacyState.Declined
                callback.onPrivacyDeclined()
                return true
            }
            else -> return true
        }
    }

    /**
     * 开始隐私协议处理流程
     */
    fun start() {
        // A second call before resetForRetry() is ignored.
        if (isHandled) return
        isHandled = true
        // lifecycleScope cancels this job when lifecycleOwner is destroyed.
        job = lifecycleOwner.lifecycleScope.launch {
            handleFlow()
        }
    }

    /**
     * 销毁资源
     */
    fun destroy() {
        // isHandled is left set, so start() after destroy() does nothing until resetForRetry() is
        // called.
        currentState = PrivacyState.Checking
        isFirstIn = false
        job?.cancel()
        job = null
    }
}
