/*
 * Decides, when the app comes back to the foreground, whether to show a full-screen ad and which
 * one, and reports the outcome through three shared flows. tryShowHotAd starts a timeout and then
 * runs onShowAdInternal, which checks network, child protection, region and window mode, and the
 * hot-splash config before findHotOpenAd fills one of the ad fields from a cache or a realtime
 * load. The caller first gets a HotStartResult on hotResult (JumpOffline, Finish or ShowAd), then
 * after ShowAd the chosen ad on googleAd; a child-protection type goes out on child instead.
 * Emitting an ad cancels the timeout; if the timeout fires first it emits Finish. The flows have
 * no replay, so collectors must be subscribed before tryShowHotAd runs or the values are lost.
 */
package com.hihonor.android.thememanager.logic.page.model

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import com.hihonor.adsdk.oversea.base.api.interstitial.InterstitialExpressAd
import com.hihonor.adsdk.oversea.base.api.splash.SplashExpressAd
import com.hihonor.android.thememanager.ads.AdStrategy
import com.hihonor.android.thememanager.ads.data.AppOpenAdWrapper
import com.hihonor.android.thememanager.ads.data.HotSplashConfig
import com.hihonor.android.thememanager.ads.data.InterstitialAdWrapper
import com.hihonor.android.thememanager.ads.data.OverseaInterstitialAdWrapper
import com.hihonor.android.thememanager.ads.data.OverseaOpenAdWrapper
import com.hihonor.android.thememanager.ads.data.SplashAdData
import com.hihonor.android.thememanager.ads.data.SplashAdReportData
import com.hihonor.android.thememanager.ads.loader.OverseaInterstitialAdLoader
import com.hihonor.android.thememanager.ads.loader.OverseaSplashAdloader
import com.hihonor.android.thememanager.ads.overseaLoader.GoogleInterstitialAdLoader
import com.hihonor.android.thememanager.ads.overseaLoader.GoogleOpenAdLoader
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.analytics.helper.SplashAdEventHelper
import com.hihonor.android.thememanager.analytics.helper.SplashOpReportHelper
import com.hihonor.android.thememanager.child.ChildProtectionManager
import com.hihonor.android.thememanager.child.ChildProtectionType
import com.hihonor.android.thememanager.grs.GrsHelper
import com.hihonor.android.thememanager.logic.HotStartPage.HotStartResult

import java.util.UUID

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

import com.google.android.gms.ads.appopen.AppOpenAd
import unnamed.ErrorLogger4
import unnamed.ErrorLogger
import com.google.android.gms.ads.interstitial.InterstitialAd
import unnamed.LogFormatHelper
import unnamed.LogHelper
import unnamed.LogUtil
import unnamed.NetWorkUtil
import unnamed.ScreenUtils2

class HotPageModel(app: Application) : AndroidViewModel(app) {

    companion object {
        private const val TAG = "HotPageACTag"
        /**
         * Seconds added to the configured timeout; a configured 3 s gives a delay of (3 + 1) *
         * 1000 = 4000 ms.
         */
        private const val HOT_AD_TIMEOUT_OFFSET = 1
    }

    /**
     * Pending timeout from startHotTimeout; only startHotTimeout and the four emit helpers cancel
     * it.
     */
    private var hotTimeoutJob: Job? = null
    /**
     * No replay and no buffer: with no collector an emitted type is dropped, and with collectors
     * emit suspends until they take it.
     */
    private val _child = MutableSharedFlow<ChildProtectionType>()
    val child = _child.asSharedFlow()

    /**
     * Carries whichever ad was picked, of all four kinds, not only Google app-open ads.
     */
    private val _googleopenAd = MutableSharedFlow<SplashAdData>()
    val googleAd: SharedFlow<SplashAdData> = _googleopenAd.asSharedFlow()

    /**
     * One extra buffer slot lets a result be emitted without waiting on a slow collector, as long
     * as the slot is free.
     */
    private val _hotResult = MutableSharedFlow<HotStartResult>(extraBufferCapacity = 1)
    val hotResult = _hotResult.asSharedFlow()
    /**
     * Each of the public ad slots below is set together with its wrapper by a tryLoad method and
     * read by the emit helpers and the priority check at the end of onShowAdInternal.
     */
    var googleopenAd: AppOpenAd? = null
    /**
     * Read once at construction; findHotOpenAd and several loaders call
     * AdStrategy.getSplashHotAdLocalConfig again, so the two readings can differ if the stored
     * config changes in the meantime.
     */
    private var localHotSplashConfig: HotSplashConfig? = AdStrategy.getSplashHotAdLocalConfig()
    var overseaSplashAd: SplashExpressAd? = null
    var overseaOpenAdWrapper: OverseaOpenAdWrapper? = null
    var cpInterstitialAd: InterstitialExpressAd? = null
    var interstitialAd: InterstitialAd? = null
    var googleopenAdWrapper: AppOpenAdWrapper? = null
    var cpInterstitialAdWrapper: OverseaInterstitialAdWrapper? = null
    var interstitialAdWrapper: InterstitialAdWrapper? = null

    /**
     * A new random id per instance, written to a shared helper field, so each new HotPageModel
     * replaces the previous id.
     */
    init {
        SplashAdEventHelper.splashReportId = UUID.randomUUID().toString()
    }

    /**
     * Returns true only when the type is NONE; otherwise the type is emitted on child before
     * returning false, so the caller sees it before the Finish that onShowAdInternal emits next.
     */
    private suspend fun checkChild(): Boolean {
        LogUtil.info(TAG, "Hot checkChild Start")
        val type = ChildProtectionManager.checkChildProtectionType()
        LogUtil.info(TAG, "Hot checkChild End")
        if (type != ChildProtectionType.NONE) {
            _child.emit(type)
            return false
        }
        return true
    }

    /**
     * Cancels the timeout even when the ad slot is null; the ad goes into its own position of
     * SplashAdData, and the last argument is true only when the wrapper exists and reports
     * isFromCache.
     */
    private suspend fun emitCpInterstitialAd() {
        hotTimeoutJob?.cancel()
        cpInterstitialAd?.let { ad ->
            _googleopenAd.emit(SplashAdData(true, null, null, null, null, ad, cpInterstitialAdWrapper?.isFromCache == true))
        }
    }

    /**
     * Same pattern as emitCpInterstitialAd, with the Google interstitial in its own position of
     * SplashAdData.
     */
    private suspend fun emitGoogleInterstitialAd() {
        hotTimeoutJob?.cancel()
        interstitialAd?.let { ad ->
            _googleopenAd.emit(SplashAdData(true, null, null, ad, null, null, interstitialAdWrapper?.isFromCache == true))
        }
    }

    /**
     * Same pattern, placing the Google app-open ad in its position of SplashAdData.
     */
    private suspend fun emitGoogleOpenAd() {
        hotTimeoutJob?.cancel()
        googleopenAd?.let { ad ->
            _googleopenAd.emit(SplashAdData(true, null, ad, null, null, null, googleopenAdWrapper?.isFromCache == true))
        }
    }

    /**
     * Same pattern, placing the oversea splash ad in its position of SplashAdData.
     */
    private suspend fun emitOverseaSplashAd() {
        hotTimeoutJob?.cancel()
        overseaSplashAd?.let { ad ->
            _googleopenAd.emit(SplashAdData(true, null, null, null, ad, null, overseaOpenAdWrapper?.isFromCache == true))
        }
    }

    /**
     * Runs on the IO dispatcher and tries sources in a fixed order, stopping at the first hit:
     * interstitial cache if enabled, then either oversea splash (cache, then realtime) or Google
     * app-open (cache, then realtime). A missing adId fails at once with code 300400. Example:
     * hotInterstitialFlag 0 and adPositionIdSource 1 skip interstitials and take the oversea
     * splash path.
     */
    private suspend fun findHotOpenAd(context: Context): Boolean {
        return withContext(Dispatchers.IO) {
            val adId: String? = localHotSplashConfig?.adId
            LogHelper.logValue("findHotGoogleOpenAd adId:", adId, TAG)
            if (adId.isNullOrEmpty()) {
                LogUtil.error(TAG, "loadGoogleOpenAd adId null")
                SplashAdEventHelper.reportOverSeaAdRequestFail("5", "3", 0, AdStrategy.getHotCountryAreaGroupId(), adId, "300400", "300400")
                SplashOpReportHelper.reportOmFailSplashLoading("3", AdStrategy.getHotCountryAreaGroupId(), "300400", "300400")
                return@withContext false
            }

            val config = AdStrategy.getSplashHotAdLocalConfig()
            // False when the config or the flag is null; only a flag of exactly 1 enables the
            // interstitial cache.
            val hasInterstitial = config?.hotInterstitialFlag?.let { it == 1 } ?: false
            if (hasInterstitial && tryLoadInterstitialAdFromCache(context)) {
                LogUtil.info(TAG, "Hot splash ad loaded from interstitial cache")
                return@withContext true
            }
            val positionConfig = AdStrategy.getSplashHotAdLocalConfig()
            val positionIdSource = positionConfig?.adPositionIdSource
            // Anything but an explicit source 0, including a null config or null source, takes the
            // oversea splash path; only 0 reaches the Google app-open loaders below.
            if (positionConfig == null || positionIdSource == null || positionIdSource != 0) {
                if (tryLoadOverseaSplashAdFromCache(context)) {
                    LogUtil.info(TAG, "Hot splash OverseaSplashAd loaded from app open cache")
                    return@withContext true
                }
                if (tryLoadOverseaSplashAdRealtime(adId, context)) {
                    LogUtil.info(TAG, "Hot splash OverseaSplashAd loaded from realtime")
                    return@withContext true
                }
                LogUtil.warn(TAG, "Failed to load any hot OverseaSplashAd")
                return@withContext false
            }

            if (tryLoadAppOpenAdFromCache(context)) {
                LogUtil.info(TAG, "Hot splash ad loaded from app open cache")
                return@withContext true
            }
            if (tryLoadAppOpenAdRealtime(adId, context)) {
                LogUtil.info(TAG, "Hot splash ad loaded from realtime")
                return@withContext true
            }

            LogUtil.warn(TAG, "Failed to load any hot splash ad")
            return@withContext false
        }
    }

    /**
     * An empty or null adId returns false without asking AdStrategy; onShowAdInternal uses the
     * default isNormalProcess of true.
     */
    private fun isNeedShowHotGoogleOpenAd(isNormalProcess: Boolean = true): Boolean {
        val adId: String? = localHotSplashConfig?.adId
        LogFormatHelper.logValue("isNeedShowHotSplashAd adId:", adId, TAG)
        if (adId.isNullOrEmpty()) {
            LogUtil.error(TAG, "check isNeedShowHotSplashAd adId is null")
            return false
        }
        return AdStrategy.isNeedShowHotSplashAd(isNormalProcess, localHotSplashConfig)
    }

    /**
     * Every early exit emits exactly one result and returns. ShowAd is emitted before the ad
     * itself, so collectors see the result first and the ad data afterwards.
     */
    private suspend fun onShowAdInternal(context: Context) {
        LogUtil.info(TAG, "Hot onShowAd start")
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            LogUtil.info(TAG, "No network, jump offline")
            _hotResult.emit(HotStartResult.JumpOffline)
            return
        }

        if (!checkChild()) {
            _hotResult.emit(HotStartResult.Finish)
            return
        }
        // 根据启动广告配置进行判断
        if (!GrsHelper.isChina() && !AgreeRepo.isAMGroup()
            && !ScreenUtils2.isMultiWindowMode(context) && !ScreenUtils2.isFloatWindowMode(context)
            && isNeedShowHotGoogleOpenAd()
        ) {
            // Reached only outside China, outside the AM group, outside multi-window and
            // float-window mode, and when the config asks for an ad.
            val hasAd = findHotOpenAd(context)
            if (!hasAd) {
                LogUtil.info(TAG, "Hot splash ad load failed")
                _hotResult.emit(HotStartResult.Finish)
                return
            }
            _hotResult.emit(HotStartResult.ShowAd)
        } else {
            LogUtil.info(TAG, "Hot splash ad not needed")
            _hotResult.emit(HotStartResult.Finish)
            return
        }

        when {
            // Priority is Cp interstitial, Google interstitial, Google app-open, oversea splash;
            // only the first non-null slot is emitted, and its emit helper cancels the timeout.
            cpInterstitialAd != null -> emitCpInterstitialAd()
            interstitialAd != null -> emitGoogleInterstitialAd()
            googleopenAd != null -> emitGoogleOpenAd()
            overseaSplashAd != null -> emitOverseaSplashAd()
        }
    }

    /**
     * Replaces any earlier timer. The job runs in viewModelScope, so clearing the view model
     * cancels it; otherwise Finish is emitted after the delay unless an emit helper cancels it
     * first.
     */
    private fun startHotTimeout() {
        hotTimeoutJob?.cancel()
        val timeout = AdStrategy.getSplashHotOpenAdTimeout()
        LogUtil.info(TAG, "Hot splash timeout = $timeout s")
        hotTimeoutJob = this.viewModelScope.launch {
            delay((timeout + HOT_AD_TIMEOUT_OFFSET) * 1000L)
            LogUtil.warn(TAG, "Hot splash timeout, finish")
            _hotResult.emit(HotStartResult.Finish)
        }
    }

    /**
     * Asks the app-open cache with false and the current config's adId; a hit stores both the
     * wrapper and its ad. Any exception is logged and treated as a cache miss.
     */
    private suspend fun tryLoadAppOpenAdFromCache(context: Context): Boolean {
        return try {
            val adId = AdStrategy.getSplashHotAdLocalConfig()?.adId
            val wrapper = GoogleOpenAdLoader.obtainAdFromCache(context, false, adId)
            if (wrapper != null) {
                googleopenAdWrapper = wrapper
                googleopenAd = wrapper.appOpenAd
                LogUtil.info(TAG, "Successfully loaded app open ad from cache")
                true
            } else {
                LogUtil.info(TAG, "No app open ad in cache")
                false
            }
        } catch (e: Exception) {
            ErrorLogger.logMessage("Error loading app open ad from cache: ", e.message, TAG)
            false
        }
    }

    /**
     * A null adId is passed as an empty string. A null result reports code 300402; an exception
     * reports 300403 with its message or "Unknown error". CancellationException is rethrown so
     * coroutine cancellation still propagates instead of being reported as a load failure.
     */
    private suspend fun tryLoadAppOpenAdRealtime(adId: String?, context: Context): Boolean {
        return try {
            val wrapper = GoogleOpenAdLoader.loadAdRealtime(adId.orEmpty(), context)
            if (wrapper != null) {
                googleopenAdWrapper = wrapper
                googleopenAd = wrapper.appOpenAd
                LogUtil.info(TAG, "Successfully loaded app open ad realtime")
                true
            } else {
                LogUtil.warn(TAG, "Failed to load app open ad realtime")
                SplashAdEventHelper.reportOverSeaAdRequestFail(
                    "5", "3", 0,
                    AdStrategy.getHotCountryAreaGroupId(), adId,
                    "300402", "300402"
                )
                SplashOpReportHelper.reportOmFailSplashLoading(
                    "3", AdStrategy.getHotCountryAreaGroupId(),
                    "300402", "300402"
                )
                false
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ErrorLogger.logMessage("Error loading app open ad realtime: ", e.message, TAG)
            SplashAdEventHelper.reportOverSeaAdRequestFail(
                "5", "3", 0,
                AdStrategy.getHotCountryAreaGroupId(), adId,
                "300403", "300403", e.message ?: "Unknown error"
            )
            SplashOpReportHelper.reportOmFailSplashLoading(
                "3", AdStrategy.getHotCountryAreaGroupId(),
                "300403", "300403", e.message ?: "Unknown error"
            )
            false
        }
    }

    /**
     * A hit stores the interstitial and its wrapper; a miss or any exception returns false.
     */
    private suspend fun tryLoadCpInterstitialAdFromCache(): Boolean {
        return try {
            val wrapper = OverseaInterstitialAdLoader.obtainAdFromCache()
            if (wrapper != null) {
                cpInterstitialAd = wrapper.interstitialAd
                cpInterstitialAdWrapper = wrapper
                LogUtil.info(TAG, "Successfully loaded Cp interstitial ad from cache")
                true
            } else {
                LogUtil.info(TAG, "No Cp interstitial ad in cache")
                false
            }
        } catch (e: Exception) {
            ErrorLogger.logMessage("Error loading Cp interstitial ad from cache: ", e.message, TAG)
            false
        }
    }

    /**
     * The cache gives a bare ad, so a wrapper is built here with true as its second argument.
     */
    private suspend fun tryLoadGoogleInterstitialAdFromCache(context: Context): Boolean {
        return try {
            val ad = GoogleInterstitialAdLoader.obtainAdFromCache(context)
            if (ad != null) {
                interstitialAd = ad
                interstitialAdWrapper = InterstitialAdWrapper(ad, true)
                LogUtil.info(TAG, "Successfully loaded Google interstitial ad from cache")
                true
            } else {
                LogUtil.info(TAG, "No Google interstitial ad in cache")
                false
            }
        } catch (e: Exception) {
            ErrorLogger.logMessage("Error loading Google interstitial ad from cache: ", e.message, TAG)
            false
        }
    }

    private suspend fun tryLoadInterstitialAdFromCache(context: Context): Boolean {
        // Defaults to 0 when the config or the field is null; 1 picks the Cp cache and any other
        // value the Google cache, so source 2 uses Google interstitials here but the oversea
        // splash path in findHotOpenAd.
        val positionIdSource = localHotSplashConfig?.adPositionIdSource ?: 0
        return if (positionIdSource == 1) {
            tryLoadCpInterstitialAdFromCache()
        } else {
            tryLoadGoogleInterstitialAdFromCache(context)
        }
    }

    /**
     * Same cache pattern as tryLoadAppOpenAdFromCache, for the oversea splash loader keyed by the
     * current config's adId.
     */
    private suspend fun tryLoadOverseaSplashAdFromCache(context: Context): Boolean {
        return try {
            val adId = AdStrategy.getSplashHotAdLocalConfig()?.adId
            val wrapper: OverseaOpenAdWrapper? =
                OverseaSplashAdloader.obtainAdFromCache(context, adId)
            if (wrapper != null) {
                overseaOpenAdWrapper = wrapper
                overseaSplashAd = wrapper.appOpenAd
                LogUtil.info(TAG, "Successfully OverseaSplashAd loaded app open ad from cache")
                true
            } else {
                LogUtil.info(TAG, "No app OverseaSplashAd in cache")
                false
            }
        } catch (e: Exception) {
            ErrorLogger.logMessage("Error loading app OverseaSplashAd from cache: ", e.message, TAG)
            false
        }
    }

    /**
     * Mirrors tryLoadAppOpenAdRealtime, with the same 300402 and 300403 reports and the same
     * rethrow of cancellation.
     */
    private suspend fun tryLoadOverseaSplashAdRealtime(adId: String?, context: Context): Boolean {
        return try {
            val wrapper: OverseaOpenAdWrapper? =
                OverseaSplashAdloader.loadAdRealtime(adId.orEmpty(), context)
            if (wrapper != null) {
                overseaOpenAdWrapper = wrapper
                overseaSplashAd = wrapper.appOpenAd
                LogUtil.info(TAG, "Successfully loaded overseaSplashAd realtime")
                true
            } else {
                LogUtil.warn(TAG, "Failed to load overseaSplashAd realtime")
                SplashAdEventHelper.reportOverSeaAdRequestFail(
                    "5", "3", 0,
                    AdStrategy.getHotCountryAreaGroupId(), adId,
                    "300402", "300402"
                )
                SplashOpReportHelper.reportOmFailSplashLoading(
                    "3", AdStrategy.getHotCountryAreaGroupId(),
                    "300402", "300402"
                )
                false
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ErrorLogger.logMessage("Error loading overseaSplashAd realtime: ", e.message, TAG)
            SplashAdEventHelper.reportOverSeaAdRequestFail(
                "5", "3", 0,
                AdStrategy.getHotCountryAreaGroupId(), adId,
                "300403", "300403", e.message ?: "Unknown error"
            )
            SplashOpReportHelper.reportOmFailSplashLoading(
                "3", AdStrategy.getHotCountryAreaGroupId(),
                "300403", "300403", e.message ?: "Unknown error"
            )
            false
        }
    }

    /**
     * Uses the adId captured at construction, or an empty string when it is absent; a null
     * adSelfId also becomes an empty string.
     */
    fun getHotAdReportData(adSelfId: String?): SplashAdReportData {
        val req = SplashAdReportData()
        req.adId = localHotSplashConfig?.adId ?: ""
        req.adSelfId = adSelfId ?: ""
        return req
    }

    /**
     * Takes the adId from GoogleInterstitialAdLoader.interstitialAdid rather than from the
     * hot-splash config.
     */
    fun getgoogleAdReportData(adSelfId: String?): SplashAdReportData {
        val req = SplashAdReportData()
        req.adId = GoogleInterstitialAdLoader.interstitialAdid ?: ""
        req.adSelfId = adSelfId ?: ""
        return req
    }

    /**
     * The timeout starts before any check, so the network and child checks and every ad load all
     * count against it.
     */
    fun tryShowHotAd(context: Context) {
        this.viewModelScope.launch {
            startHotTimeout()
            onShowAdInternal(context)
        }
    }

}
