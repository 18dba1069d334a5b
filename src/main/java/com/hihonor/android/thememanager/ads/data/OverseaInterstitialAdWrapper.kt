/*
 * Pairs an overseas interstitial express ad with a flag showing whether it came from cache.
 */
package com.hihonor.android.thememanager.ads.data

import com.hihonor.adsdk.oversea.base.api.interstitial.InterstitialExpressAd

data class OverseaInterstitialAdWrapper(
    val interstitialAd: InterstitialExpressAd, // 广告对象
    val isFromCache: Boolean // 标识广告来源
)
