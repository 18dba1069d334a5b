package com.hihonor.android.thememanager.logic.page.model

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import com.hihonor.android.thememanager.ads.AdStrategy
import com.hihonor.android.thememanager.ads.data.OverseaOpenAdWrapper
import com.hihonor.android.thememanager.ads.data.SplashConfig
import com.hihonor.android.thememanager.ads.loader.OverseaInterstitialAdLoader
import com.hihonor.android.thememanager.ads.loader.OverseaSplashAdloader
import com.hihonor.android.thememanager.ads.overseaLoader.GoogleInterstitialAdLoader
import com.hihonor.android.thememanager.ads.overseaLoader.GoogleOpenAdLoader
import com.hihonor.android.thememanager.analytics.helper.SplashAdEventHelper
import com.hihonor.android.thememanager.analytics.helper.SplashOpReportHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.LogBooleanHelper
import unnamed.LogConcatHelper
import unnamed.LogUtil2

/**
 * Holds the ad state chosen at cold start. Each find method reads its ad id from localSplashConfig
 * and stores what it loads in this model's ad fields.
 */
class PageModel(application: Application) : AndroidViewModel(application) {
    var overseaOpenAdWrapper: OverseaOpenAdWrapper? = null

    /**
     * This is read once, when the model is created. Later changes to AdStrategy.splashLocalConfig
     * are not seen unless this property is reassigned.
     */
    var localSplashConfig: SplashConfig? = AdStrategy.splashLocalConfig

    /**
     * 冷启动时查找 Google Splash 广告
     * 返回 true 表示从缓存找到广告并显示；否则实时加载广告并返回 false
     */
    private suspend fun findGoogleSplashAdForColdStart(content: Context): Boolean {
        // Loading runs on the IO dispatcher, so the caller suspends until cache lookup or realtime
        // loading finishes.
        return withContext(Dispatchers.IO) {
            val adId = localSplashConfig?.adId
            LogConcatHelper.logWithValue("findGoogleSplashAdForColdStart adId:", adId, "PageACTag")
            // With a null or empty id, the failure is reported to both helpers and false is
            // returned at once. No load or preloadNextAd happens on this path.
            if (adId.isNullOrEmpty()) {
                LogUtil2.error("PageACTag", "findGoogleSplashAdForColdStart adId null")
                SplashAdEventHelper.reportOverSeaAdRequestFail(
                    "5",
                    "3",
                    0,
                    AdStrategy.getHotCountryAreaGroupId(),
                    adId,
                    "300400",
                    "300400"
                )
                SplashOpReportHelper.reportOmFailSplashLoading(
                    "3",
                    AdStrategy.getHotCountryAreaGroupId(),
                    "300400",
                    "300400"
                )
                return@withContext false
            }
            // A cache hit is the only case that returns true here. The next ad is preloaded before
            // returning.
            if (tryLoadGoogleSplashAdFromCache(content)) {
                LogUtil2.info("PageACTag", "Cold start: loaded Splash ad from cache")
                preloadNextAd(content)
                return@withContext true
            }
            // The configured timeout is in seconds, so 5 becomes 5000 ms.
            val timeout = AdStrategy.splashAppOpenAdTimeout * 1000L
            googleopenAdWrapper = GoogleOpenAdLoader.loadAdRealtime(adId, content, timeout)
            preloadNextAd(content)
            // This returns false even when realtime loading produced googleopenAdWrapper. True
            // only means the ad came from cache.
            false
        }
    }

    private suspend fun findOverseaSplashAdForColdStart(content: Context): Boolean {
        return withContext(Dispatchers.IO) {
            val adId = localSplashConfig?.adId
            LogConcatHelper.logWithValue("findOverseaSplashAdForColdStart adId:", adId, "PageACTag")
            // The second reporting argument is "7" here, where the Google splash path uses "3".
            // The same value goes to both helpers.
            if (adId.isNullOrEmpty()) {
                LogUtil2.error("PageACTag", "findOverseaSplashAdForColdStart adId null")
                SplashAdEventHelper.reportOverSeaAdRequestFail(
                    "5",
                    "7",
                    0,
                    AdStrategy.getHotCountryAreaGroupId(),
                    adId,
                    "300400",
                    "300400"
                )
                SplashOpReportHelper.reportOmFailSplashLoading(
                    "7",
                    AdStrategy.getHotCountryAreaGroupId(),
                    "300400",
                    "300400"
                )
                return@withContext false
            }
            if (tryLoadOverseaSplashAdFromCache(content)) {
                LogUtil2.info("PageACTag", "Cold start: loaded Splash ad from cache")
                preloadNextAd(content)
                return@withContext true
            }
            val timeout = AdStrategy.splashAppOpenAdTimeout * 1000L
            overseaOpenAdWrapper =
                OverseaSplashAdloader.loadAdRealtime(adId, content, timeout)
            // overseaSplashAd is null when the wrapper or its appOpenAd is null. The log below
            // records which case happened.
            overseaSplashAd = overseaOpenAdWrapper?.appOpenAd
            LogBooleanHelper.logWithFlag("Cold start: loaded Splash ad is exist: ", "PageACTag", overseaSplashAd != null)
            preloadNextAd(content)
            // As with the Google splash, false is returned whether or not the realtime load
            // produced an ad.
            false
        }

    }

    /**
     * 冷启动时查找 Google Interstitial 广告
     * 返回 true 表示找到广告并显示，false 表示没有广告，直接跳转
     */
    private suspend fun findGoogleinterstitialAdForColdStart(content: Context): Boolean {
        return withContext(Dispatchers.IO) {
            val adId = localSplashConfig?.interstitialPositionId
            LogConcatHelper.logWithValue("findGoogleinterstitialAdForColdStart adId:", adId, "PageACTag")
            if (adId.isNullOrEmpty()) {
                LogUtil2.error("PageACTag", "findGoogleinterstitialAdForColdStart adId null")
                SplashAdEventHelper.reportOverSeaAdRequestFail(
                    "5",
                    "4",
                    0,
                    AdStrategy.getHotCountryAreaGroupId(),
                    adId,
                    "300400",
                    "300400"
                )
                SplashOpReportHelper.reportOmFailSplashLoading(
                    "4",
                    AdStrategy.getHotCountryAreaGroupId(),
                    "300400",
                    "300400"
                )
                return@withContext false
            }
            if (tryLoadInterstitialAdFromCache(adId, content)) {
                LogUtil2.info("PageACTag", "Cold start: loaded interstitial ad from cache")
                // 加载完成后，启动下一次的广告加载操作
                preloadNextAd(content)
                return@withContext true
            }
            // A non-null result is stored and counts as found, so this method returns true on a
            // cache hit or on a successful parallel load.
            val ad = GoogleInterstitialAdLoader.loadMultipleAdsForColdStart(adId, content)
            if (ad != null) {
                interstitialAd = ad
                LogUtil2.info("PageACTag", "Cold start: loaded interstitial ad from parallel request")
                // 加载完成后，启动下一次的广告加载操作
                preloadNextAd(content)
                return@withContext true
            }
            LogUtil2.info("PageACTag", "Cold start: interstitial ad failed, skip ad and jump to main page")
            // preloadNextAd is called on every path that has a valid id, including this one where
            // no ad was found.
            preloadNextAd(content)
            return@withContext false
        }
    }

    /**
     * 冷启动时查找 Cp Interstitial 广告
     * 返回 true 表示找到广告并显示，false 表示没有广告，直接跳转
     */
    private suspend fun findCpInterstitialAdForColdStart(content: Context): Boolean {
        return withContext(Dispatchers.IO) {
            val adId = localSplashConfig?.interstitialPositionId
            LogConcatHelper.logWithValue("findCpInterstitialAdForColdStart adId:", adId, "PageACTag")
            if (adId.isNullOrEmpty()) {
                LogUtil2.error("PageACTag", "findCpInterstitialAdForColdStart adId null")
                // Unlike the other three methods, this one reports
                // AdStrategy.getCountryAreaGroupId().
                SplashAdEventHelper.reportOverSeaAdRequestFail(
                    "5",
                    "8",
                    0,
                    AdStrategy.getCountryAreaGroupId(),
                    adId,
                    "300400",
                    "300400"
                )
                SplashOpReportHelper.reportOmFailSplashLoading(
                    "8",
                    AdStrategy.getCountryAreaGroupId(),
                    "300400",
                    "300400"
                )
                return@withContext false
            }
            val oversealSplashAdWrapper = OverseaInterstitialAdLoader.obtainAdFromCache(adId, false)
            // 检查Cp插屏广告缓存
            if (oversealSplashAdWrapper != null) {
                // On a cache hit, both the ad and its wrapper are stored.
                cpInterstitialAd = oversealSplashAdWrapper.interstitialAd
                cpInterstitialAdWrapper = oversealSplashAdWrapper
                LogUtil2.info("PageACTag", "Cold start: loaded Cp interstitial ad from cache")
                // 加载完成后，启动下一次的广告加载操作
                preloadNextAd(content)
                return@withContext true
            }
            val ad = OverseaInterstitialAdLoader.loadMultipleAdsForColdStart(adId)
            if (ad != null) {
                // Only cpInterstitialAd is assigned here. cpInterstitialAdWrapper keeps whatever
                // value it had before.
                cpInterstitialAd = ad
                LogUtil2.info(
                        "PageACTag",
                        "Cold start: loaded Cp interstitial ad from parallel request"
                )
                // 加载完成后，启动下一次的广告加载操作
                preloadNextAd(content)
                return@withContext true
            }
            LogUtil2.info("PageACTag", "Cold start: Cp interstitial ad failed, skip ad and jump to main page")
            preloadNextAd(content)
            return@withContext false
        }
    }

}
