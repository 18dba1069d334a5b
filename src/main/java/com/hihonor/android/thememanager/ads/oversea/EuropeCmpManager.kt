/*
 * Wraps the Google UMP consent SDK in a singleton that decides whether ads may be requested in
 * Europe and passes that decision on. init stores the application context and gets the
 * ConsentInformation instance, and ensureInitialized fetches it later if only the context is set.
 * requestConsent refreshes consent info and shows the form when needed. Both success and failure
 * end in syncConsentResult, which saves the flag to SharedPreferences and, unless the account is
 * an oversea minor, forwards it with the TC string to the task source and the ad SDK. The saved
 * flag is the fallback while the SDK status is still unknown.
 */
package com.hihonor.android.thememanager.ads.oversea

import android.app.Activity
import android.content.Context
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.logic.task.source.TaskRecordSource
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import unnamed.BooleanLogUtil
import com.google.android.ump.ConsentRequestParameters
import unnamed.ErrorLogger4
import unnamed.LogHelper
import unnamed.LogUtil2
import com.google.android.ump.UserMessagingPlatform

/**
 * 欧洲 GDPR 合规管理类。
 *
 * 职责：通过 Google UMP SDK 请求用户同意，并将同意结果通知 AdSDK。
 */
object EuropeCmpManager {

    private const val TAG = "EuropeCmpManager"
    /**
     * Private preferences file that holds only the last canRequestAds flag, written by
     * persistConsentResult and read by checkConsentFromStorage.
     */
    private const val SP_NAME = "europe_ump"
    private const val KEY_CAN_REQUEST_ADS = "can_request_ads"
    /**
     * Key read from the app's default preferences file (package name plus _preferences), not from
     * SP_NAME.
     */
    private const val IAB_TCF_TC_STRING = "IABTCF_TCString"

    /**
     * Assigned once under initLock by init or ensureInitialized; requestConsent and
     * onRequestConsentSucceeded read it without a check, so init must run first.
     */
    private lateinit var consentInformation: ConsentInformation
    /**
     * Application context from init; while null, getTcString returns an empty string, stored reads
     * return false and writes are skipped.
     */
    private var appContext: Context? = null
    private val initLock = Any()

    /**
     * 检查用户是否可以请求广告。
     *
     * SDK 未就绪时，回退到 SP 中保存的上次结果。
     */
    fun canRequestAds(): Boolean {
        ensureInitialized()
        // An UNKNOWN status means no consent update has finished, so the SDK answer is not used
        // yet.
        if (::consentInformation.isInitialized &&
            consentInformation.consentStatus != ConsentInformation.ConsentStatus.UNKNOWN
        ) {
            return consentInformation.canRequestAds()
        }
        // This runs when the SDK is not ready. It returns the last persisted result, or
        // false if nothing was saved.
        return checkConsentFromStorage()
    }

    /**
     * 是否需要显示隐私设置入口。
     */
    fun isPrivacyOptionsRequired(): Boolean {
        ensureInitialized()
        // With neither a context nor an SDK instance, no privacy options entry is reported as
        // required.
        if (!::consentInformation.isInitialized) return false
        return consentInformation.privacyOptionsRequirementStatus ==
                ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
    }

    /**
     * 从默认 SharedPreferences 读取 IAB TCF 合规字符串。
     */
    fun getTcString(): String {
        // Before init this returns an empty string, and syncConsentResult then forwards that empty
        // TC string.
        val ctx = appContext ?: return ""
        val prefs = ctx.getSharedPreferences(
            ctx.packageName + "_preferences",
            Context.MODE_PRIVATE,
        )
        // A missing key gives an empty string, and only its length is logged.
        val tcString = prefs.getString(IAB_TCF_TC_STRING, "") ?: ""
        LogHelper.infoWithNumber(tcString.length, "getTcString: length=", TAG)
        return tcString
    }

    /**
     * 初始化 UMP SDK。
     */
    fun init(context: Context) {
        // Stored before the lock so ensureInitialized can fall back on it; a later call replaces
        // the context but keeps the first SDK instance.
        appContext = context.applicationContext
        synchronized(initLock) {
            if (!::consentInformation.isInitialized) {
                val info = UserMessagingPlatform.getConsentInformation(context)
                consentInformation = info
                LogUtil2.info(TAG, "init done, consentStatus=${info.consentStatus}")
            } else {
                LogUtil2.info(TAG, "already initialized")
            }
        }
    }

    /**
     * 触发 GDPR 同意流程。
     */
    fun requestConsent(activity: Activity, onComplete: () -> Unit) {
        // Appears only in the log line; the request parameters below carry no debug settings.
        val isDebugEnv = false
        LogUtil2.info(TAG, "requestConsent start, isDebugEnv=$isDebugEnv")

        val requestParams = ConsentRequestParameters.Builder().build()

        // On success and on failure the path ends in syncConsentResult and then onComplete, so the
        // caller is notified either way.
        consentInformation.requestConsentInfoUpdate(
            activity,
            requestParams,
            { onRequestConsentSucceeded(activity, onComplete) },
            { error -> onRequestConsentFailed(activity, onComplete, error) },
        )
    }

    /**
     * 显示隐私设置表单。
     */
    fun showPrivacyOptions(activity: Activity, onComplete: () -> Unit) {
        LogUtil2.info(TAG, "showPrivacyOptions start")
        // Sync runs whether or not error is null, so a dismissed or failed form still refreshes
        // the stored flag.
        UserMessagingPlatform.showPrivacyOptionsForm(activity) { error ->
            LogHelper.infoWithText("showPrivacyOptionsForm result: ", error?.message, TAG)
            syncConsentResult(activity)
            onComplete()
        }
    }

    /**
     * 重置 SDK 的同意状态。
     */
    fun resetConsent() {
        if (!::consentInformation.isInitialized) return
        consentInformation.reset()
        // Clearing the stored flag to false makes the fallback in canRequestAds deny ads until a
        // new consent result is synced.
        persistConsentResult(canRequest = false)
        LogUtil2.info(TAG, "resetConsent done")
    }

    // --- Private ---

    /**
     * 同意请求成功后的回调处理。
     */
    private fun onRequestConsentSucceeded(activity: Activity, onComplete: () -> Unit) {
        val info = consentInformation
        LogUtil2.info(
            TAG, "requestConsentInfoUpdate success, " +
                "consentStatus=${info.consentStatus}",
        )

        // The form appears only when the SDK reports it is required; otherwise the callback runs
        // with no error.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { error ->
            LogHelper.infoWithText("loadAndShowConsentFormIfRequired result: ", error?.message, TAG)
            syncConsentResult(activity)
            onComplete()
        }
    }

    /**
     * 同意请求失败后的回调处理。
     */
    private fun onRequestConsentFailed(
        activity: Activity,
        onComplete: () -> Unit,
        error: FormError,
    ) {
        ErrorLogger4.logWithMessage(
            "requestConsentInfoUpdate failed: ",
            error.message,
            TAG
        )
        // On failure the current SDK or stored state is still saved and forwarded before
        // onComplete.
        syncConsentResult(activity)
        onComplete()
    }

    /** 同步同意结果到 SP 和 AdSDK。 */
    private fun syncConsentResult(
            context: Context) {
        // Goes through canRequestAds, so while the status is still UNKNOWN the stored value is
        // read and written back unchanged.
        val canRequest = canRequestAds()
        val tcString = getTcString()
        LogUtil2.info(
            TAG,
            "syncConsentResult: canRequestAds=$canRequest, " +
                "tcString.length=${tcString.length}",
        )
        persistConsentResult(canRequest)
        // For minor accounts the flag is saved locally, but the task source and the ad SDK receive
        // nothing.
        if (AccountManager.isOverseaMinor()) {
            LogUtil2.info(TAG, "syncConsentResult: europe minor, skip forceAd")
        } else {
            // Launched on GlobalScope and not awaited; syncCmpConfig below runs without waiting
            // for it.
            GlobalScope.launch {
                TaskRecordSource().forceAd(
                    canRequest,
                )
            }
            OverseaAdSdkManager.syncCmpConfig(canRequest, tcString)
        }
    }

    /**
     * 确保 UMP SDK 已初始化（兜底重新获取 consentInformation 实例）。
     */
    private fun ensureInitialized() {
        // Fast path without locking; the check inside the lock repeats it so two threads cannot
        // both assign the field.
        if (::consentInformation.isInitialized) return
        val ctx = appContext ?: return
        synchronized(initLock) {
            if (!::consentInformation.isInitialized) {
                val info = UserMessagingPlatform.getConsentInformation(ctx)
                consentInformation = info
                LogUtil2.info(TAG, "ensureInitialized done, consentStatus=${info.consentStatus}")
            }
        }
    }

    /**
     * 持久化 canRequestAds 结果到 SP。
     */
    private fun persistConsentResult(canRequest: Boolean) {
        val ctx = appContext ?: return
        val sp = ctx.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        // apply writes to disk in the background, while a later read in the same process sees the
        // new value at once.
        sp.edit().putBoolean(KEY_CAN_REQUEST_ADS, canRequest).apply()
        BooleanLogUtil.infoWithFlag("persistConsentResult: canRequestAds=", TAG, canRequest)
    }

    /**
     * 从 SP 读取上次保存的 canRequestAds 结果。
     */
    private fun checkConsentFromStorage(): Boolean {
        val ctx = appContext ?: return false
        val sp = ctx.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        // Defaults to false when nothing was saved, so ads stay off until a consent result has
        // been synced once.
        val canRequest = sp.getBoolean(KEY_CAN_REQUEST_ADS, false)
        BooleanLogUtil.infoWithFlag("checkConsentFromStorage: canRequestAds=", TAG, canRequest)
        return canRequest
    }
}
