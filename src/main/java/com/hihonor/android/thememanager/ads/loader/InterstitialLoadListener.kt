/*
 * Passes the SDK's load result back to the coroutine suspended in LoadAd. Whichever of success or
 * failure fires, it first reports the outcome and the time elapsed since startTime, then resumes
 * cont with the ad or with null. A failed load therefore reaches the caller as a null result
 * rather than an exception.
 */
package com.hihonor.android.thememanager.ads.loader

import com.hihonor.adsdk.oversea.base.api.interstitial.InterstitialAdLoadListener
import com.hihonor.adsdk.oversea.base.api.interstitial.InterstitialExpressAd
import com.hihonor.android.thememanager.ads.AdOverseaETHelper
import com.hihonor.android.thememanager.ads.AdStrategy
import com.hihonor.android.thememanager.ads.oversea.utils.OverseaCpAdReportHelper
import kotlinx.coroutines.CancellableContinuation
import unnamed.LogHelper
import unnamed.LogUtil2
import kotlin.coroutines.resume

class InterstitialLoadListener(
    private val adId: String,
    private val startTime: Long,
    private val cont: CancellableContinuation<InterstitialExpressAd?>,
    private val loadType: Int,
) : InterstitialAdLoadListener {

    override fun onAdLoaded(interstitialExpressAd: InterstitialExpressAd?) {
        LogHelper.logWithPrefix("onAdLoaded for adId:", adId, "OverseaInterstitialLoader")
        // Attaching the event listener here is what makes clicks, impressions and closes of this
        // ad get reported; a null ad gets no listener but still resumes the caller.
        if (interstitialExpressAd != null) {
            interstitialExpressAd.setAdListener(InterstitialAdListener(interstitialExpressAd))
        }
        // consumeTime is the elapsed load time in ms. For example, a load finishing 350 ms after
        // startTime gives 350.
        AdOverseaETHelper.reportSplashAdData(
            action = "884010021004",
            splashState = "4",
            splashType = "8",
            countryAreaGroupId = AdStrategy.getCountryAreaGroupId(),
            adId = interstitialExpressAd?.adId,
            adSlotId = interstitialExpressAd?.adUnitId,
            consumeTime = System.currentTimeMillis() - startTime
        )
        OverseaCpAdReportHelper.reportOmSuccessOverSeaCpAdLoading("3")
        // Resuming is the last step. A second resume of the same continuation throws, so each
        // listener instance must get at most one of these two callbacks.
        cont.resume(interstitialExpressAd)
    }

    override fun onFailed(code: String?, errorMsg: String?) {
        LogUtil2.error("OverseaInterstitialLoader", "onFailed for adId:$adId: $code $errorMsg")
        // adSlotId here is the requested adId, since no ad object exists on failure.
        AdOverseaETHelper.reportOverSeaAdRequestFail(
            splashState = "5",
            splashType = "8",
            loadType = loadType,
            countryAreaGroupId = AdStrategy.getCountryAreaGroupId(),
            adSlotId = adId,
            failType = "300402",
            errCode = code,
            errMsg = errorMsg,
            consumeTime = System.currentTimeMillis() - startTime
        )
        OverseaCpAdReportHelper.reportOmFailOverSeaCpAdLoading(
            overseaCpAdType = "3",
            resultCode = "404",
            errorCode = code,
            errorMsg = errorMsg
        )
        cont.resume(null)
    }
}
