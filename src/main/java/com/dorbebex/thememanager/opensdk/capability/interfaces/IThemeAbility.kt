/*
 * Declares the operations a theme host exposes: event reporting, account and launcher listener
 * registration, theme and video-ring application, resource and user queries, wallpaper work and
 * theme analysis. Most are suspend functions with nullable results, so callers need a coroutine
 * and must handle null. Listener registrations accept nullable listeners. @Keep stops code
 * shrinking from renaming or stripping these members.
 */
package com.dorbebex.thememanager.opensdk.capability.interfaces

import android.app.Activity
import android.content.Context
import androidx.annotation.Keep
import com.dorbebex.thememanager.opensdk.capability.beans.AnalysisResult
import com.dorbebex.thememanager.opensdk.capability.beans.ApplyResult
import com.dorbebex.thememanager.opensdk.capability.beans.ResRequestBean
import com.dorbebex.thememanager.opensdk.capability.beans.ThemeResInfo
import com.dorbebex.thememanager.opensdk.capability.beans.ThemeStatus
import com.dorbebex.thememanager.opensdk.capability.beans.UserInfoBean
import com.dorbebex.thememanager.opensdk.capability.beans.VideoApplyResult

/**
 * 主题能力接口类，定义所需和可提供的能力
 */
@Keep
interface IThemeAbility {
    /**
     * The LinkedHashMap parameter means implementations receive entries in insertion order.
     */
    fun reportElfErrorEvent(action: String, data: LinkedHashMap<String, String>)

    /**
     * 上报元素操作行为
     */
    fun reportSpriteEvent(
        action: String,
        data: LinkedHashMap<String, String>,
        addUserType: Boolean = true,
        isReportNow: Boolean = false,
    )

    /**
     * Unlike reportSpriteEvent, isReportNow has no default here, so every caller must choose it
     * explicitly.
     */
    fun reportUpdateTrackEvent(
        type: Int,
        key: String,
        info: Map<String, String>,
        isReportNow: Boolean,
    )

    /**
     * status : [LauncherStatusListener#STATUS_NORMAL_MODE] or [LauncherStatusListener#STATUS_SUPER_POWER_SAVE_MODE]
     */
    fun registerNotifyLauncherStatusListener(listener: LauncherStatusListener?)

    /**
     * 添加account change 监听
     */
    fun registerAccountListener(observer: AccountListener?)

    /**
     * These two sign-in methods return Unit, so any outcome can reach the caller only through the
     * AccountListener passed in.
     */
    fun silentSignIn(context: Context?, listener: AccountListener?)

    fun getAccountsByTypeNoAIDL(context: Context?, listener: AccountListener?)

    /**
     * Overriding implementations inherit this default and cannot redeclare it.
     */
    suspend fun doSpriteExpiredLoading(show: Boolean = false)

    /**
     * Nullable results, including the Boolean? returns below, give callers a third state besides
     * true and false.
     */
    suspend fun doSpriteThemeRecycle(): ApplyResult?

    suspend fun themeApply(hitopId: Int): Boolean?

    suspend fun doThemeApply(hitopId: Int): ApplyResult?

    suspend fun doVideoRingApply(videoPath: String?): VideoApplyResult?

    suspend fun doCheckCurrentVideoRing(videoPath: String?): Boolean?

    suspend fun getSign(): String?

    /**
     * 查询hitopId指定的主题资源信息
     * @return 返回ThemeResInfo对象
     */
    suspend fun queryThemeResInfo(hitopId: Int): ThemeResInfo?

    suspend fun queryAppInfo(): Map<String, String>?

    suspend fun queryHealthInfo(context: Context?): String?

    suspend fun queryWeatherInfo(context: Context?): String?

    suspend fun isGray(): String?

    suspend fun isLoginStatus(): Boolean?

    suspend fun resRequestBody(): ResRequestBean?

    suspend fun getAccessToken(): String?

    /**
     * 获取设备信息
     */
    fun getDeviceInfo(): String?

    suspend fun getUserInfo(context: Context?): UserInfoBean?

    suspend fun setWallpaperToLockScreen(isDynamicWallpaper: Boolean): Boolean?

    fun getCiyuanWPStatus(): Boolean

    /**
     * Keyed by the same hitopId Int as queryThemeResInfo and the apply methods.
     */
    suspend fun getThemeUrl(hitopId: Int): String?

    suspend fun getThemeStatus(hitopId: Int): ThemeStatus?

    suspend fun openOrCloseWallTask(
        activity: Activity,
        url: String,
        isOpen: Boolean,
    )

    /**
     * Returns a bare String, so the caller must interpret any structure it carries.
     */
    suspend fun queryPendantShowWhiteListInfo(): String?

    suspend fun generateWallpaperThumbnail(wallpaper: String?, which: Int)

    /**
     * 注册桌面前台监听
     */
    fun registerLauncherForegroundListener(observer: LauncherForegroundListener?)

    /**
     * Callers get a deprecation warning pointing to a deeplink, and the optional callback receives
     * a Boolean outcome.
     */
    @Deprecated(message = "request update via deeplink directly")
    fun requestAppUpdate(context: Context, data: Map<String, String>?, updateListener: ((Boolean) -> Unit)?)

    /**
     * analyticTheme needs a non-null path and yields Boolean?, while doAnalyticTheme accepts a
     * null path and yields an AnalysisResult.
     */
    suspend fun analyticTheme(hitopId: Int, path: String): Boolean?
    suspend fun doAnalyticTheme(hitopId: Int, path: String?): AnalysisResult?
    fun isSuperPowerSaveMode(context: Context?): Boolean
    /**
     * This method is not suspending, so it can be called outside a coroutine.
     */
    fun recodePendantOpenStatus(isOpen: Boolean)
}
