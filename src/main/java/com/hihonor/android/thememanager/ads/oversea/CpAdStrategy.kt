/*
 * Loads a CP native ad for a detail model and posts it to the model. When adLoadType is 2, a
 * cached ad is preferred: it is posted tagged "cache" and then reported to the cache manager as
 * shown. Otherwise, or on a cache miss, one ad is requested in real time through the model's
 * loader and posted tagged "realtime". Nothing is posted when that request returns null or an
 * empty list.
 */
package com.hihonor.android.thememanager.ads.oversea

import com.hihonor.android.thememanager.ads.cache.CpDetailAdCacheManager
import com.hihonor.android.thememanager.ads.data.AdvertisementEntity
import com.hihonor.android.thememanager.ads.data.OverSeaDetailAdCardInfo
import com.hihonor.android.thememanager.detail.model.DetailModel
import unnamed.LogUtil2

/**
 * CP自建广告策略
 */
class CpAdStrategy : NativeAdStrategy {

    companion object {
        private const val TAG = "CpAdStrategy"
    }

    override suspend fun loadNativeAd(
        model: DetailModel,
        adId: String,
        hitopId: String,
        adConfig: AdvertisementEntity,
        resType: Int
    ) {
        // 如果 adLoadType == 2 且缓存池没有缓存，fallthrough 到实时加载
        if (adConfig.adLoadType == 2) {
            val cachedAd = CpDetailAdCacheManager.getCachedAd(adId)
            if (cachedAd != null) {
                LogUtil2.info(TAG, "loadNativeAd: use cached cp ad for $adId")
                val adInfo = OverSeaDetailAdCardInfo(cachedAd, adId, hitopId, "cache", resType)
                model.postCpAd(adInfo)
                // Runs after postCpAd, so the ad is reported shown only once it has been handed to
                // the model.
                CpDetailAdCacheManager.onAdShowed(adId)
                // Returning here skips the real-time request below.
                return
            }
        }
        
        // realtime or 缓存池空 → 实时加载
        LogUtil2.info(TAG, "loadNativeAd: cache not found, load real-time for $adId")
        // Only the first element of the returned list is used.
        val expressAdList = model.overseapictureAdLoader.loadOverseaNativeAd(adId, 1, 1, "realtime", hitopId, resType)
        if (!expressAdList.isNullOrEmpty()) {
            val adInfo = OverSeaDetailAdCardInfo(expressAdList[0], adId, hitopId, "realtime", resType)
            model.postCpAd(adInfo)
        } else {
            LogUtil2.info(TAG, "CpAd load failed")
        }
    }
}
