/*
 * Only awaits OverseaInterstitialAdLoader.checkSdkInit and returns no ad.
 */
package com.hihonor.android.thememanager.ads.loader

private object LoadAdRealtime {
    suspend operator fun invoke() {
        OverseaInterstitialAdLoader.checkSdkInit()
    }
}
