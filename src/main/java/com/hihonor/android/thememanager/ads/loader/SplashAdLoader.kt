/*
 * Loads splash ads from the ad SDK, either to show one now or to fill the SDK's cache ahead of
 * time. checkAndPreloadAd runs in the background. It looks up the slot id, skips the request when
 * the cache already holds an ad for that slot, and otherwise requests with load type 1. obtainAd
 * requests with load type 0 on the IO dispatcher and returns the ad or null. Both paths go through
 * loadAd, which turns the SDK listener callbacks into a suspend result and reports request,
 * success and failure events on the way.
 */
package com.hihonor.android.thememanager.ads.loader

import com.hihonor.adsdk.base.AdSlot
import com.hihonor.adsdk.base.cache.AdCacheManager
import com.hihonor.adsdk.base.api.splash.SplashAdLoadListener
import com.hihonor.adsdk.base.api.splash.SplashExpressAd
import com.hihonor.adsdk.splash.SplashAdLoad
import com.hihonor.android.thememanager.ads.AdSdkManager
import com.hihonor.android.thememanager.ads.AdStrategy
import com.hihonor.android.thememanager.analytics.helper.SplashAdEventHelper
import com.hihonor.android.thememanager.analytics.helper.SplashOpReportHelper
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import unnamed.LogUtil

/**
 * 开屏广告加载类。
 */
class SplashAdLoader : BaseAdLoader() {
    /**
     * The timeout below is applied only to load type 0 requests, so cache-only preloads have no
     * timeout set here.
     */
    companion object {
        private const val TAG = "SplashAdLoader"

        /**
         * 广告超时时间：2s
         */
        private const val AD_TIMEOUT = 2 * 1000L
    }

    /**
     * 是否有缓存广告
     *
     * @param adId 广告位ID
     * @return boolean
     */
    private suspend fun hasCacheAd(adId: String): Boolean = withContext(Dispatchers.IO) {
        LogUtil.info(TAG, "hasCacheAd begin")
        // The count is read on the IO dispatcher, and any positive count means a cached ad exists.
        val count = AdCacheManager.getInstance().getAdCacheCount(adId)
        LogUtil.info(TAG, "hasCacheAd end:${count > 0}")
        count > 0
    }

    /**
     * @param adId 广告位ID
     * @param loadType 加载类型 0：请求接口并加载；1：请求接口并缓存
     */
    private suspend fun loadAd(adId: String, loadType: Int): SplashExpressAd? {
        LogUtil.info(TAG, "load ad begin:$loadType")
        // suspendCoroutine turns the one-shot listener into a return value: success resumes with
        // the ad, while a failure or an uninitialized SDK resumes with null.
        return suspendCoroutine { continuation ->
            runBlocking { checkSdkInit() }
            if (AdSdkManager.isSdkInit()) {
                SplashAdEventHelper.reportAdRequest("2",
                    loadType,
                    AdStrategy.getCountryAreaGroupId(),
                    adId)
                val context = runBlocking { getAdContextParams() }
                val builder = AdSlot.Builder()
                    .setSlotId(adId)
                    .setLoadType(loadType)
                    .setAdContext(context)
                /**
                 * 仅在请求并加载（loadType 为 0）时设置 AdSlot 的超时时长。
                 */
                if (loadType == 0) {
                    builder.setTimeOutMillis(AD_TIMEOUT)
                }
                // The success path passes the ad through as given, which may be null, and reports
                // its ad id or an empty id. The failure path reports a request failure and an
                // operational failure with code 402 plus the SDK's code and message, then resumes
                // with null.
                val listener = object : SplashAdLoadListener {
                    override fun onLoadSuccess(splashExpressAd: SplashExpressAd?) {
                        LogUtil.info(TAG, "load success")
                        SplashAdEventHelper.reportAdRequestSuccess(splashExpressAd,
                            loadType,
                            AdStrategy.getCountryAreaGroupId(),
                            splashExpressAd?.adId ?: "",
                            adId)
                        continuation.resume(splashExpressAd)
                    }

                    override fun onFailed(code: String?, errorMsg: String?) {
                        LogUtil.error(TAG, "load failed:${code}:$errorMsg")
                        SplashAdEventHelper.reportAdRequestFail(loadType,
                            AdStrategy.getCountryAreaGroupId(),
                            adId)
                        SplashOpReportHelper.reportOmFailSplashLoading("2",
                            AdStrategy.getCountryAreaGroupId(),
                            "402",
                            "$code",
                            errorMsg)
                        continuation.resume(null)
                    }
                }
                SplashAdLoad.Builder().setAdSlot(builder.build()).setSplashAdLoadListener(listener).build().loadAd()
            } else {
                // When the SDK is not initialized, no request is made: code 401 is reported and
                // the caller gets null at once.
                LogUtil.error(TAG, "loadAd but can not init ad sdk")
                SplashOpReportHelper.reportOmFailSplashLoading("2",
                    AdStrategy.getCountryAreaGroupId(),
                    "401")
                continuation.resume(null)
            }
        }
    }

    private suspend fun preloadAd(adId: String) {
        // If a cached ad exists, no new request is sent, so repeated preload calls do not stack
        // requests. The ad that loadAd returns is not used here.
        if (hasCacheAd(adId)) {
            return
        }
        loadAd(adId, 1)
    }

    fun checkAndPreloadAd() {
        // This is fire-and-forget: the caller is not blocked and receives no result or error.
        GlobalScope.launch {
            val adId = AdStrategy.getSplashAdId()
            // A null or empty slot id reports code 400 and ends the preload.
            if (adId.isNullOrEmpty()) {
                LogUtil.error(TAG, "checkAndPreLoadAd adId null")
                SplashOpReportHelper.reportOmFailSplashLoading("2",
                    AdStrategy.getCountryAreaGroupId(),
                    "400")
                return@launch
            }
            preloadAd(adId)
        }
    }

    /**
     * Callers must handle null, which is the result of every failure path in loadAd.
     */
    suspend fun obtainAd(adId: String): SplashExpressAd? {
        return withContext(Dispatchers.IO) {
            loadAd(adId, 0)
        }
    }
}
