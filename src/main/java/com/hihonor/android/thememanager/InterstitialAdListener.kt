/*
 * Handles the full-screen callbacks of a Google Mobile Ads interstitial shown by PageActivity,
 * reporting with its own type codes and a measured stay time. onAdImpression stamps
 * activity.interstitialImpressionTime from the monotonic clock, and onAdDismissedFullScreenContent
 * reads it back to work out how long the ad stayed on screen, then passes that to spreadExposure.
 * Both dismissal and a failed show release the ad and call onSDKNextTask(true) so the page
 * continues.
 */
package com.hihonor.android.thememanager

import android.os.SystemClock

import com.hihonor.android.thememanager.ads.AdStrategy
import com.hihonor.android.thememanager.ads.data.SplashAdData
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter
import com.hihonor.android.thememanager.analytics.helper.SplashAdEventHelper
import com.hihonor.android.thememanager.analytics.helper.SplashOpReportHelper

import java.util.UUID

import unnamed.LogUtil2
import unnamed.MiscHelper
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd

/**
 * 描述：插页广告监听器
 */
class InterstitialAdListener(
    private val adData: SplashAdData,
    private val activity: PageActivity,
    private val interstitialAd: InterstitialAd
) : FullScreenContentCallback() {


    override fun onAdClicked() {
        super.onAdClicked()
        LogUtil2.info("PageACTag", "InterstitialAd onAdClicked")
        // Report data comes from getgoogleAdReportData, not the getAdReportData used for app-open
        // ads, and is keyed by the interstitial's ad unit id.
        val reportAppOpenData = activity.model.getgoogleAdReportData(interstitialAd.adUnitId)
        LogUtil2.info("PageACTag", "reportInterstitialAdClickData:$reportAppOpenData")
        ClickReportHelper.getInstance().AppOpenAdClick(reportAppOpenData, "4")
    }

    override fun onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent()
        LogUtil2.info("PageACTag", "InterstitialAd onAdDismissedFullScreenContent")
        // Stay time is zero when no impression was stamped (the time is still 0 or less). For
        // example, an impression at 10000 ms and a dismissal at 13500 ms of elapsed realtime give
        // 3500 ms.
        val stayTime = if (activity.interstitialImpressionTime > 0) {
            SystemClock.elapsedRealtime() - activity.interstitialImpressionTime
        } else {
            0L
        }
        MiscHelper.logLong(stayTime, "InterstitialAd stayTime=", "PageACTag")
        activity.spreadExposure("5", stayTime)
        activity.model.onSDKNextTask(true)
        activity.releaseAd()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        super.onAdFailedToShowFullScreenContent(adError)
        LogUtil2.error("PageACTag", "InterstitialAd onAdFailedToShowFullScreenContent: ${adError.code} ${adError.message}")
        // The ad is released before the model moves on, and the failure is then reported with a
        // random UUID joined to the ad unit id.
        activity.releaseAd()
        activity.model.onSDKNextTask(true)
        SplashOpReportHelper.reportOmFailSplashLoading(
            "4",
            AdStrategy.getCountryAreaGroupId(),
            "300402",
            adError.code.toString(),
            adError.message,
            UUID.randomUUID().toString() + "_" + interstitialAd.adUnitId
        )
    }

    override fun onAdImpression() {
        super.onAdImpression()
        LogUtil2.info("PageACTag", "InterstitialAd onAdImpression")
        // elapsedRealtime is monotonic and keeps counting through deep sleep, so the stay-time
        // subtraction is not affected by wall-clock changes.
        activity.interstitialImpressionTime = SystemClock.elapsedRealtime()
        val reportAppOpenData = activity.model.getgoogleAdReportData(interstitialAd.adUnitId)
        LogUtil2.info("PageACTag", "reportInterstitialAdImpressionData:$reportAppOpenData")
        ExposureReporter.getInstance().AppOpenAdExposure(reportAppOpenData, 1023)
        SplashAdEventHelper.reportSplashAdExposure(
            "4",
            AdStrategy.getCountryAreaGroupId(),
            adData.isGoogleAdFromCache
        )
        SplashOpReportHelper.reportOmSuccessSplashLoading(
            "4",
            AdStrategy.getCountryAreaGroupId(),
            UUID.randomUUID().toString() + "_" + interstitialAd.adUnitId
        )
    }

    override fun onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent()
        LogUtil2.info("PageACTag", "InterstitialAd onAdShowedFullScreenContent")
        // The show record is updated as soon as the content is displayed, using whether this is
        // the normal process.
        AdStrategy.updateSplashShowRecord(adData.isNormalProcess)
    }
}
