/*
 * Fills a Slot with a Google native banner ad by trying sources in order: the cache pool, then a
 * realtime load when allowed, otherwise a bounded wait on the preload. Each success sets
 * slot.nativeAd, tags slot.adFrom as "cache" or "realtime", and returns true; otherwise the method
 * returns false.
 */
package com.hihonor.android.thememanager.ads.oversea

import android.content.Context

import com.hihonor.android.thememanager.ads.loader.GoogleNativeAdLoader
import com.hihonor.android.thememanager.hitop.mate.Slot

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import unnamed.LogUtil2

/**
 * Google Banner 广告加载策略
 */
class GoogleBannerStrategy : BannerAdStrategy {

    companion object {
        /**
         * Upper bound in milliseconds for waiting on a preload; it is used only when realtime
         * loading is not allowed.
         */
        private const val PRELOAD_AWAIT_TIMEOUT_MS = 4000L
    }

    override suspend fun loadBannerAd(
        slot: Slot,
        adId: String,
        context: Context,
        allowRealtime: Boolean
    ): Boolean {
        val cached = GoogleBannerAdCachePool.get(adId)
        if (cached != null) {
            slot.nativeAd = cached
            slot.adFrom = "cache"
            LogUtil2.info("BannerStrategy", "Google Banner cache valid: $adId")
            return true
        }

        if (allowRealtime) {
            val loader = GoogleNativeAdLoader()
            // The loader runs on the main dispatcher. A null result or a null nativeAd returns
            // false at once, with no fallback to the preload wait.
            val result = withContext(Dispatchers.Main) {
                loader.loadNativeBannerAd(adId, context, bannerAdvertisingRatioType = slot.bannerAdvertisingRatioType)
            }
            val nativeAd = result?.nativeAd
            if (nativeAd != null) {
                slot.nativeAd = nativeAd
                slot.adFrom = "realtime"
                return true
            }
            LogUtil2.info("BannerStrategy", "Google Banner load failed")
            return false
        }

        // 非实时加载时等待预加载结果，最多等 4s
        GoogleBannerAdCachePool.awaitPreload(adId, PRELOAD_AWAIT_TIMEOUT_MS)?.let { ad ->
            slot.nativeAd = ad
            slot.adFrom = "cache"
            LogUtil2.info("BannerStrategy", "Google Banner cache valid after await: $adId")
            return true
        }
        return false
    }
}
