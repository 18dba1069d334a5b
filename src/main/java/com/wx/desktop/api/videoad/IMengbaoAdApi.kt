/*
 * Declares the module API for ad SDKs. It covers initialisation, config updates, showing reward
 * video, interstitial, splash and stream ads, and checks on whether an ad may be shown now. The
 * reward and splash calls return a flow of AdStatus for callers to observe, while the other show
 * calls return nothing. The show and pre-request methods are suspend functions marked for the main
 * thread. The companion holds setting key names and resolves the implementation by module key.
 */
package com.wx.desktop.api.videoad

import android.app.Activity
import android.app.Application
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.annotation.MainThread

import com.misadex.modulecomponent.ModuleApi
import com.wx.desktop.core.httpapi.model.config.RespConfig
import com.wx.desktop.core.util.ContextUtil

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

interface IMengbaoAdApi : ModuleApi {


    fun initAdSdks(
        app: Application, isDebug: Boolean, appName: String
    )

    fun updateConfig(adScreen: RespConfig.AdScreenConfig)
    /**
     * Returns a MutableStateFlow, unlike the read-only StateFlow from showSplashAd; a null return
     * means no flow was produced.
     */
    @MainThread
    suspend fun showRewardVideoAd(activity: Activity, adsId: String?): MutableStateFlow<AdStatus>?

    fun startLoadingVideoAdActivity(adsId: String?)

    @MainThread
    suspend fun preRequestInterstitialAd(
        activity: Activity,
        scene: String?,
        adTimeOutMillisecond: Long,
        adCacheSecond: Long
    )

    @MainThread
    suspend fun showInterstitialAd(
        activity: Activity, scene: String?, adId: String, adTimeOutMillisecond: Long
    )

    @MainThread
    suspend fun showSplashAd(
        type: Int, activity: Activity, adContainer: ViewGroup, source: String
    ): StateFlow<AdStatus>?

    @MainThread
    suspend fun showStreamAd(
        position: Int = 0, activity: Activity, adContainer: FrameLayout
    )

    fun destroyShowingAd()

    fun updatePingAdConfig()

    fun hasConfigData(): Boolean
    //触发广告
    /**
     * 启动广告可被展示 true 可以展示
     */
    fun launchAdCanBeDisplayed(currentResumedOnce: Boolean): Boolean
    /**
     * 恢复广告可被展示 true 可以展示
     */
    fun resumeAdCanBeDisplayed(currentResumedOnce: Boolean): Boolean
    /**
     * 广告可被展示 true 可以展示
     */
    fun adsCanNowBeDisplayed(pausedBySelfStartOtherActivity: Boolean): Boolean
    fun clearAdLastShowTime()

    companion object {
        // Each constant is a string key equal to its own name.
        const val SPLASH_AD_CONFIG = "SPLASH_AD_CONFIG"
        const val SPLASH_AD_WHITE_LIST = "SPLASH_AD_WHITE_LIST"
        const val SPLASH_AD_GLOBAL_CD_CONFIG_SEC = "SPLASH_AD_GLOBAL_CD_CONFIG_SEC"
        const val SPLASH_AD_LAUNCH_CONFIG_DAY_LIMIT = "SPLASH_AD_LAUNCH_CONFIG_DAY_LIMIT"
        const val SPLASH_AD_RESUME_CONFIG_DAY_LIMIT = "SPLASH_AD_RESUME_CONFIG_DAY_LIMIT"
        const val SPLASH_AD_LAUNCH_SWITCH = "SPLASH_AD_LAUNCH_SWITCH"
        const val SPLASH_AD_RESUME_SWITCH = "SPLASH_AD_RESUME_SWITCH"
        const val SPLASH_AD_SWITCH = "SPLASH_AD_SWITCH"
        const val SPLASH_AD_LAUNCH_CD_CONFIG_SEC = "SPLASH_AD_LAUNCH_CD_CONFIG_SEC"
        const val SPLASH_AD_RESUME_CD_CONFIG_SEC = "SPLASH_AD_RESUME_CD_CONFIG_SEC"

        // The nullable cast returns null when the finder returns null, but still throws if the
        // finder returns an object of another type.
        fun get(): IMengbaoAdApi? = ContextUtil.getApp().moduleApiFinder.find("/third/mengbao_video_ad") as IMengbaoAdApi?
    }
}
