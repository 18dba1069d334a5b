/*
 * Reports user interaction with one loaded interstitial ad. Each callback sends a tracking event
 * tagged with that ad's adId and adUnitId and the current country area group. Impressions also
 * send a CP ad exposure report. InterstitialLoadListener attaches an instance when a load succeeds
 * with a non-null ad.
 */
package com.hihonor.android.thememanager.ads.loader

import com.hihonor.adsdk.oversea.base.api.interstitial.InterstitialExpressAd
import com.hihonor.adsdk.oversea.base.callback.AdListener
import com.hihonor.android.thememanager.ads.AdOverseaETHelper
import com.hihonor.android.thememanager.ads.AdStrategy
import com.hihonor.android.thememanager.ads.oversea.utils.OverseaCpAdReportHelper
import unnamed.LogUtil2

class InterstitialAdListener(
    private val interstitialExpressAd: InterstitialExpressAd,
) : AdListener() {
    /**
     * Click, impression and close share splashType "8" and differ only in the event code.
     */
    override fun onAdClicked() {
        AdOverseaETHelper.reportSplashAdData("884010021001", splashType = "8", countryAreaGroupId = AdStrategy.getCountryAreaGroupId(), adId = interstitialExpressAd.adId, adSlotId = interstitialExpressAd.adUnitId)
    }

    override fun onAdClosed() {
        AdOverseaETHelper.reportSplashAdData("884010021003", splashType = "8", countryAreaGroupId = AdStrategy.getCountryAreaGroupId(), adId = interstitialExpressAd.adId, adSlotId = interstitialExpressAd.adUnitId)
    }

    override fun onAdImpression() {
        AdOverseaETHelper.reportSplashAdData("884010021002", splashType = "8", countryAreaGroupId = AdStrategy.getCountryAreaGroupId(), adId = interstitialExpressAd.adId, adSlotId = interstitialExpressAd.adUnitId)
        // Impression is the only callback here that also reports to OverseaCpAdReportHelper, using
        // ad type "3" as the load listener does.
        OverseaCpAdReportHelper.reportOmExposeOverSeaCpAd("3")
    }

    override fun onAdImpressionFailed(errCode: Int, msg: String?) {
        // Failed impressions are only logged and send no tracking event.
        LogUtil2.warn("OverseaInterstitialLoader", "onAdImpressionFailed: $errCode $msg")
    }
}
