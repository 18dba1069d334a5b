/*
 * Fills a banner slot with a CP picture-text ad and returns whether it did. The cache pool is
 * checked first, and a hit sets the slot's ad with adFrom "cache". With allowRealtime, one ad is
 * requested using a configured timeout and tagged "realtime" on success. Without it, the strategy
 * waits for a preload to fill the pool and never falls back to a real-time request. True is
 * returned only when slot.pictureTextExpressAd was set.
 */
package com.hihonor.android.thememanager.ads.oversea

import android.content.Context
import com.hihonor.android.thememanager.ads.NativeAdconfigManager
import com.hihonor.android.thememanager.ads.loader.OverseaPictureTextAdLoader
import com.hihonor.android.thememanager.hitop.mate.Slot
import unnamed.LogUtil2

/**
 * CP自建Banner广告策略
 */
class CpBannerStrategy : BannerAdStrategy {

    companion object {
        /**
         * Used only when allowRealtime is false.
         */
        private const val PRELOAD_AWAIT_TIMEOUT_MS = 4000L // cache 模式等待预加载回调超时
    }

    /**
     * When callers omit allowRealtime, the default of true comes from the interface declaration.
     */
    override suspend fun loadBannerAd(slot: Slot, adId: String, context: Context, allowRealtime: Boolean): Boolean {
        // 1. 检查: 缓存池是否有该 adId 的预热缓存
        val cachedAd = CpBannerAdCachePool.get(adId)
        if (cachedAd != null) {
            slot.pictureTextExpressAd = cachedAd
            slot.adFrom = "cache"
            LogUtil2.info("BannerStrategy", "Cp Banner cache valid: $adId")
            return true
        }

        if (allowRealtime) {
            // 2a. realtime: 实时请求
            val overseaPictureTextAdLoader = OverseaPictureTextAdLoader()
            // The configured value is in seconds and converted to milliseconds, e.g. 3 becomes
            // 3000.
            val timeout = NativeAdconfigManager.getNativeBannerAdTimeout() * 1000L
            // A zero or negative config value falls back to 5000 ms, e.g. 0 gives 5000.
            val timeRequest = if (timeout > 0) timeout else 5000L

            val expressAdList = overseaPictureTextAdLoader.loadOverseaBannerAd(
                adId,
                1,
                1,
                timeRequest,
                slot.bannerAdvertisingRatioType
            )

            if (!expressAdList.isNullOrEmpty()) {
                slot.pictureTextExpressAd = expressAdList[0]
                slot.adFrom = "realtime"
                LogUtil2.debug("BannerStrategy", "Cp Banner load success")
                return true
            } else {
                LogUtil2.info("BannerStrategy", "Cp Banner load failed")
                return false
            }
        } else {
            // cache_first 无缓存: 等待预加载回调，有缓存则可展示，超时则返回 false
            val awaitedAd = CpBannerAdCachePool.awaitPreload(adId, PRELOAD_AWAIT_TIMEOUT_MS)
            if (awaitedAd != null) {
                slot.pictureTextExpressAd = awaitedAd
                slot.adFrom = "cache"
                LogUtil2.info("BannerStrategy", "Cp Banner cache valid after await: $adId")
                return true
            }
            // 超时或预加载失败，不在 Banner 中兜底 realtime
            return false
        }
    }
}
