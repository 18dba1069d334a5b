package com.hihonor.android.thememanager.ads.loader

internal object LoadAdContext {
    /**
     * Delegates to getAdContextParams; LoadAd calls it before building the slot.
     */
    suspend operator fun invoke() = OverseaInterstitialAdLoader.getAdContextParams()
}
