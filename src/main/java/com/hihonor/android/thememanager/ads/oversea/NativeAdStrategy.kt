/*
 * Declares the suspend contract for loading a native ad into a DetailModel from an ad id, a config
 * and a resource type.
 */
package com.hihonor.android.thememanager.ads.oversea

import com.hihonor.android.thememanager.ads.data.AdvertisementEntity
import com.hihonor.android.thememanager.detail.model.DetailModel

/**
 * 原生广告加载策略接口
 */
interface NativeAdStrategy {
    suspend fun loadNativeAd(model: DetailModel, adId: String, hitopId: String, adConfig: AdvertisementEntity, resType: Int)
}
