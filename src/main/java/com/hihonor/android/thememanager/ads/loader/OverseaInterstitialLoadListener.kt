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

/**
 * Bridges the ad SDK's load callbacks to one suspended caller: a loaded ad resumes it with that
 * ad, and a failure resumes it with null.
 */
internal class OverseaInterstitialLoadListener(
    private val adId: String,
    private val startTime: Long,
    private val cont: CancellableContinuation<InterstitialExpressAd?>
) : InterstitialAdLoadListener, BaseListener {
    override fun onAdLoaded(interstitialExpressAd: InterstitialExpressAd?) {
        LogHelper.logAdId("onAdLoaded for adId:", adId, "OverseaInterstitialLoader")
        // The success report takes adId and adSpaceId from the returned ad, and duration counts
        // from the startTime the creator passed in.
        AdOverseaETHelper.reportSplashAdData(
            position = "884010021004", status = "4", strategy = "8",
            areaAdId = AdStrategy.getCountryAreaGroupId(), adId = interstitialExpressAd?.adId,
            adSpaceId = interstitialExpressAd?.adUnitId,
            duration = System.currentTimeMillis() - startTime
        )
        OverseaCpAdReportHelper.reportOmSuccessOverSeaCpAdLoading("3")
        // A CancellableContinuation may be resumed only once, so this listener must get a single
        // terminal callback per load.
        cont.resume(interstitialExpressAd)
    }

    override fun onEmptyAd(code: String?, errorMsg: String?, reqId: String?, adUnitId: String?, eimp: Boolean) {
        super<BaseListener>.onEmptyAd(code, errorMsg, reqId, adUnitId, eimp)
        LogUtil2.error("OverseaInterstitialLoader", "onEmptyAd for adId:$adId: $code $errorMsg")
    }

    override fun onFailed(code: String?, errorMsg: String?) {
        LogUtil2.error("OverseaInterstitialLoader", "onFailed for adId:$adId: $code $errorMsg")
        AdOverseaETHelper.reportSplashAdData(
            position = "884010021004", status = "5", strategy = "8",
            areaAdId = AdStrategy.getCountryAreaGroupId(), adSpaceId = adId,
            duration = System.currentTimeMillis() - startTime,
            errorCode = "300402", errorMsg = errorMsg, adSdkErrorCode = code
        )
        OverseaCpAdReportHelper.reportOmFailOverSeaCpAdLoading("3", "404", code, errorMsg)
        // Resuming with null lets the caller treat a failed load as "no ad" instead of catching an
        // exception.
        cont.resume(null)
    }
}
