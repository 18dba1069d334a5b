/*
 * Loads one Google Mobile Ads native ad and turns the SDK's callback flow into a single suspending
 * call that returns an AdLoadResult. Each of the two loaders switches to the main dispatcher,
 * wraps the AdLoader callbacks in a cancellable continuation and bounds the wait with a configured
 * timeout. The outcome is one of four: a loaded ad, an SDK error code, a timeout code or a
 * catch-all exception code. Each path also sends its own success, failure or overtime event
 * through the analytics helpers. The banner loader keeps an ad that arrives after the timeout in
 * GoogleBannerAdCachePool, while the horizontal card loader destroys it.
 */
package com.hihonor.android.thememanager.ads.loader

import android.content.Context
import android.view.View
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.hihonor.android.thememanager.ads.AdEventListener
import com.hihonor.android.thememanager.ads.NativeAdconfigManager
import com.hihonor.android.thememanager.ads.data.AdLoadResult
import com.hihonor.android.thememanager.ads.oversea.GoogleBannerAdCachePool
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.analytics.helper.NativeAdEventHelper
import com.hihonor.android.thememanager.analytics.helper.NativeOpReportHelper
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import java.util.UUID
import kotlin.coroutines.resume
import com.google.android.gms.ads.AdListener
import unnamed.LogHelper
import unnamed.LogUtil
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions

/**
 * Holds no state of its own, so one instance can serve any number of concurrent loads; each call
 * builds its own AdLoader and continuation.
 */
class GoogleNativeAdLoader {

    companion object {
        private const val TAG = "GoogleNativeAdLoader"
        const val TEST_AD_UNIT_ID = "ca-app-pub-3940256099942544/2247696110"
    }

    /**
     * Returns an AdLoadResult carrying the ad and the code "0" on success, the SDK error code on
     * load failure, "30013" on timeout or "200403" on any other exception;
     * bannerAdvertisingRatioType is only passed through to the reports.
     */
    suspend fun loadNativeBannerAd(
        adUnitId: String, context: Context, adEventListener: AdEventListener? = null, bannerAdvertisingRatioType: Int? = null
    ): AdLoadResult {
        // Everything below, including building the AdLoader and the SDK callbacks that resume the
        // continuation, runs on the main thread, so the isActive checks and the resume calls are
        // not raced from other threads.
        return withContext(Dispatchers.Main) {
            try {
                //获取配置时间
                var adTimeout = NativeAdconfigManager.getNativeBannerAdTimeout() * 1000L
                //判空处理
                if (adTimeout <= 0L) {
                    // The configured value is in seconds and is multiplied by 1000, so a setting
                    // of 3 waits 3000 ms, while 0 or a negative value falls back to 5000 ms.
                    adTimeout = 5000L
                }
                // withTimeoutOrNull 实现全局超时控制
                return@withContext withTimeoutOrNull(timeMillis = adTimeout) {

                    // The continuation is resumed at most once by whichever callback comes first
                    // while it is still active; if nothing resumes it before adTimeout,
                    // withTimeoutOrNull cancels it and yields null.
                    suspendCancellableCoroutine { continuation ->
                        // 记录请求开始时间
                        val startTime = System.currentTimeMillis()

                        // Video starts muted without custom controls, AdChoices sits fixed at the
                        // top left, only one image is requested, and landscape media is asked for.
                        val nativeAdOptions = NativeAdOptions.Builder().setVideoOptions(
                            VideoOptions.Builder().setStartMuted(true).setClickToExpandRequested(false)
                                .setCustomControlsRequested(false).build()
                        ).setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_LEFT)
                            .setRequestMultipleImages(false).setReturnUrlsForImageAssets(false)
                            .setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE).build()
                        // The ad listener and the native options are attached to the builder
                        // before build(), so they apply to the single loadAd call made below.
                        val adLoader =
                            AdLoader.Builder(context, adUnitId).forNativeAd { nativeAd ->
                                    // 计算耗时
                                    val duration = System.currentTimeMillis() - startTime
                                    LogUtil.info(TAG, "loadNativeBannerAd onAdLoaded")
                                    // The duration is measured from startTime, which is taken
                                    // inside the suspend block just before the loader is built, so
                                    // it covers the SDK request time only.
                                    NativeAdEventHelper.reportNativeAdRequestSuccess(
                                        NativeAdconfigManager.getCountryAreaBannerGroupId(),
                                        adUnitId,
                                        "4",
                                        duration,
                                        null,
                                        null,
                                        bannerAdvertisingRatioType
                                    )
                                    // After a timeout the continuation is no longer active, so a
                                    // late ad cannot be returned and goes to the else branch
                                    // instead.
                                    if (continuation.isActive) {
                                        continuation.resume(
                                            AdLoadResult(
                                                "0",
                                                false,
                                                nativeAd = nativeAd,
                                            )
                                        )
                                    } else {
                                        LogHelper.w("loadNativeBannerAd timeout but ad loaded, save to cache: ", adUnitId, TAG)
                                        // The late ad is stored under its adUnitId, so a later
                                        // request for the same unit can reuse it rather than
                                        // losing a paid-for load.
                                        GoogleBannerAdCachePool.putSync(adUnitId, nativeAd)
                                    }
                                }.withAdListener(object : AdListener() {
                                    // Any SDK load error resolves the call with the error code as
                                    // text, for example code 3 becomes "3"; the ad field stays
                                    // unset.
                                    override fun onAdFailedToLoad(adError: LoadAdError) {
                                        val duration = System.currentTimeMillis() - startTime
                                        LogUtil.error(
                                            TAG, "loadNativeAd onAdFailedToLoad ${adError.code} ${adError.message}"
                                        )
                                        // The failure is reported before the active check, so it
                                        // is sent even when the error arrives after the timeout
                                        // has already fired.
                                        NativeAdEventHelper.reportAdRequestFail(
                                            NativeAdconfigManager.getCountryAreaBannerGroupId(),
                                            adUnitId,
                                            "4",
                                            "200402",
                                            adError.code.toString(),
                                            adError.message,
                                            duration,
                                            null,
                                            null,
                                            bannerAdvertisingRatioType
                                        )
                                        if (continuation.isActive) {
                                            continuation.resume(
                                                AdLoadResult(
                                                    adError.code.toString(),
                                                    false
                                                )
                                            )
                                        }
                                        // This second report also runs whether or not the
                                        // continuation was still active.
                                        NativeOpReportHelper.reportOmFailNativeLoading(
                                            "4",
                                            NativeAdconfigManager.getCountryAreaBannerGroupId(),
                                            "200402",
                                            adError.code.toString(),
                                            adError.message,
                                            adUnitId
                                        )
                                    }

                                    // Clicks and impressions can arrive long after
                                    // loadNativeBannerAd has returned, because the listener stays
                                    // attached to the loaded ad.
                                    override fun onAdClicked() {
                                        super.onAdClicked()
                                        LogUtil.info(TAG, "BannerAd clicked")
                                        // A fresh random UUID is generated for each click, so two
                                        // clicks on the same ad produce two distinct click events.
                                        ClickReportHelper.getInstance().resOverseaAdClickEvent(
                                            UUID.randomUUID().toString(),
                                            adUnitId,
                                            "5",
                                            "2",
                                            "2",
                                            null,
                                            null,
                                            null,
                                            bannerAdvertisingRatioType
                                        )
                                        // The caller's listener is notified only after the click
                                        // has been logged and reported; a null listener just skips
                                        // this step.
                                        adEventListener?.onAdClicked()
                                    }

                                    // Only logs and forwards the impression; no analytics event is
                                    // sent from here.
                                    override fun onAdImpression() {
                                        super.onAdImpression()
                                        LogUtil.info(TAG, "BannerAd impression happened")
                                        adEventListener?.onAdImpression()
                                    }
                                }).withNativeAdOptions(nativeAdOptions).build()
                        // The request starts only after the listener is attached, so no callback
                        // can be missed.
                        adLoader.loadAd(AdRequest.Builder().build())
                        // The handler only logs; the request it started is not stopped, which is
                        // why the callbacks above check isActive before resuming.
                        continuation.invokeOnCancellation {
                            // 协程被取消时记录日志
                            LogUtil.info(TAG, "loadNativeAd invokeOnCancellation")
                        }
                    }
                } ?: run {
                    // Reached only when withTimeoutOrNull returned null, meaning no callback
                    // resumed the continuation within adTimeout.
                    LogUtil.error(TAG, "loadNativeAd timeout after $adTimeout ms")
                    NativeAdEventHelper.reportAdRequestOverTime(
                        NativeAdconfigManager.getCountryAreaBannerGroupId(),
                        adUnitId,
                        "4",
                        "200401",
                        "200401",
                        null,
                        null,
                        null,
                        bannerAdvertisingRatioType
                    )
                    NativeOpReportHelper.reportOmFailNativeLoading(
                        "4",
                        NativeAdconfigManager.getCountryAreaBannerGroupId(),
                        "200401",
                        "200401",
                        null,
                        adUnitId
                    )
                    // The timeout path returns this fixed code without an ad, which callers can
                    // tell apart from SDK error codes and from "200403".
                    return@run AdLoadResult(
                        "30013",
                        false
                    )
                }

            } catch (e: Exception) {
                // Cancellation is rethrown so the caller's cancellation keeps propagating instead
                // of being turned into a failed AdLoadResult.
                if (e is CancellationException) throw e
                LogHelper.p("loadNativeBannerAd exception: " + e.message, TAG, e)
                // Any other exception from building or starting the request is reported with
                // "200403" in both the code and the detail slot, plus the exception message or
                // "Unknown error".
                NativeAdEventHelper.reportAdRequestFail(
                    NativeAdconfigManager.getCountryAreaBannerGroupId(),
                    adUnitId,
                    "4",
                    "200403",
                    "200403",
                    e.message ?: "Unknown error",
                    null,
                    null,
                    null,
                    bannerAdvertisingRatioType
                )

                NativeOpReportHelper.reportOmFailNativeLoading(
                    "4",
                    NativeAdconfigManager.getCountryAreaBannerGroupId(),
                    "200403",
                    "200403",
                    e.message ?: "Unknown error",
                    adUnitId
                )
                // Becomes the value of withContext, because the catch block is the last expression
                // of the lambda.
                AdLoadResult(
                    "200403",
                    false
                )
            }
        }
    }

    /**
     * Follows the same flow as the banner loader but reads a separate timeout and group id, tags
     * events with "5" and passes resId and resType through to the reports.
     */
    suspend fun loadNativeHorizontalcardAd(
        adUnitId: String,
        context: Context,
        adEventListener: AdEventListener? = null,
        resId: String? = null,
        resType: Int? = null
    ): AdLoadResult {
        //获取配置时间
        var adTimeout = NativeAdconfigManager.getNativeAdTimeout() * 1000L
        //判空处理
        if (adTimeout <= 0L) {
            // The timeout and options are computed before the try block, so an exception thrown
            // while reading them reaches the caller directly instead of producing a "200403"
            // result.
            adTimeout = 5000L
        }
        // Places AdChoices at the top right for right-to-left layouts and at the top left
        // otherwise, so it stays at the reading-start corner.
        val adsPlacement =
            if (context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                NativeAdOptions.ADCHOICES_TOP_RIGHT
            } else {
                NativeAdOptions.ADCHOICES_TOP_LEFT
            }
        // Unlike the banner options, only the AdChoices placement is set here, so the other native
        // ad settings keep the SDK's defaults.
        val nativeAdOptions = NativeAdOptions.Builder().setAdChoicesPlacement(adsPlacement).build()
        // The main dispatcher is entered only after the options are built, so that work runs on
        // the caller's dispatcher.
        return withContext(Dispatchers.Main) {
            try {
                // Null from withTimeoutOrNull means no callback resumed the continuation within
                // adTimeout and leads to the timeout block below.
                return@withContext withTimeoutOrNull(timeMillis = adTimeout) {
                    suspendCancellableCoroutine { continuation ->
                        // 记录请求开始时间
                        val startTime = System.currentTimeMillis()

                        // Native options are attached first here, but builder order does not
                        // change the request, since everything is applied at build().
                        val adLoader =
                            AdLoader.Builder(context, adUnitId).withNativeAdOptions(nativeAdOptions)
                                .forNativeAd { nativeAd ->
                                    // 计算耗时
                                    val duration = System.currentTimeMillis() - startTime
                                    LogUtil.info(TAG, "loadNativeAd onAdLoaded")
                                    // The report takes resId and then resType, while the failure
                                    // and overtime reports below take resType before resId.
                                    NativeAdEventHelper.reportNativeAdRequestSuccess(
                                        NativeAdconfigManager.getCountryAreaGroupId(),
                                        adUnitId,
                                        "5",
                                        duration,
                                        resId,
                                        resType
                                    )
                                    // Same active check as the banner path. A late ad here is
                                    // reported as a success but is neither returned nor cached,
                                    // so it is destroyed.
                                    if (continuation.isActive) {
                                        continuation.resume(
                                            AdLoadResult(
                                                "0",
                                                false,
                                                nativeAd = nativeAd
                                            )
                                        )
                                    } else {
                                        nativeAd.destroy()
                                    }
                                }.withAdListener(object : AdListener() {
                                    // Mirrors the banner failure handling: report, resume only if
                                    // still active, then the second failure report in every case.
                                    override fun onAdFailedToLoad(adError: LoadAdError) {
                                        // 计算耗时
                                        val duration = System.currentTimeMillis() - startTime
                                        LogUtil.error(
                                            TAG, "loadNativeAd onAdFailedToLoad ${adError.code} ${adError.message}"
                                        )

                                        // 上报加载失败
                                        NativeAdEventHelper.reportAdRequestFail(
                                            NativeAdconfigManager.getCountryAreaGroupId(),
                                            adUnitId,
                                            "5",
                                            "200402",
                                            adError.code.toString(),
                                            adError.message,
                                            duration,
                                            resType,
                                            resId
                                        )
                                        // A failure that arrives after the timeout has already
                                        // resolved the call is reported but not returned.
                                        if (continuation.isActive) {
                                            continuation.resume(
                                                AdLoadResult(
                                                    adError.code.toString(),
                                                    false
                                                )
                                            )
                                        }
                                        // Runs even when the continuation is no longer active, so
                                        // a late failure is counted as well.
                                        NativeOpReportHelper.reportOmFailNativeLoading(
                                            "5",
                                            NativeAdconfigManager.getCountryAreaGroupId(),
                                            "200402",
                                            adError.code.toString(),
                                            adError.message,
                                            adUnitId
                                        )
                                    }

                                    // The click is reported with resId and the text form of
                                    // resType, for example 2 becomes "2", and a null resType stays
                                    // null.
                                    override fun onAdClicked() {
                                        super.onAdClicked()
                                        LogUtil.info(TAG, "Ad clicked")
                                        ClickReportHelper.getInstance().resOverseaAdClickEvent(
                                            UUID.randomUUID().toString(),
                                            adUnitId,
                                            "5",
                                            "2",
                                            "1",
                                            null,
                                            resId,
                                            resType?.toString(),
                                            null
                                        )
                                        adEventListener?.onAdClicked()
                                    }

                                    // Only logs and forwards the impression to the optional caller
                                    // listener.
                                    override fun onAdImpression() {
                                        super.onAdImpression()
                                        LogUtil.info(TAG, "Ad impression happened")
                                        adEventListener?.onAdImpression()
                                    }

                                }).build()
                        // Starts the request only after the listener and options are attached.
                        adLoader.loadAd(AdRequest.Builder().build())
                        // Logging only; the request keeps running, and a late ad is destroyed by
                        // the else branch above.
                        continuation.invokeOnCancellation {
                            // 协程被取消时记录日志
                            LogUtil.info(TAG, "loadNativeAd invokeOnCancellation")
                        }
                    }
                } ?: run {
                    // The overtime report and the second failure report both use "200401", and the
                    // call returns the same "30013" code as the banner loader.
                    LogUtil.error(TAG, "loadNativeAd timeout after $adTimeout ms")
                    NativeAdEventHelper.reportAdRequestOverTime(
                        NativeAdconfigManager.getCountryAreaGroupId(),
                        adUnitId,
                        "5",
                        "200401",
                        "200401",
                        null,
                        resType,
                        resId
                    )
                    NativeOpReportHelper.reportOmFailNativeLoading(
                        "5",
                        NativeAdconfigManager.getCountryAreaGroupId(),
                        "200401",
                        "200401",
                        null,
                        adUnitId
                    )
                    // Returned as the result of the elvis branch, so a timeout never throws to the
                    // caller.
                    return@run AdLoadResult(
                        "30013",
                        false
                    )
                }
            } catch (e: Exception) {
                // Rethrowing keeps a cancellation by the caller from being reported as a failed
                // load.
                if (e is CancellationException) throw e
                LogHelper.p("loadNativeAd exception: " + e.message, TAG, e)
                // The message or "Unknown error" is passed in the same slot as in the banner
                // loader's catch block.
                NativeAdEventHelper.reportAdRequestFail(
                    NativeAdconfigManager.getCountryAreaGroupId(),
                    adUnitId,
                    "5",
                    "200403",
                    "200403",
                    e.message ?: "Unknown error",
                    null,
                    resType,
                    resId
                )
                NativeOpReportHelper.reportOmFailNativeLoading(
                    "5",
                    NativeAdconfigManager.getCountryAreaGroupId(),
                    "200403",
                    "200403",
                    e.message ?: "Unknown error",
                    adUnitId
                )
                // Same fallback code as the banner loader, so callers can handle both loaders'
                // exception results alike.
                AdLoadResult(
                    "200403",
                    false
                )
            }
        }
    }
}
