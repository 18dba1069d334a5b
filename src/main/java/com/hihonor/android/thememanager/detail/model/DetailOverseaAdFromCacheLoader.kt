/*
 * Loads the detail page's overseas native ad from cached data when it can, and otherwise falls
 * back to the model's real-time config request. load() reads the cached ad config and takes its
 * first advertisement entry, which must have load type 2. It asks AdStrategyFactory for a strategy
 * and cache key, then checks the cache manager that matches that strategy. Only when every check
 * passes does it hand the model, key, entry and resType to the strategy's loadNativeAd. A resource
 * type mismatch ends the call with no ad and no real-time request.
 */
package com.hihonor.android.thememanager.detail.model

import android.content.Context
import com.hihonor.android.thememanager.ads.AdStrategy
import com.hihonor.android.thememanager.ads.cache.CpDetailAdCacheManager
import com.hihonor.android.thememanager.ads.cache.DetailAdConfigCacheManager
import com.hihonor.android.thememanager.ads.cache.GoogleDetailAdCacheManager
import com.hihonor.android.thememanager.ads.oversea.AdStrategyFactory
import com.hihonor.android.thememanager.ads.oversea.CpAdStrategy
import unnamed.LogUtil2

/**
 * DetailModel海外广告缓存加载器
 * 负责从缓存加载详情页海外广告,如果缓存未命中则请求实时API
 */
class DetailOverseaAdFromCacheLoader(
    private val resType: Int,
    private val payType: Int,
    private val model: DetailModel,
    private val hitopId: String,
    private val context: Context
) {

    /**
     * 从缓存加载详情页海外广告
     */
    suspend fun load() {
        val configResp = DetailAdConfigCacheManager.getCachedConfig()

        if (configResp == null) {
            LogUtil2.info(model.Tag, "loadDetailOverseaAdFromCache: config not found, request real-time")
            model.requestResourceOversaeCardAdConfig(hitopId, resType, payType, context)
            return
        }

        // Only the first entry is used; a null or empty list leaves adConfig null and falls back
        // to the real-time request.
        val adConfig = configResp.advertisementEntityList?.firstOrNull()
        if (adConfig == null) {
            model.requestResourceOversaeCardAdConfig(hitopId, resType, payType, context)
            return
        }

        // 仅支持信息流(loadType=2)
        if (adConfig.adLoadType != 2) {
            model.requestResourceOversaeCardAdConfig(hitopId, resType, payType, context)
            return
        }

        val strategyPair = AdStrategyFactory.createNativeStrategy(adConfig)
        val adStrategy = strategyPair.first
        val cacheKey = strategyPair.second

        // The factory pairs a strategy with a cache key; without a usable key there is nothing to
        // look up in the ad caches.
        if (cacheKey.isNullOrBlank()) {
            model.requestResourceOversaeCardAdConfig(hitopId, resType, payType, context)
            return
        }

        // A CpAdStrategy is checked against the CP cache; every other strategy type is checked
        // against the Google cache.
        val hasCache = when (adStrategy) {
            is CpAdStrategy -> CpDetailAdCacheManager.hasValidCache(cacheKey)
            else -> GoogleDetailAdCacheManager.hasValidCache(cacheKey)
        }

        if (!hasCache || !AdStrategy.isNeedShowDetailOverseaAd(configResp.hitAdvertisement)) {
            LogUtil2.info(model.Tag, "loadDetailOverseaAdFromCache: config found but ad cache empty, request real-time")
            model.requestResourceOversaeCardAdConfig(hitopId, resType, payType, context)
            return
        }

        // This check runs after the cache checks, so a missing cache still triggers a real-time
        // request even when the resource type would not match.
        if (!DetailAdConfigCacheManager.isResTypeMatch(configResp.resourceTypeMap, resType, payType)) {
            LogUtil2.info(
                model.Tag,
                "loadDetailOverseaAdFromCache: resourceTypeMap not match, skip. resType=$resType, resourceTypeMap=${configResp.resourceTypeMap}"
            )
            return
        }

        LogUtil2.info(model.Tag, "loadDetailOverseaAdFromCache: config and ad cache found, load from cache")
        adStrategy.loadNativeAd(
            model,
            cacheKey,
            hitopId,
            adConfig,
            resType
        )
    }

}
