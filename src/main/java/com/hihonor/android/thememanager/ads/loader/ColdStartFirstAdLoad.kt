package com.hihonor.android.thememanager.ads.loader

import com.hihonor.adsdk.oversea.base.api.interstitial.InterstitialExpressAd

/**
 * Differs from background preloads, which pass callChainType 1 and position "0".
 */
internal suspend fun loadColdStartFirstAd(adId: String): InterstitialExpressAd? {
    return OverseaInterstitialAdLoader.loadAdWithoutCache(adId, callChainType = 0, position = "1")
}
