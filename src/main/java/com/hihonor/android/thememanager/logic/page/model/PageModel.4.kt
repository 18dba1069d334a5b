package com.hihonor.android.thememanager.logic.page.model

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.hihonor.adsdk.oversea.base.api.splash.SplashExpressAd
import com.hihonor.android.thememanager.ads.AdStrategy
import com.hihonor.android.thememanager.ads.data.SplashAdData
import com.hihonor.android.thememanager.ads.data.SplashConfig
import com.hihonor.android.thememanager.ads.loader.OverseaSplashAdloader
import com.hihonor.android.thememanager.ads.overseaLoader.GoogleInterstitialAdLoader
import com.hihonor.android.thememanager.ads.overseaLoader.GoogleOpenAdLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.withContext
import unnamed.AdmobAppOpenAd
import unnamed.ExceptionLogger2
import unnamed.InterstitialAd
import unnamed.LogUtil

class PageModel(application: Application) : AndroidViewModel(application) {

    /**
     * 1:卡槽广告 2:荣耀开屏 3:Google/海外开屏
     */
    var currentSplashType: Int = 0

    /**
     * 谷歌开屏广告
     */
    private var googleopenAd: AdmobAppOpenAd? = null

    /**
     * 谷歌插屏广告
     */
    private var interstitialAd: InterstitialAd? = null

    /**
     * Conflated: only the newest unreceived SplashAdData is kept and send never suspends, so a
     * later Google, interstitial or oversea send replaces one not yet received.
     */
    private val _googleopenAd = Channel<SplashAdData>(Channel.CONFLATED)

    /**
     * 海外开屏广告
     */
    private var overseaSplashAd: SplashExpressAd? = null

    /**
     * 卡槽广告事件
     */
    private val _adPic = MutableSharedFlow<Boolean>()

    /**
     * 开屏广告数据
     */
    private val _splashAd = MutableSharedFlow<SplashAdData>()

    /**
     * 开屏类广告数据
     *
     */
    private var sdkAd: com.hihonor.adsdk.base.api.splash.SplashExpressAd? = null


    /**
     * 本地配置
     */
    var localSplashConfig: SplashConfig? = AdStrategy.getSplashLocalConfig()

    /**
     * 加载谷歌插屏广告被调的逻辑
     * @param isNormalProcess Boolean
     */
    private suspend fun loadGoogleInterstitialAd(isNormalProcess: Boolean = true) {
        LogUtil.info("PageACTag", "loadGoogleInterstitialAd method start")
        // The type is set before the null checks, so it stays 3 even when this falls back to
        // onNoSign.
        currentSplashType = 3
        val interstitial = interstitialAd ?: run {
            LogUtil.warn("PageACTag", "Google interstitial ad is null")
            onNoSign()
            return
        }

        // Both a missing ad and a strategy refusal end in onNoSign.
        val needShowAd = AdStrategy.isNeedShowSplashAd(
            localSplashConfig = localSplashConfig
        )
        if (!needShowAd) {
            onNoSign()
            return
        }
        LogUtil.info("PageACTag", "_googleopenAd send")
        // The interstitial travels in the appOpenAd field on the same channel as the open ads.
        _googleopenAd.send(
            SplashAdData(
                isNormalProcess = isNormalProcess, sdkAd = null, appOpenAd = interstitial, needShowAd = true
            )
        )
        // Because send on a conflated channel does not suspend, this runs right after the send.
        GoogleInterstitialAdLoader.onAdShowed(GoogleInterstitialAdLoader.interstitialAdid)
    }

    /**
     * 加载谷歌开屏广告被调的逻辑
     */
    private suspend fun loadGoogleSplashAd(isNormalProcess: Boolean = true) {
        LogUtil.info("PageACTag", "loadGoogleSplashAd method start")
        currentSplashType = 3
        val googleAd = googleopenAd
        if (googleAd == null) {
            LogUtil.warn("PageACTag", "loadGoogleSplashAd ad is null")
            onNoSign()
            return
        }
        val needShowAd = AdStrategy.isNeedShowSplashAd(
            localSplashConfig = localSplashConfig
        )
        if (!needShowAd) {
            onNoSign()
            return
        }
        _googleopenAd.send(
            SplashAdData(
                isNormalProcess = isNormalProcess, sdkAd = null, googleopenAd = googleAd, needShowAd = true
            )
        )
        val adId = localSplashConfig?.adId
        if (adId == null) {
            LogUtil.warn("PageACTag", "loadGoogleSplashAd ad is null")
            onNoSign()
            return
        }
        // The show is recorded only when localSplashConfig has an adId.
        GoogleOpenAdLoader.onAdShowed(adId)
    }

    /**
     * 加载海外广告被调的逻辑
     */
    private suspend fun loadOverseaSplashAd(isNormalProcess: Boolean = true) {
        LogUtil.info("PageACTag", "loadOverseaSplashAd method start")
        currentSplashType = 3
        val oversea = overseaSplashAd
        if (oversea == null) {
            LogUtil.warn("PageACTag", "loadGoogleSplashAd ad is null")
            onNoSign()
            return
        }
        val needShowAd = AdStrategy.isNeedShowSplashAd(
            localSplashConfig = localSplashConfig
        )
        ExceptionLogger2.logBoolean("loadOverseaSplashAd needShowAd:", "PageACTag", needShowAd)
        if (!needShowAd) {
            onNoSign()
            return
        }
        _googleopenAd.send(
            SplashAdData(
                isNormalProcess = isNormalProcess, sdkAd = null, overseaSplashAd = oversea, needShowAd = true
            )
        )
        val adId = localSplashConfig?.adId
        if (adId == null) {
            LogUtil.warn("PageACTag", "loadGoogleSplashAd ad is null")
            onNoSign()
            return
        }
        OverseaSplashAdloader.onAdShowed(adId)
    }

    /**
     * 发送卡槽广告路由事件
     */
    private suspend fun loadSlotAd() {
        currentSplashType = 1
        // _adPic has no replay or buffer, so emit waits until every current collector has taken
        // the value, and with no collector the event is dropped.
        withContext(Dispatchers.Main) {
            _adPic.emit(true)
        }
        LogUtil.info("PageACTag", "onTime Start")
        // onNoSign runs only after onTime returns.
        onTime()
        LogUtil.info("PageACTag", "onTime End")
        onNoSign()
    }

    /**
     * 显示开屏广告
     * @param isNormalProcess Boolean
     */
    private suspend fun loadSplashAd(isNormalProcess: Boolean = true) {
        // With no sdkAd, this returns without calling onNoSign and leaves currentSplashType
        // unchanged.
        val ad = sdkAd ?: return
        currentSplashType = 2
        // With no replay or buffer, this emit waits for current collectors, and the value is lost
        // if nobody collects yet.
        _splashAd.emit(SplashAdData(isNormalProcess = isNormalProcess, sdkAd = ad, googleopenAd = null))
    }
}
