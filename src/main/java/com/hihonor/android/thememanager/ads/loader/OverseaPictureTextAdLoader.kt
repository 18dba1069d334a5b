/*
 * Loads overseas picture-text ads through PictureTextAdLoad and turns its listener callbacks into
 * suspend functions that return the ad list, or null. Both loaders first wait for the SDK to
 * initialise and reject an empty ad ID or a non-positive count. They then register NativeAdOptions
 * for the slot ID with NativeAdOptionsManager, build an AdSlot carrying the ad context, and start
 * the load. The registered options are removed again when the load succeeds or fails. Each loaded
 * ad is wrapped in an OverSeaDetailAdCardInfo and reported; banner ads also get a click listener,
 * and a banner that arrives after the caller stopped waiting is cached instead.
 */
package com.hihonor.android.thememanager.ads.loader

import android.view.View
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.hihonor.adsdk.oversea.adapter.admob.feed.NativeAdOptionsManager
import com.hihonor.adsdk.oversea.base.AdSlot
import com.hihonor.adsdk.oversea.base.api.feed.PictureTextAdLoadListener
import com.hihonor.adsdk.oversea.base.api.feed.PictureTextExpressAd
import com.hihonor.adsdk.oversea.base.callback.AdListener
import com.hihonor.adsdk.oversea.picturetextad.PictureTextAdLoad
import com.hihonor.android.thememanager.ads.AdOverseaETHelper
import com.hihonor.android.thememanager.ads.AdStrategy
import com.hihonor.android.thememanager.ads.AdTimeManager
import com.hihonor.android.thememanager.ads.NativeAdconfigManager
import com.hihonor.android.thememanager.ads.data.OverSeaDetailAdCardInfo
import com.hihonor.android.thememanager.ads.oversea.CpBannerAdCachePool
import com.hihonor.android.thememanager.ads.oversea.OverseaAdSdkManager
import com.hihonor.android.thememanager.ads.oversea.utils.OverseaCpAdReportHelper
import com.hihonor.android.thememanager.analytics.helper.SplashOpReportHelper
import com.hihonor.android.thememanager.app.ThemeManagerApp
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.CodeLogger
import unnamed.ConcatLogger
import unnamed.CountLogger
import unnamed.LogHelper
import unnamed.LogUtil2
import unnamed.ValueLogHelper

/**
 * 海外图文CP广告加载器
 *
 */
class OverseaPictureTextAdLoader : OverseaBaseAdLoader() {
    companion object {
        /**
         * Tag passed to every log call in this loader.
         */
        private const val TAG = "OverseaPictureTextAdLoader"
    }

    /**
     * 加载海外图文广告
     *
     * @param adId 广告位ID
     * @param renderType 广告渲染类型
     * @param adCount 广告数量 默认1
     * @param timeoutMillis 超时时间（毫秒），小于等于0时不设超时
     * @param bannerAdvertisingRatioType 横幅广告比例类型 可空
     * @return 图文广告列表，加载失败返回null
     */
    suspend fun loadOverseaBannerAd(
        adId: String,
        renderType: Int,
        adCount: Int = 1,
        timeoutMillis: Long = 0,
        bannerAdvertisingRatioType: Int? = null
    ): List<PictureTextExpressAd>? {
        LogUtil2.info(TAG, "loadOverseaBannerAd load ad begin, timeout: $timeoutMillis")
        // Blocks the current thread until checkSdkInit finishes, so the isSdkInit check on the
        // next line sees its outcome.
        runBlocking {
            checkSdkInit()
        }
        // An uninitialised SDK yields null instead of throwing, so callers just get no ad.
        if (!OverseaAdSdkManager.isSdkInit()) {
            // 广告初始化状态异常不影响原流程
            LogUtil2.error(TAG, "loadOverseaBannerAd loadAd but not init ad sdk")
            return null
        }

        // For example, an adId of "" or an adCount of 0 returns null before any options are
        // registered, so nothing has to be removed.
        if (adId.isEmpty() || adCount <= 0) {
            CountLogger.logWithCount(adCount, "loadOverseaBannerAd failed: adId or adCount invalid:", adId, ":", TAG)
            return null
        }

        // Video starts muted, with no click-to-expand and no custom controls.
        val adVideoOptions = VideoOptions.Builder()
            .setStartMuted(true)
            .setClickToExpandRequested(false)
            .setCustomControlsRequested(false)
            .build()
        // ADChoices is fixed at top-left here, while the native loader picks its corner from the
        // layout direction. Only one image is requested, image assets come without URLs, and media
        // is landscape.
        val adOptions: NativeAdOptions = NativeAdOptions.Builder()
            .setRequestCustomMuteThisAd(true)
            .setVideoOptions(adVideoOptions)
            .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_LEFT)
            .setRequestMultipleImages(false)
            .setReturnUrlsForImageAssets(false)
            .setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE)
            .build()
        // Options are keyed by adId, and both the success and failure callbacks below remove them
        // with the same key.
        NativeAdOptionsManager.putAdOptions(adId, adOptions)
        // Blocks on the suspend getAdContextParams so the context is ready before the slot is
        // built.
        val adContext = runBlocking {
            getAdContextParams()
        }
        // This slot carries no SDK timeout; any time limit for banners is enforced by the
        // coroutine in the timed branch further down.
        val adSlot = AdSlot.Builder()
            .setSlotId(adId)
            .setRenderType(renderType)
            .setAdCount(adCount)
            .setAdContext(adContext)
            .build()

        // 使用超时机制加载广告
        if (timeoutMillis <= 0) {
            // 如果没有设置超时时间，直接使用suspendCancellableCoroutine方式
            return suspendCancellableCoroutine<List<PictureTextExpressAd>?> { continuation ->
                val adLoadListener = object : PictureTextAdLoadListener {
                    // Logs the count and reports a success with loading type "1". It then wraps
                    // and reports each ad. A null list skips the per-ad work and resumes the
                    // caller with null.
                    override fun onAdLoaded(adList: List<PictureTextExpressAd>?) {
                        ValueLogHelper.logInteger("loadOverseaBannerAd load success:", adList?.size, TAG)
                        OverseaCpAdReportHelper.reportOmSuccessOverSeaCpAdLoading(
                            "1"
                        )
                        // Each ad's info combines the ad, the slot ID, the ad's own adUnitId and
                        // the optional ratio type.
                        adList?.forEach { pictureTextAd ->
                            val onlineAdInfo: OverSeaDetailAdCardInfo = OverSeaDetailAdCardInfo(
                                pictureTextAd,
                                adId,
                                pictureTextAd.adUnitId,
                                bannerAdvertisingRatioType = bannerAdvertisingRatioType
                            )
                            // Reported once per ad as soon as it is loaded, before any user
                            // interaction.
                            AdOverseaETHelper.onAdClickReport(
                                "884011001001",
                                detailAdCardInfo = onlineAdInfo
                            )
                            // The listener captures this ad's own onlineAdInfo, so a later click
                            // is attributed to the right ad.
                            pictureTextAd.setAdListener(object : AdListener() {
                                override fun onAdClicked() {
                                    LogUtil2.info(TAG, "loadOverseaBannerAd onAdClicked")
                                    // Click time is recorded only when the info has a non-null
                                    // adPositionId; the click report is sent either way.
                                    onlineAdInfo.adPositionId?.let { adPositionId ->
                                        AdTimeManager.recordClickTime(adPositionId)
                                    }
                                    AdOverseaETHelper.onAdClickReport(
                                        "884011002001",
                                        "2",
                                        "2",
                                        detailAdCardInfo = onlineAdInfo
                                    )
                                }

                                override fun onAdSkip(type: Int) {
                                    LogUtil2.info(TAG, "loadOverseaBannerAd onAdSkip")
                                }

                                override fun onAdImpression() {
                                    LogUtil2.info(TAG, "loadOverseaBannerAd onAdImpression")
                                }

                                override fun onAdImpressionFailed(errCode: Int, msg: String) {
                                    CodeLogger.logWithCode(errCode, "loadOverseaBannerAd onAdImpressionFailed:", ":", msg, TAG)
                                }
                            })
                        }
                        // Options are removed before resuming, whether or not the caller is still
                        // waiting.
                        NativeAdOptionsManager.removeAdOptions(adId)
                        // Without a timeout, isActive is false only if the caller's coroutine was
                        // cancelled. In that case the first ad of a non-empty list is put into
                        // CpBannerAdCachePool under adId rather than being handed back.
                        if (continuation.isActive) {
                            continuation.resume(adList)
                        } else {
                            // 超时后返回广告，缓存到本地
                            if (adList?.isNotEmpty() == true) {
                                LogHelper.logMessage("loadOverseaBannerAd timeout but ad loaded, save to cache: ", adId, TAG)
                                // 使用同步方法保存
                                CpBannerAdCachePool.putSync(adId, adList[0])
                            }
                        }
                    }

                    // Logs the failure and reports it through both report helpers with the SDK's
                    // code and message. It then removes the options and resumes with null if the
                    // caller is still waiting.
                    override fun onFailed(code: String?, errorMsg: String?) {
                        ConcatLogger.logErrorConcatenated("loadOverseaBannerAd load failed:", code, ":", errorMsg, TAG)
                        OverseaCpAdReportHelper.reportOmFailOverSeaCpAdLoading("1", "404", errorCode = code, errorMsg = errorMsg)
                        SplashOpReportHelper.reportOmFailSplashLoading("6",
                            AdStrategy.getCountryAreaGroupId(), "300405", code, errorMsg, adId)
                        // 移除广告选项
                        NativeAdOptionsManager.removeAdOptions(adId)
                        // The guard keeps a callback that arrives after cancellation from resuming
                        // a continuation that is already finished.
                        if (continuation.isActive) {
                            continuation.resume(null)
                        }
                    }
                }
                // The load is started inside the suspend block so the listener can capture this
                // continuation; results arrive only through that listener.
                val pictureTextAdLoad = PictureTextAdLoad.Builder()
                    .setPictureTextAdLoadListener(adLoadListener)
                    .setAdSlot(adSlot)
                    .build()
                pictureTextAdLoad.loadAd()
            }
        }
        // 设置了超时时间，使用withTimeoutOrNull
        return try {
            // withTimeoutOrNull cancels the inner continuation when time runs out and yields null.
            // For example, with timeoutMillis 3000 and an ad arriving at 3500 ms, the result is
            // null and onAdLoaded later finds isActive false and caches the ad.
            val result = withTimeoutOrNull(timeoutMillis) {
                suspendCancellableCoroutine<List<PictureTextExpressAd>?> { continuation ->
                    val adLoadListener = object : PictureTextAdLoadListener {
                        // Same handling as the untimed branch. The listener is built again because
                        // it must capture this block's continuation.
                        override fun onAdLoaded(adList: List<PictureTextExpressAd>?) {
                            ValueLogHelper.logInteger("loadOverseaBannerAd load success:", adList?.size, TAG)
                            OverseaCpAdReportHelper.reportOmSuccessOverSeaCpAdLoading(
                                "1"
                            )
                            adList?.forEach { pictureTextAd ->
                                val onlineAdInfo: OverSeaDetailAdCardInfo = OverSeaDetailAdCardInfo(
                                    pictureTextAd,
                                    adId,
                                    pictureTextAd.adUnitId,
                                    bannerAdvertisingRatioType = bannerAdvertisingRatioType
                                )
                                AdOverseaETHelper.onAdClickReport(
                                    "884011001001",
                                    detailAdCardInfo = onlineAdInfo
                                )
                                pictureTextAd.setAdListener(object : AdListener() {
                                    override fun onAdClicked() {
                                        LogUtil2.info(TAG, "loadOverseaBannerAd onAdClicked")
                                        onlineAdInfo.adPositionId?.let { adPositionId ->
                                            AdTimeManager.recordClickTime(adPositionId)
                                        }
                                        AdOverseaETHelper.onAdClickReport(
                                            "884011002001",
                                            "2",
                                            "2",
                                            detailAdCardInfo = onlineAdInfo
                                        )
                                    }

                                    override fun onAdSkip(type: Int) {
                                        LogUtil2.info(TAG, "loadOverseaBannerAd onAdSkip")
                                    }

                                    override fun onAdImpression() {
                                        LogUtil2.info(TAG, "loadOverseaBannerAd onAdImpression")
                                    }

                                    override fun onAdImpressionFailed(errCode: Int, msg: String) {
                                        CodeLogger.logWithCode(errCode, "loadOverseaBannerAd onAdImpressionFailed:", ":", msg, TAG)
                                    }
                                })
                            }
                            NativeAdOptionsManager.removeAdOptions(adId)
                            // Once the timeout has fired, isActive is false, so a late list is
                            // cached rather than resumed. Only adList[0] is kept; any further ads
                            // in the list are not stored.
                            if (continuation.isActive) {
                                continuation.resume(adList)
                            } else {
                                // 超时后返回广告，缓存到本地
                                if (adList?.isNotEmpty() == true) {
                                    LogHelper.logMessage("loadOverseaBannerAd timeout but ad loaded, save to cache: ", adId, TAG)
                                    // 使用同步方法保存
                                    CpBannerAdCachePool.putSync(adId, adList[0])
                                }
                            }
                        }

                        override fun onFailed(code: String?, errorMsg: String?) {
                            ConcatLogger.logErrorConcatenated("loadOverseaBannerAd load failed:", code, ":", errorMsg, TAG)
                            OverseaCpAdReportHelper.reportOmFailOverSeaCpAdLoading("1", "404", errorCode = code, errorMsg = errorMsg)
                            SplashOpReportHelper.reportOmFailSplashLoading("6",
                                AdStrategy.getCountryAreaGroupId(), "300405", code, errorMsg, adId)
                            // 移除广告选项
                            NativeAdOptionsManager.removeAdOptions(adId)
                            if (continuation.isActive) {
                                continuation.resume(null)
                            }
                        }
                    }
                    val pictureTextAdLoad = PictureTextAdLoad.Builder()
                        .setPictureTextAdLoadListener(adLoadListener)
                        .setAdSlot(adSlot)
                        .build()
                    pictureTextAdLoad.loadAd()
                }
            }

            // result is null after a timeout, after onFailed, or when onAdLoaded delivered a null
            // list.
            if (result == null) {
                LogUtil2.error(TAG, "loadOverseaBannerAd timeout after $timeoutMillis ms")
            }
            result
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any other exception is logged with its stack trace and reported to the caller as
            // null.
            LogHelper.p("loadOverseaBannerAd exception: " + e.message, TAG, e)
            null
        }
    }

    /**
     * 加载海外原生广告
     *
     * @param adId 广告位ID
     * @param renderType 广告渲染类型
     * @param adCount 广告数量 默认1
     * @param toCache 缓存标识 默认realtime
     * @param resId 资源ID 可空
     * @param resType 资源类型 可空
     * @return 图文广告列表，加载失败返回null
     */
    suspend fun loadOverseaNativeAd(
        adId: String,
        renderType: Int,
        adCount: Int = 1,
        toCache: String = "realtime",
        resId: String? = null,
        resType: Int? = null,
    ): List<PictureTextExpressAd>? {
        // All work runs inside the suspendCoroutine block, so each early exit resumes with null
        // instead of returning.
        return suspendCoroutine { continuation ->
            LogUtil2.info(TAG, "loadOverseaNativeAd load ad begin")
            runBlocking {
                checkSdkInit()
            }
            if (!OverseaAdSdkManager.isSdkInit()) {
                // 广告初始化状态异常不影响原流程
                LogUtil2.error(TAG, "loadOverseaNativeAd loadAd but not init ad sdk")
                continuation.resume(null)
            } else if (adId.isEmpty() || adCount <= 0) {
                CountLogger.logWithCount(adCount, "loadOverseaNativeAd failed: adId or adCount invalid:", adId, ":", TAG)
                continuation.resume(null)
            } else {
                // Reads the layout direction from the app configuration. It falls back to LTR when
                // the app or its resources are null, or when reading throws.
                var getLayoutDir: Int
                try {
                    getLayoutDir = ThemeManagerApp.getApp()?.resources?.configuration?.layoutDirection ?: View.LAYOUT_DIRECTION_LTR
                } catch (ex: Exception) {
                    getLayoutDir = View.LAYOUT_DIRECTION_LTR
                }
                val layoutDir: Int
                // In RTL layouts the ADChoices icon goes top-right; in any other direction it goes
                // top-left.
                if (getLayoutDir == View.LAYOUT_DIRECTION_RTL) {
                    layoutDir =  NativeAdOptions.ADCHOICES_TOP_RIGHT
                } else {
                    layoutDir = NativeAdOptions.ADCHOICES_TOP_LEFT
                }
                val adVideoOptions = VideoOptions.Builder()
                    .setStartMuted(true)
                    .setClickToExpandRequested(false)
                    .setCustomControlsRequested(false)
                    .build()
                val adOptions: NativeAdOptions = NativeAdOptions.Builder()
                    .setRequestCustomMuteThisAd(true)
                    .setVideoOptions(adVideoOptions)
                    .setAdChoicesPlacement(layoutDir)
                    .setRequestMultipleImages(false)
                    .setReturnUrlsForImageAssets(false)
                    .setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE)
                    .build()
                // Registered under adId and removed again by both onAdLoaded and onFailed below.
                NativeAdOptionsManager.putAdOptions(adId, adOptions)
                val adContext = runBlocking {
                    getAdContextParams()
                }
                // nativeAdTimeout is multiplied by 1000 to get milliseconds. For example, 3
                // becomes 3000 ms, and 0 or any negative value falls back to 5000 ms.
                val timeoutMillis = NativeAdconfigManager.nativeAdTimeout * 1000L
                val realTimeoutMillis = if (timeoutMillis <= 0) 5000L else timeoutMillis
                // Unlike the banner loader, the timeout is handed to the SDK through the slot, and
                // no coroutine timeout wraps this load.
                val adSlot = AdSlot.Builder()
                    .setSlotId(adId)
                    .setRenderType(renderType)
                    .setAdCount(adCount)
                    .setAdContext(adContext)
                    .setTimeOutMillis(realTimeoutMillis)
                    .build()
                val adLoadListener = object : PictureTextAdLoadListener {
                    // Reports a success with loading type "2" and wraps each ad with resId,
                    // toCache and resType. No click listener is attached here.
                    override fun onAdLoaded(adList: List<PictureTextExpressAd>?) {
                        ValueLogHelper.logInteger("loadOverseaNativeAd load success:", adList?.size, TAG)
                        OverseaCpAdReportHelper.reportOmSuccessOverSeaCpAdLoading(
                            "2"
                        )
                        adList?.forEach {
                            val onlineAdInfo: OverSeaDetailAdCardInfo = OverSeaDetailAdCardInfo(
                                it, adId, resId, toCache, resType
                            )
                            // Reported once per loaded ad, at load time.
                            AdOverseaETHelper.onAdClickReport(
                                "884012001004",
                                detailAdCardInfo = onlineAdInfo
                            )
                        }
                        NativeAdOptionsManager.removeAdOptions(adId)
                        continuation.resume(adList)
                    }

                    // Logs the empty-ad code and message; resuming the caller is left to
                    // onAdLoaded and onFailed.
                    override fun onEmptyAd(
                        code: String,
                        errorMsg: String,
                        reqId: String,
                        adUnitId: String,
                        eimp: Boolean
                    ) {
                        LogUtil2.error(TAG, "loadOverseaNativeAd onEmptyAd:$code:$errorMsg")
                    }

                    // Reports the failure with loading type "2", removes the options and resumes
                    // with null.
                    override fun onFailed(code: String?, errorMsg: String?) {
                        ConcatLogger.logErrorConcatenated("loadOverseaNativeAd load failed:", code, ":", errorMsg, TAG)
                        OverseaCpAdReportHelper.reportOmFailOverSeaCpAdLoading("2", "404", errorCode = code, errorMsg = errorMsg)
                        SplashOpReportHelper.reportOmFailSplashLoading("6",
                            AdStrategy.getCountryAreaGroupId(), "300405", code, errorMsg, adId)
                        NativeAdOptionsManager.removeAdOptions(adId)
                        continuation.resume(null)
                    }
                }
                val pictureTextAdLoad = PictureTextAdLoad.Builder()
                    .setPictureTextAdLoadListener(adLoadListener)
                    .setAdSlot(adSlot)
                    .build()
                // Starts the load; its outcome reaches the caller only through adLoadListener.
                pictureTextAdLoad.loadAd()
            }
        }
    }
}
