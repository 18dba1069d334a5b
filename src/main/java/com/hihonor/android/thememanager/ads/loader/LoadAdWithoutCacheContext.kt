/*
 * Returns OverseaInterstitialAdLoader.getAdContextParams unchanged, the same as LoadAdContext.
 */
package com.hihonor.android.thememanager.ads.loader

private object LoadAdWithoutCacheContext {
    suspend operator fun invoke() = OverseaInterstitialAdLoader.getAdContextParams()
}
