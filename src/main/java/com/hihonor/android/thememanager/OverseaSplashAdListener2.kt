package com.hihonor.android.thememanager

import com.hihonor.adsdk.oversea.base.api.splash.SplashExpressAd
import com.hihonor.adsdk.oversea.base.callback.AdListener
import com.hihonor.android.thememanager.ads.AdOverseaETHelper
import com.hihonor.android.thememanager.ads.AdStrategy
import com.hihonor.android.thememanager.ads.data.SplashAdData
import com.hihonor.android.thememanager.ads.oversea.utils.OverseaCpAdReportHelper

import unnamed.LogHelper
import unnamed.LogUtil2

/**
 * Callback set for an overseas splash express ad: click, impression and skip each send an event
 * with type "7", the country area group id, the ad id and the ad unit id, and a skip also advances
 * the page.
 */
class OverseaSplashAdListener2(
    private val overseaSplashAd: SplashExpressAd,
    private val activity: PageActivity,
    private val adData: SplashAdData
) : AdListener() {

    override fun onAdClicked() {
        super.onAdClicked()
        // A click sends its event code and then logs the ad's promotionPurpose.
        AdOverseaETHelper.reportSplashAdData(
            "884010002001",
            adType = "7",
            countryAreaGroupId = AdStrategy.getCountryAreaGroupId(),
            adId = overseaSplashAd.adId,
            adUnitId = overseaSplashAd.adUnitId
        )
        LogHelper.logMessage(overseaSplashAd.promotionPurpose, "onAdClicked:", "PageACTag")
    }

    override fun onAdImpression() {
        super.onAdImpression()
        LogUtil2.info("PageACTag", "onAdImpression")
        // The show record is updated at impression time here, rather than in a separate show
        // callback as the Google listeners do.
        AdStrategy.updateSplashShowRecord(adData.isNormalProcess)
        // Looked up by adId and only written to the log.
        val reportData = activity.model.getAdReportData(overseaSplashAd.adId)
        AdOverseaETHelper.reportSplashAdData(
            "884010000002",
            adType = "7",
            countryAreaGroupId = AdStrategy.getCountryAreaGroupId(),
            adId = overseaSplashAd.adId,
            adUnitId = overseaSplashAd.adUnitId
        )
        OverseaCpAdReportHelper.reportOmExposeOverSeaCpAd("0")
        LogUtil2.info("PageACTag", "reportData:$reportData")
    }

    override fun onAdImpressionFailed(errCode: Int, msg: String) {
        super.onAdImpressionFailed(errCode, msg)
    }

    override fun onAdSkip(type: Int) {
        super.onAdSkip(type)
        AdOverseaETHelper.reportSplashAdData(
            "884010003003",
            adType = "7",
            countryAreaGroupId = AdStrategy.getCountryAreaGroupId(),
            adId = overseaSplashAd.adId,
            adUnitId = overseaSplashAd.adUnitId
        )
        // Type 0 gives onSDKNextTask(true); every other skip type gives false.
        activity.model.onSDKNextTask(type == 0)
    }
}
