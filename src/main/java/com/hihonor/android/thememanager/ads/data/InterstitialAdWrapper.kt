/*
 * Pairs a loaded interstitial ad with a flag showing whether it came from cache.
 */
package com.hihonor.android.thememanager.ads.data

import com.google.android.gms.ads.interstitial.InterstitialAd

data class InterstitialAdWrapper(
    val interstitialAd: InterstitialAd, // 广告对象
    val isFromCache: Boolean // 标识广告来源
)
