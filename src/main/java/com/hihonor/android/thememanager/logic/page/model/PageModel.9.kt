package com.hihonor.android.thememanager.logic.page.model

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import com.hihonor.adsdk.oversea.base.api.splash.SplashExpressAd
import com.hihonor.android.thememanager.PageActivity
import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.ads.AdStrategy
import com.hihonor.android.thememanager.ads.data.AppOpenAdWrapper
import com.hihonor.android.thememanager.ads.data.OverseaOpenAdWrapper
import com.hihonor.android.thememanager.ads.data.SplashAdReportData
import com.hihonor.android.thememanager.ads.data.SplashConfig
import com.hihonor.android.thememanager.ads.loader.OverseaSplashAdloader
import com.hihonor.android.thememanager.ads.loader.SplashAdLoader
import com.hihonor.android.thememanager.ads.oversea.AdStrategyFactory
import com.hihonor.android.thememanager.ads.oversea.CpBannerAdCachePool
import com.hihonor.android.thememanager.ads.oversea.CpBannerStrategy
import com.hihonor.android.thememanager.ads.oversea.GoogleBannerAdCachePool
import com.hihonor.android.thememanager.ads.oversea.utils.OverseaCpAdReportHelper
import com.hihonor.android.thememanager.ads.overseaLoader.GoogleInterstitialAdLoader
import com.hihonor.android.thememanager.ads.overseaLoader.GoogleOpenAdLoader
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.grs.GrsHelper
import com.hihonor.android.thememanager.hitop.mate.SlotData
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import unnamed.AdmobAppOpenAd
import unnamed.ErrorLogger4
import unnamed.InterstitialAd
import unnamed.LogUtil

class PageModel(application: Application) : AndroidViewModel(application) {
    companion object {
        private const val TAG = "PageACTag"
    }

    val adTime: SharedFlow<Int> = _adTime.asSharedFlow()

    val checkSign: SharedFlow<String> = _checkSign.asSharedFlow()

    val adPic: SharedFlow<Boolean> = _adPic.asSharedFlow()

    private var googleopenAdWrapper: AppOpenAdWrapper? = null

    private var overseaOpenAdWrapper: OverseaOpenAdWrapper? = null

    private var overseaSplashAd: SplashExpressAd? = null

    private var googleopenAd: AdmobAppOpenAd? = null

    // 插屏广告实例
    private var interstitialAd: InterstitialAd? = null

    //设置Job（任务）
    private var mOnSignNextTaskJob: Job? = null

    private var mEmitJumpOfflineJob: Job? = null
    private var mEmitJumpMainJob: Job? = null

    private var mEmitIntentJob: Job? = null

    private val splashAdLoader = SplashAdLoader()

    private val _overseasAnimation = Channel<Boolean>(Channel.CONFLATED)

    var isMultiWindow: Boolean = false
    /**
     * This is read once when the model is built, and all later ad-id lookups use this value.
     */
    var localSplashConfig: SplashConfig? = AdStrategy.getSplashLocalConfig()

    /**
     * Waits until the overseas splash animation should start, then signals it. The wait is the ad
     * timeout in seconds minus 3000 ms. For example, a 5 s timeout gives 2000 ms.
     */
    private suspend fun playAnimation() {
        val timeout = AdStrategy.getSplashAppOpenAdTimeout()
        val totalAdWaitMillis = timeout * 1000L
        // 减去3秒，剩余的为可优化时间
        var timeOptimizable = totalAdWaitMillis - 3000

        var hadShowLogoTime: Long = ThemeManagerApp.app.showLogoTime

        // 避免application初始化就用时太久导致delayTime为负数
        if (hadShowLogoTime < 1000L && timeOptimizable < 1000L) {
            timeOptimizable = 1000 - hadShowLogoTime
            LogUtil.info(TAG, "init application and activity too fast , set total delayTime = 1000ms")
        }

        // Only the first run after a cold start uses the app-level logo time, and the flag is
        // cleared here. Every later run measures instead from the activity's creation time.
        if (ThemeManagerApp.sIsColdStart) {
            // 冷启动
            ThemeManagerApp.sIsColdStart = false
        } else {
            hadShowLogoTime =
                System.currentTimeMillis() - PageActivity.getActivityCreateTime()
            // 避免首页初始化用时太久导致delayTime为负数
            if (hadShowLogoTime < 1000L && timeOptimizable < 1000L) {
                timeOptimizable = 1000 - hadShowLogoTime
                LogUtil.info(TAG, "init activity too fast , set total delayTime = 1000ms")
            }
        }
        delay(timeOptimizable)
        LogUtil.info(
            TAG,
            "Emit overseas animation event  timeout:${timeout}s  " +
                    "delayTime:${timeOptimizable}s" +
                    "  hadShowLogoTime:$hadShowLogoTime ms"
        )

        // The channel is conflated, so this send never suspends and only the latest value is kept
        // for the collector.
        _overseasAnimation.send(true)
    }

    @Suppress("unused")
    @Deprecated("Use preloadNextAd instead")
    private fun preloadAppOpenAdsInBackground(adId: String, context: Context) {
        // 已弃用，仅输出日志
        LogUtil.warn(TAG, "preloadAppOpenAdsInBackground is deprecated, use preloadNextAd instead")
    }

    /**
     * 预加载下次开屏广告
     */
    private fun preloadNextAd(context: Context) {
        // Errors are logged and swallowed, so a failed preload never reaches the caller.
        try {
            if (GrsHelper.isChina) {
                LogUtil.debug(TAG, "Preloading domestic ad")
                splashAdLoader.checkAndPreloadAd()
            } else {
                // Caching is on only when coldStartCache is exactly 1. A missing rule config
                // counts as off.
                val needCache = AdStrategy.getOverSeaAdRuleLocalConfig()?.coldStartCache == 1
                LogUtil.debug(TAG, "Preloading ad")
                LogUtil.debug(TAG, "isMultiWindow:$isMultiWindow  needCache:$needCache")
                // 多窗口模式不走预缓存
                if (!isMultiWindow && needCache) {
                    // Source 1 selects the oversea loader. Any other value, or a null config,
                    // falls through to Google.
                    if (localSplashConfig?.adPositionIdSource == 1) {
                        OverseaSplashAdloader.checkAndPreloadAd(context)
                    } else {
                        GoogleOpenAdLoader.checkAndPreloadAd(context)
                    }
                }
            }
        } catch (e: Exception) {
            ErrorLogger4.logError("preloadNextAd error: ", e.message, TAG)
        }
    }

    /**
     * 为海外版预加载横幅广告（Google 及 CP）
     */
    private fun preloadGoogleBannerAds(slotData: SlotData, context: Context) {
        // 如果是海外未成年用户不进行预加载
        if (AccountManager.isOverseaMinor()) {
            LogUtil.info(TAG, "preloadGoogleBannerAds skipped: oversea minor")
            return
        }

        // Any exception stops the rest of the loop, and slots already handed to a cache pool stay
        // preloaded.
        try {
            slotData.list?.forEach { slotList ->
                // 对每个slot的广告进行预加载
                slotList.list?.filter { it.resType == "1015" }?.forEach { slot ->
                    slot.advertisementEntityList?.firstOrNull()?.let { ad ->
                        // 使用工厂创建策略及对应的广告ID
                        val (strategy, adId) = AdStrategyFactory.createBannerStrategy(ad)

                        // 验证广告ID是否有效
                        if (adId.isNullOrEmpty()) {
                            if (strategy is CpBannerStrategy) {
                                OverseaCpAdReportHelper.reportOmFailOverSeaCpAdLoading("1", "400")
                            }
                            // This returns from the let block only, so the remaining slots are
                            // still processed.
                            return@let
                        }

                        // 根据策略类型调用预加载
                        when (strategy) {
                            is CpBannerStrategy -> {
                                LogUtil.info(TAG, "preloadCpBannerAds adId: $adId")
                                CpBannerAdCachePool.preload(adId, context, slot.bannerAdvertisingRatioType)
                            }

                            else -> {
                                // Google Banner预加载
                                LogUtil.info(TAG, "preloadGoogleBannerAds adId: $adId")
                                GoogleBannerAdCachePool.preload(adId, context, slot.bannerAdvertisingRatioType)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            ErrorLogger4.logError("preloadBannerAds error: ", e.message, TAG)
        }
    }


    /**
     * Returns true only when the cache yielded an ad. A cache miss and an exception both give
     * false.
     */
    private suspend fun tryLoadInterstitialAdFromCache(adId: String, context: Context): Boolean {
        return try {
            // 从插屏广告加载器的缓存池中获取已经加载好的广告
            val cachedInterstitialAd = GoogleInterstitialAdLoader.obtainAdFromCache(context, false)
            if (cachedInterstitialAd != null) {
                interstitialAd = cachedInterstitialAd
                LogUtil.info(TAG, "Successfully loaded interstitial ad from cache")
                true
            } else {
                LogUtil.info(TAG, "No interstitial ad in cache")
                false
            }
        } catch (e: Exception) {
            ErrorLogger4.logError("Error loading interstitial ad from cache: ", e.message, TAG)
            false
        }
    }

    private suspend fun tryLoadGoogleSplashAdFromCache(context: Context): Boolean {
        return try {
            // 从开屏广告加载器的缓存池中获取已经加载好的广告
            val cachedGoogleSplashAd = GoogleOpenAdLoader.obtainAdFromCache(
                context,
                isFirstTimeCheck = false,
                adId = localSplashConfig?.adId
            )
            // The wrapper and the ad it holds are stored together, so both stay from the same
            // cache entry.
            if (cachedGoogleSplashAd != null) {
                googleopenAdWrapper = cachedGoogleSplashAd
                googleopenAd = googleopenAdWrapper?.appOpenAd
                LogUtil.info(TAG, "Successfully loaded googleSplash ad from cache")
                true
            } else {
                LogUtil.info(TAG, "No googleSplash ad in cache")
                false
            }
        } catch (e: Exception) {
            ErrorLogger4.logError("Error loading googleSplash ad from cache: ", e.message, TAG)
            false
        }
    }

    private suspend fun tryLoadOverseaSplashAdFromCache(context: Context): Boolean {
        return try {
            // 从开屏广告加载器的缓存池中获取已经加载好的广告
            val cachedOverseaSplashAd = OverseaSplashAdloader.obtainAdFromCache(
                context,
                adId = localSplashConfig?.adId,
                isFirstTimeCheck = false
            )
            // The wrapper and the ad it holds are stored together, so both stay from the same
            // cache entry.
            if (cachedOverseaSplashAd != null) {
                overseaOpenAdWrapper = cachedOverseaSplashAd
                overseaSplashAd = overseaOpenAdWrapper?.appOpenAd
                LogUtil.info(TAG, "Successfully loaded OverseaSplash ad from cache")
                true
            } else {
                LogUtil.info(TAG, "No OverseaSplash ad in cache")
                false
            }
        } catch (e: Exception) {
            ErrorLogger4.logError("Error loading OverseaSplash ad from cache: ", e.message, TAG)
            false
        }
    }

    /**
     * Null jobs are skipped. The fields keep their cancelled jobs, so cancelling again does
     * nothing.
     */
    fun clearJobs() {
        mOnSignNextTaskJob?.cancel()
        mEmitJumpOfflineJob?.cancel()
        mEmitJumpMainJob?.cancel()
        mEmitIntentJob?.cancel()
    }

    /**
     * 获取广告上报数据
     * @param adSelfId 广告的自身ID，需要动态传入
     */
    fun getAdReportData(adSelfId: String?): SplashAdReportData {
        // A null config or a null self id becomes an empty string, so the report fields are never
        // null.
        return SplashAdReportData().apply {
            this.adId = localSplashConfig?.adId ?: ""
            this.adSelfId = adSelfId ?: ""
        }
    }
}
