/*
 * Loads a native Google ad for a detail page and hands it to the DetailModel as a
 * DetailOverseaAdCardInfo. When the config's load type allows it, a cached ad for adId is posted
 * first and reported to the cache manager as shown. On any other load type, or on a cache miss,
 * the model's Google loader fetches an ad in real time and posts it if one came back. Each posted
 * card records its source as "cache" or "realtime".
 */
package com.hihonor.android.thememanager.ads.oversea

import com.hihonor.android.thememanager.ads.AdEventListener
import com.hihonor.android.thememanager.ads.cache.GoogleDetailAdCacheManager
import com.hihonor.android.thememanager.ads.data.AdLoadResult
import com.hihonor.android.thememanager.ads.data.AdvertisementEntity
import com.hihonor.android.thememanager.ads.data.DetailOverseaAdCardInfo
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.detail.model.DetailModel
import unnamed.LogUtil2

class GoogleAdStrategy : NativeAdStrategy {
    override suspend fun loadNativeAd(
        model: DetailModel,
        adId: String,
        hitopId: String,
        adConfig: AdvertisementEntity,
        resType: Int
    ) {
        // Load type 2 means a preloaded ad may be taken from the cache
        val useCachedAd = adConfig.adLoadType == 2
        if (useCachedAd) {
            // A hit returns early, so no real-time request is made for this adId.
            val cachedAd = GoogleDetailAdCacheManager.getCachedAd(adId)
            if (cachedAd != null) {
                LogUtil2.info(TAG, "loadNativeAd: use cached google ad for $adId")
                model.postGoogleAd(
                    DetailOverseaAdCardInfo(
                        cachedAd,
                        adId,
                        hitopId,
                        "cache",
                        resType))
                // Reported after posting so the cache manager learns the cached ad for adId was
                // shown.
                GoogleDetailAdCacheManager.onAdShowed(adId)
                return
            }
        }
        // Reached on a cache miss and also for every load type other than 2.
        LogUtil2.info(TAG, "loadNativeAd: cache not found, load real-time for $adId")
        val googleNativeAdLoader = model.googleNativeAdLoader
        // The result can be null or carry no ad; in both cases a failure is logged and nothing is
        // posted.
        val res: AdLoadResult? = googleNativeAdLoader
            .loadNativeHorizontalcardAd(adId,
                    ThemeManagerApp.getApp(), object : AdEventListener {
                        // The listener only logs impressions; clicks are ignored.
                        override fun onAdImpression() {
                            LogUtil2.info("DetailModel", "GoogleAd onAdImpression")
                        }

                        override fun onAdClicked() {
                        }
                    }, hitopId, resType)
        val nativeAd = res?.nativeAd
        if (nativeAd == null) {
            LogUtil2.info("DetailModel", "GoogleAd load failed")
        } else {
            model.postGoogleAd(DetailOverseaAdCardInfo(nativeAd,
                adId,
                hitopId,
                "realtime",
                resType))
        }
    }

    companion object {
        private const val TAG = "GoogleAdStrategy"
    }
}
