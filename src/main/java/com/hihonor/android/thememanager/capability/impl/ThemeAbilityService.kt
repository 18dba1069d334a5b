/*
 * Bridges the theme ability SDK interface to the theme manager. Most methods turn an action name
 * and a Bundle payload into a ThemeCall.CallRequest through createCall, then hand it to the
 * ThemeCallerSdk singleton with a listener built for that action. Suspend methods wrap this in
 * suspendCoroutine, so the caller stays suspended until the continuation handed to the listener is
 * resumed. Non-suspend request methods return as soon as doCall is issued and report through the
 * listener or lambda they were given. A few members answer locally from system settings, device
 * probes or the wallpaper utility, and two register ContentObservers that push changes to SDK
 * listeners.
 */
package com.hihonor.android.thememanager.capability.impl

import android.app.Activity
import android.content.Context
import android.database.ContentObserver
import android.os.Bundle
import android.os.Handler
import android.provider.Settings

import androidx.collection.LruCache
import androidx.core.os.bundleOf

import com.google.gson.Gson
import com.hihonor.android.thememanager.app.ThemeManagerApp.Companion.app
import com.hihonor.android.thememanager.capability.utils.LauncherBindUtil
import com.hihonor.android.thememanager.common.DetectHelper
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.logic.coupon.mate.DeviceInfo
import com.hihonor.android.thememanager.server.ThemeCall
import com.hihonor.android.thememanager.server.ThemeCallerSdk
import com.hihonor.android.thememanager.utils.CiyuanWallpaperUtil
import com.hihonor.android.thememanager.utils.GsonUtils
import com.dorbebex.thememanager.opensdk.capability.beans.AnalysisResult
import com.dorbebex.thememanager.opensdk.capability.beans.ApplyResult
import com.dorbebex.thememanager.opensdk.capability.beans.ResRequestBean
import com.dorbebex.thememanager.opensdk.capability.beans.ThemeResInfo
import com.dorbebex.thememanager.opensdk.capability.beans.ThemeStatus
import com.dorbebex.thememanager.opensdk.capability.beans.UserInfoBean
import com.dorbebex.thememanager.opensdk.capability.beans.VideoApplyResult
import com.dorbebex.thememanager.opensdk.capability.interfaces.AccountListener
import com.dorbebex.thememanager.opensdk.capability.interfaces.IThemeAbility
import com.dorbebex.thememanager.opensdk.capability.interfaces.LauncherForegroundListener
import com.dorbebex.thememanager.opensdk.capability.interfaces.LauncherStatusListener

import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import unnamed.BooleanLogger
import unnamed.CommonUtils2
import unnamed.LogHelper
import unnamed.MobileInfo

/**
 * Holds no per-request state: each call builds a fresh request and listener, so concurrent calls
 * do not share anything here beyond the ThemeCallerSdk singleton.
 */
class ThemeAbilityService : IThemeAbility {
    private var mLastWeatherQueryTime: Long = 0
    private var mLastHealthQueryTime: Long = 0

    /**
     * A null context falls back to the application context, so this can be called before any
     * Activity exists.
     */
    override fun isSuperPowerSaveMode(context: Context?): Boolean {
        val realMode = Settings.System.getInt(
            (context ?: app).contentResolver,
            SMART_MODE_STATUS,
            -1
        )
        // The -1 default means a device without the SmartModeStatus setting never counts as super
        // power-save: missing gives -1, which is not 3, so false, while a stored 3 gives true.
        return realMode == SUPER_POWER_SAVE_MODE
    }

    /**
     * Theme application gets a 25 s timeout instead of the 10 s default, so a slow apply is not
     * cut short by the shorter limit.
     */
    override suspend fun doThemeApply(hitopId: Int): ApplyResult = suspendCoroutine {
        val request = createCall(
            action = "do_theme_apply",
            data = bundleOf(
                "hi_top_id" to hitopId
            ),
            timeout = 25 * 1000L
        )
        // The continuation is passed to the listener; if that listener never resumes it, this
        // coroutine stays suspended for good.
        val callback = DoThemeApplyListener(it)
        ThemeCallerSdk.getInstance().doCall(request, callback)
    }

    /**
     * Sends an empty payload with the same 25 s timeout as doThemeApply.
     */
    override suspend fun doSpriteThemeRecycle(): ApplyResult = suspendCoroutine {
        val request = createCall(
            action = "sprite_theme_recycle",
            data = Bundle(),
            timeout = 25 * 1000L
        )
        val callback = DoSpriteThemeRecycleListener(it)
        ThemeCallerSdk.getInstance().doCall(request, callback)
    }

    /**
     * The flag travels under the same key as the action name; the result type is whatever
     * DoSpriteExpiredLoadingListener resumes with.
     */
    override suspend fun doSpriteExpiredLoading(show: Boolean) = suspendCoroutine {
        val request = createCall(
            action = "sprite_expired_loading",
            data = Bundle().apply {
                putBoolean("sprite_expired_loading", show)
            }
        )
        val callback = DoSpriteExpiredLoadingListener(it)
        ThemeCallerSdk.getInstance().doCall(request, callback)
    }

    /**
     * Unlike analyticTheme, path may be null here, and putString then stores a null value under
     * "path" rather than leaving the key out.
     */
    override suspend fun doAnalyticTheme(hitopId: Int, path: String?): AnalysisResult =
        suspendCoroutine {
            val request = createCall(
                action = "do_analytic_Theme",
                data = bundleOf("hi_top_id" to hitopId).also { data ->
                    data.putString("path", path)
                }
            )
            // The hitopId is also given to the listener, which receives it alongside the response.
            val callback = DoAnalyticThemeListener(hitopId, it)
            ThemeCallerSdk.getInstance().doCall(request, callback)
        }

    /**
     * Same payload as doThemeApply but with the 10 s default timeout, and it resumes with a
     * Boolean instead of an ApplyResult.
     */
    override suspend fun themeApply(hitopId: Int): Boolean = suspendCoroutine {
        val request = createCall(
            action = "theme_apply",
            data = bundleOf(
                "hi_top_id" to hitopId
            )
        )
        val callback = ThemeApplyCallResultCallback(it)
        ThemeCallerSdk.getInstance().doCall(request, callback)
    }

    /**
     * The action string differs from doAnalyticTheme only in its prefix and is sent verbatim,
     * including its mixed case.
     */
    override suspend fun analyticTheme(hitopId: Int, path: String): Boolean = suspendCoroutine {
        val request = createCall(
            action = "analytic_Theme",
            data = bundleOf(
                "hi_top_id" to hitopId
            ).also { data ->
                data.putString("path", path)
            }
        )
        val callback = AnalyticThemeListener(hitopId, it)
        ThemeCallerSdk.getInstance().doCall(request, callback)
    }

    /**
     * May resume with null, as the nullable return type allows.
     */
    override suspend fun queryThemeResInfo(hitopId: Int): ThemeResInfo? = suspendCoroutine {
        val request = createCall(
            action = "query_Theme_Res_Info",
            data = bundleOf(
                "hi_top_id" to hitopId
            )
        )
        val callback = ThemeResInfoResultListener(it)
        ThemeCallerSdk.getInstance().doCall(request, callback)
    }

    override suspend fun getThemeUrl(hitopId: Int): String? = suspendCoroutine {
        val request = createCall(
            action = "get_Theme_Url",
            data = bundleOf(
                "hi_top_id" to hitopId
            )
        )
        val callback = GetThemeUrlListener(it)
        ThemeCallerSdk.getInstance().doCall(request, callback)
    }

    /**
     * Like doAnalyticTheme, the hitopId is passed to the listener as well as in the payload.
     */
    override suspend fun getThemeStatus(hitopId: Int): ThemeStatus? = suspendCoroutine {
        val request = createCall(
            action = "get_theme_status",
            data = bundleOf(
                "hi_top_id" to hitopId
            )
        )
        val callback = GetThemeStatusListener(hitopId, it)
        ThemeCallerSdk.getInstance().doCall(request, callback)
    }

    /**
     * Returns immediately. The request id is built from the current time with a "login_front_"
     * prefix, needCallback is false, and a 180 s timeout leaves room for an interactive sign-in.
     * The context argument is not forwarded.
     */
    override fun getAccountsByTypeNoAIDL(context: Context?, listener: AccountListener?) {
        val request = createCall(
            action = "login_front",
            reqId = CommonUtils2.formatLongString(System.currentTimeMillis(), "login_front_"),
            needCallback = false,
            timeout = 180 * 1000L
        )
        // Any outcome reaches the caller only through the AccountListener wrapped here; a null
        // listener is wrapped as is.
        val callback = GetAccountsByTypeNoAIDLListener(listener)
        ThemeCallerSdk.getInstance().doCall(request, callback)
    }

    override suspend fun getUserInfo(context: Context?): UserInfoBean? = suspendCoroutine {
        val request = createCall(
            action = "get_user_info"
        )
        val callback = UserInfoCallResultListener(it)
        ThemeCallerSdk.getInstance().doCall(request, callback)
    }

    /**
     * Resumes with a nullable Boolean, so callers must treat null as a third, unknown state.
     */
    override suspend fun isLoginStatus(): Boolean? = suspendCoroutine {
        val request = createCall(
            action = "is_login_status"
        )
        val callback = LoginStatusResultListener(it)
        ThemeCallerSdk.getInstance().doCall(request, callback)
    }

    /**
     * Fire-and-forget like getAccountsByTypeNoAIDL, but keeps the 10 s default timeout.
     */
    override fun silentSignIn(context: Context?, listener: AccountListener?) {
        val request = createCall(
            action = "silent_sign_in",
            reqId = CommonUtils2.formatLongString(System.currentTimeMillis(), "silent_sign_in_"),
            needCallback = false
        )
        val callback = SilentSignInCallback(listener)
        ThemeCallerSdk.getInstance().doCall(request, callback)
    }

    /**
     * Although suspending, it sends needCallback false with a time-based request id; the result
     * still comes back through the continuation held by GetSignListener.
     */
    override suspend fun getSign(): String? = suspendCoroutine {
        val request = createCall(
            action = "get_sign",
            reqId = CommonUtils2.formatLongString(System.currentTimeMillis(), "get_sign_"),
            needCallback = false
        )
        val callback = GetSignListener(it)
        ThemeCallerSdk.getInstance().doCall(request, callback)
    }

    override suspend fun resRequestBody(): ResRequestBean? = suspendCoroutine {
        val request = createCall(
            action = "getResRequestBody"
        )
        val callback = ResRequestBodyCallback(it)
        ThemeCallerSdk.getInstance().doCall(request, callback)
    }

    /**
     * Built locally without any ThemeCallerSdk round trip: device identifiers and root and proxy
     * probes are packed into a DeviceInfo and serialized with Gson.
     */
    override fun getDeviceInfo(): String? {
        val info = DeviceInfo()
        info.udid = MobileInfo.getUdId()
        // Flags are encoded as 1 or 0, so a rooted device without a proxy yields rootStatus 1 and
        // proxyStatus 0.
        info.rootStatus = if (DetectHelper.isRoot()) 1 else 0
        info.proxyStatus = if (DetectHelper.isProxy(app)) 1 else 0
        info.pkgName = app.packageName
        info.deviceCategory = MobileInfo.getDeviceName()
        info.appVersion = MobileInfo.getVersionName()
        info.wifiSSID = MobileInfo.getWifiSSID()
        info.dtype = 1
        // Only the call is logged; the device JSON is returned without being written to the log.
        val result = Gson().toJson(info)
        LogHelper.info(TAG, "getDeviceInfo")
        return result
    }

    /**
     * Sends no payload; the token, or null, comes only from GetAccessTokenCallResultListener.
     */
    override suspend fun getAccessToken(): String? = suspendCoroutine {
        val request = createCall(
            action = "get_access_token"
        )
        val callback = GetAccessTokenCallResultListener(it)
        ThemeCallerSdk.getInstance().doCall(request, callback)
    }

    /**
     * Each call registers a new listener under a fresh time-based id, and no matching unregister
     * exists in this class.
     */
    override fun registerAccountListener(listener: AccountListener?) {
        val request = createCall(
            action = "register_account_listener",
            reqId = CommonUtils2.formatLongString(
                System.currentTimeMillis(),
                "register_account_listener_"
            ),
            needCallback = false
        )
        ThemeCallerSdk.getInstance().doCall(request, AccountLoginResultListener(listener))
    }

    /**
     * Answered locally from CiyuanWallpaperUtil; the result is logged before being returned.
     */
    override fun getCiyuanWPStatus(): Boolean {
        val result = CiyuanWallpaperUtil.isCiyuanWallpaper()
        BooleanLogger.log("getCiyuanWPStatus result: ", TAG, result)
        return result
    }

    /**
     * The context argument is not used; the query depends only on the action name.
     */
    override suspend fun queryWeatherInfo(context: Context?): String? = suspendCoroutine {
        val request = createCall(
            action = "query_weather_info"
        )
        val callback = WeatherInfoResultListener(it)
        ThemeCallerSdk.getInstance().doCall(request, callback)
    }

    override suspend fun queryHealthInfo(context: Context?): String? = suspendCoroutine {
        val request = createCall(
            action = "query_health_info"
        )
        val callback = HealthInfoResultListener(it)
        ThemeCallerSdk.getInstance().doCall(request, callback)
    }

    /**
     * The return type is a non-null Map, so the listener has to resume with a map even when
     * nothing is found.
     */
    override suspend fun queryAppInfo(): Map<String, String> = suspendCoroutine {
        val request = createCall(
            action = "query_app_info"
        )
        val callback = AppInfoResultListener(it)
        ThemeCallerSdk.getInstance().doCall(request, callback)
    }

    override suspend fun queryPendantShowWhiteListInfo(): String? = suspendCoroutine {
        val request = createCall(
            action = "query_pendant_show_white_list"
        )
        val callback = PendantWhiteListResultListener(it)
        ThemeCallerSdk.getInstance().doCall(request, callback)
    }

    /**
     * A null videoPath is stored as a null value under "video_ring_path"; what that means is left
     * to the receiver.
     */
    override suspend fun doCheckCurrentVideoRing(videoPath: String?): Boolean = suspendCoroutine {
        val request = createCall(
            action = "do_check_current_video_ring",
            data = bundleOf(
                "video_ring_path" to videoPath
            )
        )
        val callback = DoCheckCurrentVideoRingListener(it)
        ThemeCallerSdk.getInstance().doCall(request, callback)
    }

    /**
     * Shares its payload key with doCheckCurrentVideoRing but resumes with a VideoApplyResult.
     */
    override suspend fun doVideoRingApply(videoPath: String?): VideoApplyResult = suspendCoroutine {
        val request = createCall(
            action = "do_video_ring_apply",
            data = bundleOf(
                "video_ring_path" to videoPath
            )
        )
        val callback = DoVideoRingApplyListener(it)
        ThemeCallerSdk.getInstance().doCall(request, callback)
    }

    /**
     * Writes the pendant master switch to system settings and logs whether the write succeeded.
     */
    override fun recodePendantOpenStatus(isOpen: Boolean) {
        BooleanLogger.log("recodePendantOpenStatus isOpen = ", TAG, isOpen)
        // Turning on is refused while force-unbind reports 1, but turning off is always written,
        // so the switch can be cleared in any mode.
        val ret = if (isOpen) {
            // 分体化中 略过该处设置
            if (LauncherBindUtil.getForceUnbindEnable() != 1) {
                // 桌面动效总开关状态设置为开
                ThemeHelper.setHwSystemSettings(
                    app.contentResolver,
                    KEY_SETTINGS_SPRITE_SWITCH_ENABLED,
                    1
                )
            } else {
                // Yields false so the closing log reports that nothing was written.
                LogHelper.info(TAG, "ignore recodePendantOpenStatus in force unbind mode")
                false
            }
        } else {// 桌面动效总开关状态设置为关
            ThemeHelper.setHwSystemSettings(
                app.contentResolver,
                KEY_SETTINGS_SPRITE_SWITCH_ENABLED,
                0
            )
        }
        // ret is the setHwSystemSettings result on either write, or false when the write was
        // skipped.
        BooleanLogger.log("recodePendantOpenStatus result = ", TAG, ret)
    }

    /**
     * Fire-and-forget: reportSpriteEvent returns once doCall is issued, with the default 10 s
     * timeout and no request id.
     */
    override fun reportSpriteEvent(
        action: String,
        data: LinkedHashMap<String, String>,
        addUserType: Boolean,
        isReportNow: Boolean
    ) {
        val request = createCall(
            action = "report_sprite_event",
            data = Bundle().apply {
                putString("action", action)
                putBoolean("addUserType", addUserType)
                // The map goes over as a single JSON string, so insertion order from the
                // LinkedHashMap is kept in the serialized text.
                putString("map", GsonUtils.gson.toJson(data))
                putBoolean("isReportNow", isReportNow)
            }
        )
        val callback = SpriteEventReportListener()
        ThemeCallerSdk.getInstance().doCall(request, callback)
    }

    /**
     * Uses the same "action" and "map" keys as reportSpriteEvent, but carries neither a user-type
     * flag nor an immediate-report flag.
     */
    override fun reportElfErrorEvent(action: String, data: LinkedHashMap<String, String>) {
        val request = createCall(
            action = "report_elf_error_event",
            data = Bundle().apply {
                putString("action", action)
                putString("map", GsonUtils.gson.toJson(data))
            }
        )
        val callback = ElfErrorReportListener()
        ThemeCallerSdk.getInstance().doCall(request, callback)
    }

    override fun reportUpdateTrackEvent(
        type: Int,
        key: String,
        info: Map<String, String>,
        isReportNow: Boolean
    ) {
        val request = createCall(
            action = "report_update_track_event",
            data = Bundle().apply {
                // The numeric type is sent as is, and its meaning is defined on the receiving
                // side.
                putInt("type", type)
                putString("key", key)
                putString("map", GsonUtils.gson.toJson(info))
                putBoolean("isReportNow", isReportNow)
            }
        )
        val callback = UpdateTrackEventReportListener()
        ThemeCallerSdk.getInstance().doCall(request, callback)
    }

    /**
     * @deprecated request update via deeplink directly
     */
    @Deprecated("request update via deeplink directly")
    override fun requestAppUpdate(
        context: Context,
        data: Map<String, String>?,
        updateListener: ((startUpdate: Boolean) -> Unit)?
    ) {
        // context and data are not put into the request; only the time-based id and the wrapped
        // updateListener matter, and the lambda may be null.
        val request = createCall(
            action = "request_app_update",
            reqId = CommonUtils2.formatLongString(System.currentTimeMillis(), "request_app_update_"),
            needCallback = false
        )
        val callback = RequestAppUpdateListener(updateListener)
        ThemeCallerSdk.getInstance().doCall(request, callback)
    }

    /**
     * Watches SmartModeStatus and reports a simplified 1 or 0 on each change; nothing is delivered
     * at registration time.
     */
    override fun registerNotifyLauncherStatusListener(listener: LauncherStatusListener?) {
        LogHelper.info(TAG, "registerNotifyLauncherStatusListener")
        val smartModeUri = Settings.System.getUriFor(SMART_MODE_STATUS)
        // Callbacks run on the main looper, so the listener is always invoked on the main thread.
        val handler = Handler(app.mainLooper)
        val table = object : ContentObserver(handler) {
            override fun onChange(selfChange: Boolean) {
                super.onChange(selfChange)
                // The raw mode is collapsed: 3 becomes 1 and any other value, including a missing
                // setting, becomes 0.
                val realMode = if (isPowerSaveMode()) 1 else 0
                LogHelper.log(realMode, "registerNotifyLauncherStatusListener realMode: ", TAG)
                listener?.onLauncherStatusChange(realMode)
            }
        }
        // notifyForDescendants is true, and the observer is never unregistered, so each call adds
        // another observer that fires for the life of the process.
        app.contentResolver.registerContentObserver(smartModeUri, true, table)
    }

    /**
     * Same check as isSuperPowerSaveMode but always against the application context, since
     * observer callbacks have no caller context.
     */
    private fun isPowerSaveMode(): Boolean {
        return Settings.System.getInt(app.contentResolver, SMART_MODE_STATUS, -1) ==
                SUPER_POWER_SAVE_MODE
    }

    override fun registerLauncherForegroundListener(listener: LauncherForegroundListener?) {
        LogHelper.info(TAG, "registerLauncherForegroundListener")
        // notifyForDescendants is false, so only changes notified on the exact provider URI reach
        // the observer.
        app.contentResolver.registerContentObserver(
            LauncherStatusProvider.URI,
            false,
            LauncherForegroundObserver(listener)
        )
    }

    /**
     * The type argument is given explicitly as Unit, so the listener resumes with no value and the
     * call only signals completion.
     */
    override suspend fun generateWallpaperThumbnail(wallpaper: String?, which: Int) =
        suspendCoroutine<Unit> {
            val request = createCall(
                action = "generate_wallpaper_thumbnail",
                data = Bundle().apply {
                    putString("key_wallpaper_thumbnail_res", wallpaper)
                    putInt("key_wallpaper_thumbnail_type", which)
                }
            )
            val callback = GenerateWallpaperThumbnailListener(it)
            ThemeCallerSdk.getInstance().doCall(request, callback)
        }

    /**
     * The action name says "unlock", but the method is named for the lock screen; both strings
     * must stay as they are, since the action is what gets sent.
     */
    override suspend fun setWallpaperToLockScreen(isDynamicWallpaper: Boolean): Boolean =
        suspendCoroutine {
            val request = createCall(
                action = "set_ciyuan_wallpaper_to_unlock",
                data = Bundle().apply {
                    putBoolean("is_ciyuan_dynamic_wp", isDynamicWallpaper)
                }
            )
            val callback = SetWallpaperLockScreenCallback(it)
            ThemeCallerSdk.getInstance().doCall(request, callback)
        }

    /**
     * Switches to the main dispatcher and calls openOrCloseWallTask with isOpen before url, so UI
     * work on the activity happens on the main thread.
     */
    override suspend fun openOrCloseWallTask(activity: Activity, url: String, isOpen: Boolean) {
        withContext(Dispatchers.Main) {
            openOrCloseWallTask(activity, isOpen, url)
        }
    }

    /**
     * Resumes with a nullable String rather than a Boolean.
     */
    override suspend fun isGray(): String? = suspendCoroutine {
        val request = createCall(
            action = "is_gray"
        )
        val callback = IsGrayResultListener(it)
        ThemeCallerSdk.getInstance().doCall(request, callback)
    }

    /**
     * Defaults are no request id, an empty Bundle, needCallback true and the 10 s TIME_OUT. Note
     * that CallRequest takes data before reqId, which is the reverse of the parameter order here.
     */
    private fun createCall(
        action: String,
        reqId: String? = null,
        data: Bundle = Bundle(),
        needCallback: Boolean = true,
        timeout: Long = TIME_OUT
    ) = ThemeCall.CallRequest(action, data, reqId, needCallback, timeout)

    companion object {
        private const val TAG = "ThemeAbilityService"

        // 设置项：桌面动效总开关状态
        private const val KEY_SETTINGS_SPRITE_SWITCH_ENABLED = "thememanager_sprite_pendant_switch"
        private const val SMART_MODE_STATUS = "SmartModeStatus"
        // The SmartModeStatus value that the two power-save checks compare against.
        private const val SUPER_POWER_SAVE_MODE = 3
        // Default request timeout in milliseconds; the theme apply and recycle calls override it
        // with 25 s, and login_front with 180 s.
        private const val TIME_OUT = 10000L
        private val resourceCaches: LruCache<Int, ThemeInfo> = LruCache(
            10
        )
    }
}
