package com.hihonor.android.thememanager.ads.loader

internal object LoadAdContext {
    /**
     * Delegates to getAdContextParams; LoadAd calls it inside runBlocking.
     */
    suspend operator fun invoke() = OverseaInterstitialAdLoader.getAdContextParams()
}
