package com.hihonor.android.thememanager.logic.page.model

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.hihonor.adsdk.oversea.base.api.interstitial.InterstitialExpressAd
import com.hihonor.android.thememanager.ads.AdStrategy
import com.hihonor.android.thememanager.ads.data.OverseaInterstitialAdWrapper
import com.hihonor.android.thememanager.ads.data.SplashAdData
import com.hihonor.android.thememanager.ads.data.SplashConfig
import com.hihonor.android.thememanager.ads.loader.OverseaInterstitialAdLoader
import com.hihonor.android.thememanager.ads.loader.SplashAdLoader
import com.hihonor.android.thememanager.ads.overseaLoader.GoogleInterstitialAdLoader
import com.hihonor.android.thememanager.analytics.helper.SplashOpReportHelper
import com.hihonor.android.thememanager.grs.GrsHelper
import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.hihonor.android.thememanager.logic.page.mate.ADData
import com.hihonor.android.thememanager.logic.page.source.ADSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import unnamed.LogUtil2

class PageModel(application: Application) : AndroidViewModel(application) {
    private var cpInterstitialAd: InterstitialExpressAd? = null
    private var cpInterstitialAdWrapper: OverseaInterstitialAdWrapper? = null
    internal var currentSplashType = 0
    internal val adSource = ADSource()

    private val splashAdLoader = SplashAdLoader()

    val next: SharedFlow<String> = _next.asSharedFlow()

    /**
     * CONFLATED keeps only the latest unread ad, so send never suspends and a newer ad replaces
     * one not yet collected.
     */
    private val _googleopenAd = Channel<SplashAdData>(Channel.CONFLATED)

    internal var localSplashConfig: SplashConfig? = AdStrategy.splashLocalConfig

    private suspend fun findSDKAd(): Boolean {
        return withContext(Dispatchers.IO) {
            val adId: String? = localSplashConfig?.adId
            LogUtil2.debug(TAG, "findSDKAd adId: $adId")
            // An empty adId is reported as a failure with code 400, while a non-China region below
            // returns false without a report.
            if (adId.isNullOrEmpty()) {
                LogUtil2.error(TAG, "loadSplashAd failed: adId is null or empty")
                SplashOpReportHelper.reportOmFailSplashLoading(
                    START_OP_AREA_NULL_STR,
                    AdStrategy.countryAreaGroupId, ERROR_CODE_400
                )
                return@withContext false
            }
            if (!GrsHelper.isChina()) {
                LogUtil2.info(TAG, "loadSplashAd skipped: not China region")
                return@withContext false
            }

            sdkAd = splashAdLoader.obtainAd(adId)
            val result = sdkAd != null
            LogUtil2.debug(TAG, "loadSplashAd result: $result")
            result
        }
    }

    private suspend fun findSlotAd(): Boolean {
        return withContext(Dispatchers.IO) {
            val start = System.currentTimeMillis()
            val type = SlotList.onSlotIntType(100)
            val pointer = adSource.roomPointer(AddisplaySlotID, type)
            LogUtil2.info(TAG, "findSlotAd pointer:$pointer")

            val adDatas = adSource.roomNowAD(AddisplaySlotID, type, pointer)

            // The first ad whose preview picture exists wins; a null list, or no ad with a
            // picture, yields false.
            adDatas?.forEach { adData ->
                val adPicEntity = adSource.roomADPic(adData.preview)
                if (adPicEntity != null) {
                    slotAd = ADData(adData, adPicEntity.pic)
                    LogUtil2.info(TAG, "onAD OK 耗时:${System.currentTimeMillis() - start}")
                    return@withContext true
                } else {
                    LogUtil2.info(TAG, "adPic empty")
                }
            }

            LogUtil2.info(TAG, "onAD Empty 耗时:${System.currentTimeMillis() - start}")
            false
        }
    }

    private fun handleAppOpenAd(context: Context) {
        viewModelScope.launch {
            // Lets children launched during loading fail without cancelling one another.
            supervisorScope {
                loadColdStartAd(localSplashConfig, context)
            }
        }
    }

    private fun isNeedShowSplashAd(isNormalProcess: Boolean = true): Boolean {
        val adId: String? = localSplashConfig?.adId
        LogUtil2.info(TAG, "isNeedShowSplashAd adId:$adId")
        // Empty adId short-circuits before AdStrategy is consulted.
        if (adId.isNullOrEmpty()) {
            LogUtil2.error(TAG, "check isNeedShowSplashAd adId is null")
            return false
        }
        return AdStrategy.isNeedShowSplashAd(isNormalProcess, localSplashConfig)
    }

    //cold start
    internal suspend fun loadColdStartAd(
        splashConfig: SplashConfig?,
        context: Context
    ) {
        // Proceeds only when coldSwitch is exactly true; a null config or a null switch returns
        // here without loading anything.
        if (splashConfig?.coldSwitch != true) {
            LogUtil2.info(TAG, "loadColdStartAd -> coldSwitch:${splashConfig?.coldSwitch}")
            return
        }
        // Routing: coldAdStyle 1 with adPositionIdSource 1 goes to the oversea splash, any other
        // coldAdStyle to an interstitial, and coldAdStyle 1 with another source falls through to
        // the Google splash.
        if (splashConfig.coldAdStyle == 1 && splashConfig.adPositionIdSource == 1) {
            findOverseaSplashAdForColdStart(context)
            return
        }
        if (splashConfig.coldAdStyle != 1) {
            // Only interstitialPositionIdSource 1 selects the CP interstitial; any other value,
            // including 0, uses Google.
            if (splashConfig.interstitialPositionIdSource != 1) {
                findGoogleinterstitialAdForColdStart(context)
                return
            }
            findCpInterstitialAdForColdStart(context)
            return
        }
        findGoogleSplashAdForColdStart(context)
    }

    private suspend fun loadCpInterstitialAd(isNormalProcess: Boolean = true) {
        LogUtil2.info(TAG, "loadCpInterstitialAd method start")
        // Set before the early returns, so the type reads CP interstitial even when onNoSign is
        // taken.
        currentSplashType = SPLASH_TYPE_CP_INTERSTITIAL
        // Local copy so the null check holds for the same instance across the suspending send
        // below.
        val cpInterstitialAd = this.cpInterstitialAd
        if (cpInterstitialAd == null) {
            LogUtil2.warn(TAG, "Cp interstitial ad is null")
            onNoSign()
            return
        }
        val canShowAd = AdStrategy.isNeedShowSplashAd(splashConfig = localSplashConfig)
        if (!canShowAd) {
            onNoSign()
            return
        }
        SplashAdData(
            isNormalProcess,
            null,
            cpInterstitialAd = cpInterstitialAd,
            isBackCache = cpInterstitialAdWrapper?.isFromCache ?: false
        ).also { _googleopenAd.send(it) }
        // Reported once the ad is handed to the channel, not when a collector shows it.
        OverseaInterstitialAdLoader.onAdShowed(GoogleInterstitialAdLoader.interstitialAdid)
    }

    companion object {
        private const val START_OP_AREA_NULL_STR = "2"

        private const val ERROR_CODE_400 = "400"
        private const val AddisplaySlotID: Int = 1700
        private const val TAG = "PageACTag"

        private const val SPLASH_TYPE_CP_INTERSTITIAL: Int = 3
    }
}
