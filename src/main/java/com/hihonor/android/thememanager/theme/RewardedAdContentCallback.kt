/*
 * Logs each full-screen stage of a Google rewarded ad and reports its outcome: a failed show sends
 * an OM failure with the ad error and process status "5", while an impression sends an OM success
 * and status "2". Failure, impression and showing each also pass the item to
 * handleCacheTimeLimitedTaskResult; clicks and dismissals are only logged.
 */
package com.hihonor.android.thememanager.theme

import com.hihonor.android.thememanager.incentive.request.OverseaIncentiveAdRequestHelper
import com.hihonor.android.thememanager.incentive.utils.TimeLimitIncentiveReportHelper

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import unnamed.GoldCoinAdOverseaData
import unnamed.LogUtil2

private class RewardedAdContentCallback(
    private val rewardedAd: GoldCoinAdOverseaData, private val activity: OnlineThemePreviewActivity
) : FullScreenContentCallback() {
    override fun onAdClicked() {
        super.onAdClicked()
        LogUtil2.info("OnlineThemePreviewActivity_TAG", "onAdClicked")
    }

    override fun onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent()
        LogUtil2.info("OnlineThemePreviewActivity_TAG", "onAdDismissedFullScreenContent")
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        super.onAdFailedToShowFullScreenContent(adError)
        LogUtil2.info(
            "OnlineThemePreviewActivity_TAG",
            "onAdFailedToShowFullScreenContent ${adError.code} ${adError.message}"
        )
        TimeLimitIncentiveReportHelper.reportOmFailVideoLoading(
            "403", adError.code.toString(), adError.message,
            OverseaIncentiveAdRequestHelper.createUniqueRequestId(rewardedAd)
        )
        // serviceId falls back to -1 when item info is missing and is sent as text together with
        // the ad unit id.
        activity.detailModel.reportVideoAdProcessEvent(
            (activity.mItemInfo?.serviceId ?: -1).toString(), rewardedAd.adUnitId, "5"
        )
        // Runs after both reports, so the cached time-limited task is handled on failure as well
        // as on success.
        activity.detailModel.handleCacheTimeLimitedTaskResult(activity.mItemInfo)
    }

    override fun onAdImpression() {
        super.onAdImpression()
        LogUtil2.info("OnlineThemePreviewActivity_TAG", "onAdImpression")
        TimeLimitIncentiveReportHelper.reportOmSuccessVideoLoading(
            OverseaIncentiveAdRequestHelper.createUniqueRequestId(rewardedAd)
        )
        activity.detailModel.reportVideoAdProcessEvent(
            (activity.mItemInfo?.serviceId ?: -1).toString(), rewardedAd.adUnitId, "2"
        )
        activity.detailModel.handleCacheTimeLimitedTaskResult(activity.mItemInfo)
    }

    override fun onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent()
        LogUtil2.info("OnlineThemePreviewActivity_TAG", "onAdShowedFullScreenContent")
        // Also called on showing, so for one ad the cached task can be handled here and again on
        // impression.
        activity.detailModel.handleCacheTimeLimitedTaskResult(activity.mItemInfo)
    }
}
