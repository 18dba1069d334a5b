package com.hihonor.android.thememanager.ads.data

import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.hihonor.adsdk.oversea.base.api.interstitial.InterstitialExpressAd
import com.hihonor.adsdk.base.api.splash.SplashExpressAd as SdkSplashExpressAd
import com.hihonor.adsdk.oversea.base.api.splash.SplashExpressAd

/**
 * One start-up ad handed from the page models to the page activities: at most one of the ads is
 * set, and the activity shows the first one it finds.
 */
class SplashAdData(
    val isNormalProcess: Boolean = true,
    sdkAd: SdkSplashExpressAd? = null,
    googleopenAd: AppOpenAd? = null,
    val interstitialAd: InterstitialAd? = null,
    val overseaSplashAd: SplashExpressAd? = null,
    cpInterstitialAd: InterstitialExpressAd? = null,
    isBackCache: Boolean = false,
    val needShowAd: Boolean = false
) {
    val splashAd: SdkSplashExpressAd? = sdkAd
    val appOpenAd: AppOpenAd? = googleopenAd
    val overseaInterstitialAd: InterstitialExpressAd? = cpInterstitialAd
    val isGoogleAdFromCache: Boolean = isBackCache
}
