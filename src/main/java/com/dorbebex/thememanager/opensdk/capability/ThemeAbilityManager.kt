/*
 * Forwards each call to the single IThemeAbility implementation passed to init, so any caller in
 * the process reaches account, wallpaper, theme, video-ring, reporting and device queries through
 * one object without holding that implementation. The only shared state is the nullable
 * themeAbility field, and init has to run first. Until then no call reaches anything:
 * value-returning methods give null, or false for isSuperPowerSaveMode and
 * doCheckCurrentVideoRing. The suspend methods can only be called from a coroutine or another
 * suspend function.
 */
package com.dorbebex.thememanager.opensdk.capability

import android.app.Activity
import android.app.WallpaperManager
import android.content.Context
import androidx.annotation.Keep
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

/**
 * Keep tells code shrinking not to remove or rename this object.
 */
@Keep
object ThemeAbilityManager {

    /**
     * Each method reads this with ?. so a missing implementation yields null or no action instead
     * of an exception.
     */
    private var themeAbility: IThemeAbility? = null

    /**
     * A later call replaces the stored implementation for every call that follows.
     */
    fun init(ability: IThemeAbility) {
        themeAbility = ability
    }

    /**
     * A null result can mean either that init never ran or that the implementation returned null;
     * callers cannot tell which.
     */
    suspend fun getUserInfo(context: Context?): UserInfoBean? {
        return themeAbility?.getUserInfo(context)
    }

    fun getAccountsByTypeNoAIDL(context: Context?, listener: AccountListener?) {
        themeAbility?.getAccountsByTypeNoAIDL(context, listener)
    }

    suspend fun getSign(): String? {
        return themeAbility?.getSign()
    }

    suspend fun getAccessToken(): String? {
        return themeAbility?.getAccessToken()
    }

    /**
     * The elvis to Unit keeps the expression typed Unit when themeAbility is null, matching the
     * declared return type.
     */
    fun silentSignIn(context: Context?, listener: AccountListener?) {
        return themeAbility?.silentSignIn(context, listener) ?: Unit
    }

    fun registerAccountListener(accountListener: AccountListener?) {
        themeAbility?.registerAccountListener(accountListener)
    }

    /**
     * Nullable on purpose: null here means no implementation, which is distinct from false.
     */
    suspend fun isLoginStatus(): Boolean? {
        return themeAbility?.isLoginStatus()
    }

    /**
     * Defaults to false, so before init callers treat the device as not in this mode.
     */
    fun isSuperPowerSaveMode(context: Context?): Boolean {
        return themeAbility?.isSuperPowerSaveMode(context) ?: false
    }

    suspend fun isGray(): String? {
        return themeAbility?.isGray()
    }

    fun getDeviceInfo(): String? {
        return themeAbility?.getDeviceInfo()
    }

    suspend fun queryPendantShowWhiteListInfo(): String? {
        return themeAbility?.queryPendantShowWhiteListInfo()
    }

    fun recodePendantOpenStatus(isOpen: Boolean) {
        themeAbility?.recodePendantOpenStatus(isOpen)
    }

    /**
     * Unlike isSuperPowerSaveMode, this gives null rather than false when uninitialized.
     */
    fun getCiyuanWPStatus(): Boolean? {
        return themeAbility?.getCiyuanWPStatus()
    }

    fun registerLauncherForegroundListener(observer: LauncherForegroundListener?) {
        themeAbility?.registerLauncherForegroundListener(observer)
    }

    /**
     * With no implementation the updateListener is never invoked, so callers waiting on it get no
     * callback.
     */
    fun requestAppUpdate(
        context: Context,
        data: Map<String, String>?,
        updateListener: ((Boolean) -> Unit)?
    ) {
        themeAbility?.requestAppUpdate(context, data, updateListener)
    }

    suspend fun setWallpaperToLockScreen(isDynamicWallpaper: Boolean): Boolean? {
        return themeAbility?.setWallpaperToLockScreen(isDynamicWallpaper)
    }

    /**
     * which defaults to WallpaperManager.FLAG_SYSTEM, the home-screen flag; pass FLAG_LOCK to
     * target the lock screen instead.
     */
    suspend fun generateWallpaperThumbnail(wallpaper: String?, which: Int = WallpaperManager.FLAG_SYSTEM) {
        themeAbility?.generateWallpaperThumbnail(wallpaper, which)
    }

    /**
     * Takes a nullable path and returns a full AnalysisResult, whereas analyticTheme below
     * requires a path and returns only a Boolean.
     */
    suspend fun doAnalyticTheme(hitopId: Int, path: String?): AnalysisResult? {
        return themeAbility?.doAnalyticTheme(hitopId, path)
    }

    suspend fun analyticTheme(hitopId: Int, path: String): Boolean? {
        return themeAbility?.analyticTheme(hitopId, path)
    }

    /**
     * Returns false rather than null when uninitialized.
     */
    suspend fun doCheckCurrentVideoRing(videoPath: String?): Boolean {
        return themeAbility?.doCheckCurrentVideoRing(videoPath) ?: false
    }

    suspend fun doVideoRingApply(videoPath: String?): VideoApplyResult? {
        return themeAbility?.doVideoRingApply(videoPath)
    }

    /**
     * Returns an ApplyResult, while themeApply below reports the same id as just a Boolean.
     */
    suspend fun doThemeApply(hitopId: Int): ApplyResult? {
        return themeAbility?.doThemeApply(hitopId)
    }

    suspend fun doSpriteThemeRecycle(): ApplyResult? {
        return themeAbility?.doSpriteThemeRecycle()
    }

    suspend fun getThemeUrl(hitopId: Int): String? {
        return themeAbility?.getThemeUrl(hitopId)
    }

    suspend fun getThemeStatus(hitopId: Int): ThemeStatus? {
        return themeAbility?.getThemeStatus(hitopId)
    }

    suspend fun queryThemeResInfo(hitopId: Int): ThemeResInfo? {
        return themeAbility?.queryThemeResInfo(hitopId)
    }

    suspend fun themeApply(hitopId: Int): Boolean? {
        return themeAbility?.themeApply(hitopId)
    }

    /**
     * The listener is non-null here, unlike the other register methods, but before init it is
     * silently dropped.
     */
    fun registerNotifyLauncherStatusListener(listener: LauncherStatusListener) {
        themeAbility?.registerNotifyLauncherStatusListener(listener)
    }

    suspend fun queryAppInfo(): Map<String, String>? {
        return themeAbility?.queryAppInfo()
    }

    /**
     * The parameter type is LinkedHashMap, so callers must pass that class, which keeps entries in
     * insertion order.
     */
    fun reportElfErrorEvent(action: String, data: LinkedHashMap<String, String>) {
        themeAbility?.reportElfErrorEvent(action, data)
    }

    /**
     * With the defaults, reportSpriteEvent(action, data) forwards addUserType as true and
     * isReportNow as false.
     */
    fun reportSpriteEvent(action: String, data: LinkedHashMap<String, String>, addUserType: Boolean = true, isReportNow: Boolean = false) {
        themeAbility?.reportSpriteEvent(action, data,addUserType, isReportNow)
    }

    /**
     * isReportNow has no default here, so every caller must choose it.
     */
    fun reportUpdateTrackEvent(type: Int, key: String, info: Map<String, String>, isReportNow: Boolean) {
        themeAbility?.reportUpdateTrackEvent(type, key, info, isReportNow)
    }
    suspend fun queryWeatherInfo(context: Context?): String?{
        return themeAbility?.queryWeatherInfo(context);
    }
    suspend fun queryHealthInfo(context: Context?): String?{
        return themeAbility?.queryHealthInfo(context);
    }

    /**
     * Before init no loading state is shown or hidden.
     */
    suspend fun doSpriteExpiredLoading(show: Boolean) {
        themeAbility?.doSpriteExpiredLoading(show)
    }

    /**
     * The explicit Unit return discards whatever the implementation's call produces.
     */
    suspend fun openOrCloseWallTask(activity: Activity, url: String, isOpen: Boolean): Unit {
        themeAbility?.openOrCloseWallTask(activity, url, isOpen)
    }
    /**
     * Null when uninitialized, so callers building a request must handle a missing body.
     */
    suspend fun resRequestBody(): ResRequestBean? {
        return themeAbility?.resRequestBody()
    }
}
