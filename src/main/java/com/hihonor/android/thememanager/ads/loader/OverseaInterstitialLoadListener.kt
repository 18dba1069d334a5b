/*
 * Adapts the ad SDK's interstitial load callbacks to a suspended coroutine. On success it logs,
 * reports the load with the returned ad's ids and the time elapsed since startTime, then resumes
 * the continuation with the ad. On failure it logs, reports with the requested adId and the error
 * details, then resumes with null.
 */
package com.hihonor.android.thememanager.ads.loader

import com.hihonor.adsdk.oversea.base.api.interstitial.InterstitialAdLoadListener
import com.hihonor.adsdk.oversea.base.api.interstitial.InterstitialExpressAd
import com.hihonor.adsdk.oversea.base.callback.BaseListener
import com.hihonor.android.thememanager.ads.AdOverseaETHelper
import com.hihonor.android.thememanager.ads.AdStrategy
import com.hihonor.android.thememanager.ads.oversea.utils.OverseaCpAdReportHelper
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import unnamed.LogHelper
import unnamed.LogUtil2

internal class OverseaInterstitialLoadListener(
    private val adId: String,
    private val startTime: Long,
    private val cont: CancellableContinuation<InterstitialExpressAd?>
) : InterstitialAdLoadListener, BaseListener {
    override fun onAdLoaded(interstitialExpressAd: InterstitialExpressAd?) {
        LogHelper.logAdId("onAdLoaded for adId:", adId, "OverseaInterstitialLoader")
        // The success report takes adId and adSlotId from the returned ad, and consumeTime counts
        // from the startTime the creator passed in.
        AdOverseaETHelper.reportSplashAdData(
            action = "884010021004", splashState = "4", splashType = "8",
            countryAreaGroupId = AdStrategy.getCountryAreaGroupId(), adId = interstitialExpressAd?.adId,
            adSlotId = interstitialExpressAd?.adUnitId,
            consumeTime = System.currentTimeMillis() - startTime
        )
        OverseaCpAdReportHelper.reportOmSuccessOverSeaCpAdLoading("3")
        // Resuming comes after both reports, so they are sent before the waiting coroutine
        // continues; the ad itself may be null.
        cont.resume(interstitialExpressAd)
    }

    /**
     * Calls BaseListener's default and then logs; cont is not resumed in this method.
     */
    override fun onEmptyAd(code: String?, errorMsg: String?, reqId: String?, adUnitId: String?, eimp: Boolean) {
        super<BaseListener>.onEmptyAd(code, errorMsg, reqId, adUnitId, eimp)
        LogUtil2.error("OverseaInterstitialLoader", "onEmptyAd for adId:$adId: $code $errorMsg")
    }

    override fun onFailed(code: String?, errorMsg: String?) {
        LogUtil2.error("OverseaInterstitialLoader", "onFailed for adId:$adId: $code $errorMsg")
        AdOverseaETHelper.reportSplashAdData(
            action = "884010021004", splashState = "5", splashType = "8",
            countryAreaGroupId = AdStrategy.getCountryAreaGroupId(), adSlotId = adId,
            consumeTime = System.currentTimeMillis() - startTime,
            failType = "300402", errCode = code, errMsg = errorMsg
        )
        OverseaCpAdReportHelper.reportOmFailOverSeaCpAdLoading("3", "404", code, errorMsg)
        // Null tells the awaiting coroutine that the load failed rather than returning an ad.
        cont.resume(null)
    }
}
