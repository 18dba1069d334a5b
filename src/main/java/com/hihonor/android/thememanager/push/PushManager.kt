/*
 * Manages Honor push for the theme app: it starts the push SDK, answers the push consent dialog,
 * switches the SDK's notification center on or off, and sends the push token to the theme server.
 * Each callback-based SDK call is wrapped in a suspend function, so the dialog handlers and the
 * report paths can run their steps in order inside coroutines. A token reaches the server only
 * through remoteReportPushToken, which checks an encrypted local cache of the last reported token
 * and refreshes that cache after a successful report. immediatelyReportPushToken also keeps the
 * last reported uid in MMKV and uses an atomic flag so only one of its reports runs at a time.
 */
package com.hihonor.android.thememanager.push

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.hihonor.android.arch.drm.aes.decrypt
import com.hihonor.android.arch.drm.aes.encrypt
import com.hihonor.android.library.mmkv.MMKVManager
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.common.StoreBox
import com.hihonor.android.thememanager.grs.GrsHelper
import com.hihonor.android.thememanager.hitop.OnlineConfigData
import com.hihonor.android.thememanager.hitop.ResponsePusTokenData
import com.hihonor.android.thememanager.http.ThemeServerApi
import com.hihonor.android.thememanager.http.retrofit.RetrofitClient
import com.hihonor.android.thememanager.logic.task.source.TaskRecordSource
import com.hihonor.android.thememanager.wallpaper.MashupDialogManager
import com.hihonor.push.sdk.HonorPushClient
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AdRequest3
import unnamed.DecryptFileHelper
import unnamed.ErrorLogger
import unnamed.JsonCacheUtils
import unnamed.LogHelper
import unnamed.LogUtil2
import unnamed.MainThreadPoster
import unnamed.MobileInfo
import unnamed.PreferenceUtils

object PushManager {

    private const val PUSH_TOKEN_TAG: String = "pushToken"

    /**
     * Cache lifetime in milliseconds: 7 × 24 × 60 × 60 × 1000 = 604,800,000, which is seven days.
     */
    private const val PUSH_TOKEN_TIME_OUT: Long = 7L * 24 * 60 * 60 * 1000

    /**
     * Set only by immediatelyReportPushToken through compareAndSet and cleared in its finally
     * block; it does not guard other callers of remoteReportPushToken.
     */
    private val pushTokenReportIng = AtomicBoolean(false)

    private const val UID_CACHE_TAG = "uidCache"

    private const val TAG = "PushManager"

    /**
     * Action 2 runs the accept path and action 1 the reject path. Either way the dialog is then
     * dismissed and next runs, so the caller's flow goes on whatever the user clicked.
     */
    fun showPushDialog(ac: Activity, next: () -> Unit) {
        MashupDialogManager.getInstance().createDialog(ac, 4) { _, action ->
            when (action) {
                2 -> {
                    onPushDialogYes()
                }

                1 -> {
                    LogUtil2.info(TAG, "reject turn on push switch")
                    onPushDialogNo()
                }

                else -> {
                    LogUtil2.info(TAG, "unknown click")
                }
            }
            MashupDialogManager.getInstance().dismissDialog()
            next.invoke()
        }
    }

    /**
     * Does nothing on devices where the Honor push SDK reports no support; otherwise the SDK init
     * is posted to the main thread.
     */
    fun initPush(context: Context) {
        if (isAvailable()) {
            MainThreadPoster.post {
                initPushSdk(context)
            }
        }
    }

    /**
     * The push client's init with the current local agreement state (also StartupTask case 3).
     */
    @JvmStatic
    fun initPushSdk(context: Context) {
        HonorPushClient.getInstance().init(context, AgreeRepo.isLocalSigned())
    }

    fun isAvailable(): Boolean {
        return HonorPushClient.getInstance().checkSupportHonorPush(ThemeManagerApp.getApp())
    }

    @OptIn(DelicateCoroutinesApi::class)
    fun onPushDialogNo(force: Boolean = false, id: String? = null) {
        GlobalScope.launch {
            val repo = TaskRecordSource()
            if (force) {
                repo.forcePush(false, id)
            } else {
                repo.increasePush(false, id)
            }
            partyPushTokenDelete()
            partyTurnOffPush()
        }
    }

    @OptIn(DelicateCoroutinesApi::class)
    fun onPushDialogYes(id: String? = null) {
        GlobalScope.launch {
            val repo = TaskRecordSource()
            repo.increasePush(true, id)
            if (!isAvailable()) {
                partyPushTokenDelete()
                partyTurnOffPush()
                return@launch
            }
            // A failed status query also returns false, so turning on is attempted whenever the
            // state cannot be read.
            if (!partyQueryPushStatus()) {
                partyTurnOnPush()
            }
            val pushToken = partyPushToken()
            // Not forced, so countIsNeedReport decides whether the server is actually called.
            remoteReportPushToken(pushToken)
        }
    }

    /**
     * Returns true only for a non-null uid that differs from the MMKV cache or has no cached
     * value. For example, cache "a" with onlineUid "b" gives true, and the same "a" gives false. A
     * null uid always gives false.
     */
    internal fun checkUidChange2UpdateToken(onlineUid: String?): Boolean {
        if (onlineUid != null) {
            val uidCache: String? = MMKVManager.getInstance().decodeString(UID_CACHE_TAG)
            if (uidCache.isNullOrEmpty() || !TextUtils.equals(onlineUid, uidCache)) {
                LogUtil2.info(TAG, "checkUidChange2UpdateToken needReport")
                return true
            }
        }
        return false
    }

    /**
     * A report is needed when the token differs from the cached one or the cache is older than the timeout.
     */
    internal suspend fun countIsNeedReport(token: String): Boolean {
        // Reads the cached file and decrypts it with the same tag used by encrypt in
        // roomPushToken. If Box.isNull reports the token as null, both branches give false.
        // Otherwise a missing or different cached token gives true, and failing that, a cache file
        // last modified more than seven days ago gives true.
        return withContext(Dispatchers.IO) {
            val cacheFile = JsonCacheUtils.getCacheFile(PushManager.PUSH_TOKEN_TAG)
            val pushTkInfo = FileUtil2.getFileContent(cacheFile).toString()
            val decryptToken = decrypt(PUSH_TOKEN_TAG, pushTkInfo)
            if (!Box.isNull(token) && (Box.isNull(decryptToken) || (!Box.isNull(decryptToken)) && decryptToken != token)) {
                true
            } else (!Box.isNull(token) && System.currentTimeMillis() - cacheFile.lastModified() > PUSH_TOKEN_TIME_OUT)
        }
    }

    /**
     * The uid is written to MMKV only after the server accepts the report, so a failed or skipped
     * report is tried again on the next call with the same uid.
     */
    suspend fun immediatelyReportPushToken(onlineUid: String?) {
        withContext(Dispatchers.IO) {
            // only one report may run at a time
            if (!pushTokenReportIng.compareAndSet(false, true)) {
                LogHelper.logJoined("another reportPush Running ", onlineUid, TAG)
                return@withContext
            }
            try {
                // The 500 ms pause runs while the flag is held, so calls arriving in that window
                // are dropped instead of queued.
                delay(500)
                if (!checkUidChange2UpdateToken(onlineUid)) {
                    return@withContext
                }
                val taskRepository = TaskRecordSource()
                // No report when the push switch recorded by TaskRecordSource is off.
                if (!taskRepository.isPushOpen()) {
                    return@withContext
                }
                if (!isAvailable()) {
                    return@withContext
                }
                val pushToken = partyPushToken()
                // force is true here, so a token that countIsNeedReport finds unchanged and fresh
                // is still sent.
                if (remoteReportPushToken(pushToken, true)) {
                    MMKVManager.getInstance().encode(UID_CACHE_TAG, onlineUid)
                }
            } catch (e: Exception) {
                LogUtil2.error(TAG, "immediatelyReportPushToken")
            } finally {
                // Runs on every exit, including the early returns above, so the flag cannot stay
                // set.
                pushTokenReportIng.set(false)
            }
        }
    }

    /**
     * A custom getter, so RetrofitClient.create is called on every access rather than once.
     */
    internal val api: ThemeServerApi
        get() = RetrofitClient.create<ThemeServerApi>(ThemeServerApi::class.java)

    /**
     * Suspends until the SDK answers. A null result or any failure counts as notifications being
     * off.
     */
    suspend fun partyQueryPushStatus(): Boolean = suspendCoroutine { continuation ->
        HonorPushClient.getInstance()
            .getNotificationCenterStatus(object : AdRequest3<Boolean> {
                override fun onSuccess(result: Boolean?) {
                    continuation.resume(result == true)
                }

                override fun onFailure(errorCode: Int, errorString: String) {
                    continuation.resume(false)
                }
            })
    }

    /**
     * Resumes with true on success and with false on failure, after logging the SDK error code and
     * message.
     */
    suspend fun partyTurnOnPush(): Boolean = suspendCoroutine { continuation ->
        HonorPushClient.getInstance()
            .turnOnNotificationCenter(object : AdRequest3<Void> {
                override fun onSuccess(result: Void?) {
                    continuation.resume(true)
                }

                override fun onFailure(errorCode: Int, errorString: String) {
                    LogUtil2.error(
                        TAG,
                        "turnOnNotificationCenterErrorerrorCode = " + errorCode + "errorString = " + errorString
                    )
                    continuation.resume(false)
                }
            })
    }

    /**
     * Same contract as partyTurnOnPush, but for switching the notification center off.
     */
    suspend fun partyTurnOffPush(): Boolean = suspendCoroutine { continuation ->
        HonorPushClient.getInstance()
            .turnOffNotificationCenter(object : AdRequest3<Void> {
                override fun onSuccess(result: Void?) {
                    continuation.resume(true)
                }

                override fun onFailure(errorCode: Int, errorString: String) {
                    LogUtil2.error(
                        TAG,
                        "turnOffNotificationCenterErrorerrorCode = " + errorCode + "errorString = " + errorString
                    )
                    continuation.resume(false)
                }
            })
    }

    /**
     * On failure the error is logged and the coroutine resumes with an empty token instead of
     * throwing.
     */
    suspend fun partyPushToken(): String = suspendCoroutine { continuation ->
        HonorPushClient.getInstance().getPushToken(object : AdRequest3<String> {
            override fun onSuccess(result: String?) {
                if (result != null) {
                    continuation.resume(result)
                }
            }

            override fun onFailure(errorCode: Int, errorString: String) {
                LogUtil2.error(TAG, "getPushTokenErrorerrorCode = " + errorCode + "errorString = " + errorString)
                continuation.resume("")
            }
        })
    }

    /**
     * Resumes with true when the SDK confirms the deletion, and with false on failure.
     */
    suspend fun partyPushTokenDelete(): Boolean = suspendCoroutine { continuation ->
        HonorPushClient.getInstance().deletePushToken(object : AdRequest3<Void> {
            override fun onSuccess(result: Void?) {
                continuation.resume(true)
            }

            override fun onFailure(errorCode: Int, errorString: String) {
                LogUtil2.error(TAG, "deletePushTokenErrorerrorCode = " + errorCode + "errorString = " + errorString)
                continuation.resume(false)
            }
        })
    }

    /**
     * Without force, the server is called only when countIsNeedReport says so. With force, it is
     * called whenever Box.isNull does not flag the token. Network errors are logged and give false
     * instead of propagating.
     */
    suspend fun remoteReportPushToken(token: String, force: Boolean = false): Boolean {
        return withContext(Dispatchers.IO) {
            LogUtil2.info(TAG, "remoteReportPushToken force = $force")
            val needReport = PushManager.countIsNeedReport(token)
            if (!needReport) {
                if (!force || Box.isNull(token)) {
                    return@withContext false
                }
            }

            val params: ReportPushTokenParamsReq = ReportPushTokenParamsReq().apply {
                sign = OnlineConfigData.requestSign()
                pushTkInfo = token
                udid = MobileInfo.getUdId()
            }

            var result: ResponsePusTokenData? = null
            try {
                result = PushManager.api.reportPushToken(params)
            } catch (e: Throwable) {
                ErrorLogger.log("netDispose - ", ResponsePusTokenData::class.simpleName, " - ", e.message)
            }

            LogUtil2.info(TAG, "result=$result")

            // Only a non-null, successful response refreshes the local token cache, which also
            // resets the seven-day age used by countIsNeedReport.
            if (result != null && result.isSuccess) {
                PushManager.roomPushToken(token)
                return@withContext true
            }
            false
        }
    }

    internal suspend fun roomPushToken(token: String) {
        withContext(Dispatchers.IO) {
            // Tokens flagged by Box.isNull are never cached, so an earlier cached value stays.
            if (!Box.isNull(token)) {
                JsonCacheUtils.cacheJsonData(
                    File(DecryptFileHelper.getJsonPath(PUSH_TOKEN_TAG)),
                    encrypt(PUSH_TOKEN_TAG, token)
                )
            }
        }
    }

    /**
     * Removes the push switch, the reject count and the reject time keys from the "themename"
     * preferences, and blanks the stored system push parameter.
     */
    suspend fun roomClean() {
        withContext(Dispatchers.IO) {
            PreferenceUtils.removeKey(
                ThemeManagerApp.getApp(),
                "push_switch_status_key",
                "themename"
            )
            PreferenceUtils.removeKey(
                ThemeManagerApp.getApp(),
                "push_token_reject_times",
                "themename"
            )
            PreferenceUtils.removeKey(
                ThemeManagerApp.getApp(),
                "push_token_reject_current_time",
                "themename"
            )
            StoreBox.union("store_system_params_push", "")
        }
    }

    suspend fun roomSystemPush(): String? {
        return withContext(Dispatchers.IO) {
            StoreBox.unionString("store_system_params_push")
        }
    }

    /** Stores the push switch that roomIsAgree() reads. */
    suspend fun roomIsAgree(agree: Boolean) {
        withContext(Dispatchers.IO) {
            PreferenceUtils.writeBoolean("push_switch_status_key", agree)
        }
    }

    /**
     * When the key has never been written, the value falls back to GrsHelper.isChinaByAsk().
     */
    suspend fun roomIsAgree(): Boolean {
        return withContext(Dispatchers.IO) {
            PreferenceUtils.getBoolean(
                "push_switch_status_key",
                GrsHelper.isChinaByAsk()
            )
        }
    }
}
