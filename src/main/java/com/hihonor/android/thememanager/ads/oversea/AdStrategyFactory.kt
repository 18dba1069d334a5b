/*
 * Chooses which ad-loading strategy and which ad id to use for a banner or native ad config. Both
 * methods take the same path. A testAdType of 1 selects compareTestAdId and compareType, and
 * anything else, including null, selects adId and originalType. The selected type then picks the
 * CP strategy when it is 1 and the Google one otherwise. The id is returned unchecked, so it may
 * be null.
 */
package com.hihonor.android.thememanager.ads.oversea

import com.hihonor.android.thememanager.ads.data.AdvertisementEntity
import com.hihonor.android.thememanager.hitop.mate.AdvertisementEntityList

/**
 * 广告策略工厂
 */
object AdStrategyFactory {

    /**
     * 解析 Banner 广告配置，返回 (策略, 最终 adId)
     */
    fun createBannerStrategy(adConfig: AdvertisementEntityList): Pair<BannerAdStrategy, String?> {
        // A null testAdType counts as 0, so only an explicit 1 switches to the compare ad.
        val useCompareAd = (adConfig.testAdType ?: 0) == 1

        val targetAdId: String?
        val targetAdType: Int?
        if (useCompareAd) {
            targetAdId = adConfig.compareTestAdId
            targetAdType = adConfig.compareType
        } else {
            targetAdId = adConfig.adId
            targetAdType = adConfig.originalType
        }

        // 类型 1 为 CP 自建广告，其余均走 Google
        val strategy = when (targetAdType) {
            1 -> CpBannerStrategy()
            else -> GoogleBannerStrategy()
        }
        // Example: testAdType=1 with compareType=null gives GoogleBannerStrategy paired with
        // compareTestAdId.
        return Pair(strategy, targetAdId)
    }

    /**
     * 解析原生广告配置，返回 (策略, 最终 adId)
     */
    fun createNativeStrategy(adConfig: AdvertisementEntity): Pair<NativeAdStrategy, String?> {
        val useCompareAd = (adConfig.testAdType ?: 0) == 1

        val targetAdId: String?
        val targetAdType: Int?
        if (useCompareAd) {
            targetAdId = adConfig.compareTestAdId
            targetAdType = adConfig.compareType
        } else {
            targetAdId = adConfig.adId
            targetAdType = adConfig.originalType
        }

        // 类型 1 为 CP 自建广告，其余均走 Google
        val strategy = when (targetAdType) {
            1 -> CpAdStrategy()
            else -> GoogleAdStrategy()
        }
        return Pair(strategy, targetAdId)
    }
}
