/*
 * Reacts to the full-screen lifecycle of a Google Mobile Ads app-open ad shown by PageActivity,
 * turning each SDK callback into logging, analytics reports and page flow. An impression sends
 * exposure and load-success reports, and a click sends a click report; both use report data that
 * the activity's model looks up by the ad unit id. Dismissal and a failed show both release the ad
 * and call onSDKNextTask(true) so the page moves on. The listener keeps no state of its own;
 * shared state lives in the activity and its model.
 */
package com.hihonor.android.thememanager

import com.hihonor.android.thememanager.ads.AdStrategy
import com.hihonor.android.thememanager.ads.data.SplashAdData
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter
import com.hihonor.android.thememanager.analytics.helper.SplashAdEventHelper
import com.hihonor.android.thememanager.analytics.helper.SplashOpReportHelper

import java.util.UUID

import unnamed.LogUtil2
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.appopen.AppOpenAd

/**
 * 描述：谷歌开屏监听
 */
class GoogleSplashAdListener(
    private val adData: SplashAdData,
    private val activity: PageActivity,
    private val appOpenAd: AppOpenAd
) : FullScreenContentCallback(){

    override fun onAdClicked() {
        super.onAdClicked()

        LogUtil2.info("PageACTag", "showGoogleSplashAd onAdClicked")
        val data = activity.model.getAdReportData(appOpenAd.adUnitId)
        LogUtil2.info("PageACTag", "showGoogleSplashAd reportAppOpenData:$data")
        ClickReportHelper.getInstance().AppOpenAdClick(data, "")
    }

    override fun onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent()
        LogUtil2.info("PageACTag", "showGoogleSplashAd onAdDismissedFullScreenContent")
        // Dismissal passes "4" to spreadExposure without a stay time, unlike the interstitial
        // listener, which also passes a measured duration.
        activity.spreadExposure("4")
        activity.model.onSDKNextTask(true)
        // Here the ad is released after the next task starts; on a failed show the order is
        // reversed.
        activity.releaseAd()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        super.onAdFailedToShowFullScreenContent(adError)
        LogUtil2.error("PageACTag", "showGoogleSplashAd onAdFailedToShowFullScreenContent: ${adError.code} ${adError.message}")
        activity.releaseAd()
        activity.model.onSDKNextTask(true)
        // Each failure report carries a fresh random UUID joined to the ad unit id with an
        // underscore, as "<uuid>_<unitId>", so two failures of the same unit get distinct ids.
        SplashOpReportHelper.reportOmFailSplashLoading(
            "3",
            AdStrategy.getCountryAreaGroupId(),
            "300402", adError.code.toString(), adError.message, UUID.randomUUID().toString() + "_" + appOpenAd.adUnitId
        )
    }

    override fun onAdImpression() {
        super.onAdImpression()
        LogUtil2.info("PageACTag", "showGoogleSplashAd onAdImpression")
        val data = activity.model.getAdReportData(appOpenAd.adUnitId)
        LogUtil2.info("PageACTag", "showGoogleSplashAd reportAppOpenonAdImpressionData:$data")
        ExposureReporter.getInstance().AppOpenAdExposure(data, 1021)
        // Exposure is also tagged with whether the shown ad came from the cache.
        SplashAdEventHelper.reportSplashAdExposure("3", AdStrategy.getCountryAreaGroupId(), adData.isGoogleAdFromCache)
        SplashOpReportHelper.reportOmSuccessSplashLoading("3", AdStrategy.getCountryAreaGroupId(), UUID.randomUUID().toString() + "_" + appOpenAd.adUnitId)
    }

    override fun onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent()
        LogUtil2.info("PageACTag", "showGoogleSplashAd onAdShowedFullScreenContent")
        AdStrategy.updateSplashShowRecord(adData.isNormalProcess)
    }


}
