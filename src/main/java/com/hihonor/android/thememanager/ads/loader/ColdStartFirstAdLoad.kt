package com.hihonor.android.thememanager.ads.loader

import com.hihonor.adsdk.oversea.base.api.interstitial.InterstitialExpressAd

/**
 * Differs from background preloads, which pass loadType 1 and dataType "0".
 */
internal suspend fun loadColdStartFirstAd(adId: String): InterstitialExpressAd? {
    return OverseaInterstitialAdLoader.loadAdWithoutCache(adId, loadType = 0, dataType = "1")
}
