/*
 * Only awaits OverseaInterstitialAdLoader.checkSdkInit; no cache is read or written here.
 */
package com.hihonor.android.thememanager.ads.loader

private object LoadAdWithoutCache {
    suspend operator fun invoke() {
        OverseaInterstitialAdLoader.checkSdkInit()
    }
}
