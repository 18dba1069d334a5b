/*
 * Wraps the callback-based reward ad SDK in a suspend call that returns an AdLoadResult. It first
 * makes sure the SDK is initialised. It then builds an ad context from the incentive data and a
 * slot with a five-second timeout. A listener resumes the caller with either an error code or the
 * loaded ad. Failures are also reported through TimeLimitIncentiveReportHelper.
 */
package com.hihonor.android.thememanager.ads.loader

import com.hihonor.adsdk.base.AdSlot
import com.hihonor.adsdk.base.api.BaseExpressAd
import com.hihonor.adsdk.base.api.reward.RewardAdLoadListener
import com.hihonor.adsdk.base.api.reward.RewardExpressAd
import com.hihonor.adsdk.reward.RewardAdLoad
import com.hihonor.android.thememanager.ads.AdSdkManager
import com.hihonor.android.thememanager.ads.data.AdLoadResult
import com.hihonor.android.thememanager.incentive.IncentiveCommonManager
import com.hihonor.android.thememanager.incentive.utils.TimeLimitIncentiveReportHelper
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.LogFormatHelper
import unnamed.LogUtil

class RewardVideoAdLoader : BaseAdLoader() {

    companion object {
        private const val TAG = "RewardVideoAdLoader"
    }

    suspend fun loadAd(
        adId: String,
        ccpid: String? = null,
        contentType: String? = null,
        contentId: String? = null
    ): AdLoadResult? {
        // The continuation must be resumed exactly once: either by the early return after the init
        // check, or by one of the two listener callbacks.
        return suspendCoroutine { continuation ->
            LogUtil.info(TAG, "load ad begin")
            // runBlocking holds the calling thread until checkSdkInit finishes, so the isSdkInit
            // check below sees its outcome.
            runBlocking {
                checkSdkInit()
            }
            if (!AdSdkManager.isSdkInit()) {
                LogUtil.error(TAG, "loadAd but not init ad sdk")
                TimeLimitIncentiveReportHelper.reportOmFailVideoLoading("401")
                // A local "-1" code, rather than an SDK error code, marks the uninitialised case
                // for the caller.
                continuation.resume(AdLoadResult("-1"))
                return@suspendCoroutine
            }
            // This is null when incentiveData is absent, and is passed on as expIds.
            val detailButtonGroupId =
                IncentiveCommonManager.incentiveData?.detailButtonGroupId
            val adContext = runBlocking {
                getAdContextParams(
                    ccpid,
                    expIds = detailButtonGroupId,
                    contentType = contentType,
                    contentId = contentId
                )
            }
            val adSlot: AdSlot = AdSlot.Builder()
                .setSlotId(adId)
                .setAdContext(adContext)
                .setTimeOutMillis(5000L)
                .build()
            val rewardAdLoadListener = object : RewardAdLoadListener {
                override fun onFailed(errorCode: String, errorMsg: String) {
                    LogFormatHelper.logJoined("load failed:", errorCode, ":", errorMsg, TAG)
                    TimeLimitIncentiveReportHelper.reportOmFailVideoLoading(
                        "402", errorCode, errorMsg
                    )
                    TimeLimitIncentiveReportHelper.reportOyFailVideoLoading(
                        "402", errorCode, errorMsg
                    )
                    // The SDK's own errorCode becomes the result code, so callers can tell it
                    // apart from the local "-1".
                    continuation.resume(AdLoadResult(errorCode))
                }

                override fun onLoadSuccess(rewardExpressAd: RewardExpressAd) {
                    LogUtil.info(TAG, "load success")
                    // On success the single ad is wrapped in a one-element list.
                    continuation.resume(
                        AdLoadResult(adList = mutableListOf<BaseExpressAd>(rewardExpressAd))
                    )
                }
            }
            val rewardAdLoad = RewardAdLoad.Builder()
                .setRewardAdLoadListener(rewardAdLoadListener)
                .setAdSlot(adSlot)
                .build()
            // The coroutine stays suspended after this call until a listener callback resumes it.
            rewardAdLoad.loadAd()
        }
    }
}
