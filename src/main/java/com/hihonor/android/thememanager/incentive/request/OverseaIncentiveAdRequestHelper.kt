/*
 * Overseas variant of the incentive ad request helper. It loads reward video ads through
 * GoogleAdLoader, while download ads always get a fixed result without any loading. Failed reward
 * loads send a status report through TimeLimitIncentiveReportHelper and return an AdLoadResult
 * with an error code, and the time spent loading is logged.
 */
package com.hihonor.android.thememanager.incentive.request

import android.content.Context
import com.hihonor.android.thememanager.ads.data.AdLoadResult
import com.hihonor.android.thememanager.ads.overseaLoader.GoogleAdLoader
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.incentive.data.RewardVideoAdInfo
import com.hihonor.android.thememanager.incentive.utils.TimeLimitIncentiveReportHelper
import java.util.UUID
import unnamed.GoldCoinAdOverseaData
import unnamed.LogUtil2
import unnamed.MiscHelper

class OverseaIncentiveAdRequestHelper : IncentiveBaseRequestHelper() {
    companion object {
        private const val TAG = "OverseaIncentiveAdRequestHelper"
        /**
         * The id is a random UUID, an underscore and the ad unit id, for example "<uuid>_unit7",
         * so two requests for the same unit still differ.
         */
        fun createUniqueRequestId(rewardedAd: GoldCoinAdOverseaData): String {
            return "${UUID.randomUUID()}_${rewardedAd.adUnitId}"
        }
    }

    override fun createEmptyRewardVideoAdInfo(): RewardVideoAdInfo {
        return RewardVideoAdInfo(false)
    }

    override suspend fun loadDownloadAd(
        adId: String?,
        adCount: Int,
        ccpid: String?,
        accessServiceId: String,
        resType: Int,
        detailButtonGroupId: String?,
    ): AdLoadResult {
        // Returns code "-3" for any arguments, without contacting a loader.
        return AdLoadResult("-3")
    }

    override suspend fun loadRewardVideoAd(
        adId: String?,
        ccpid: String?,
        accessServiceId: String,
        resType: Int,
    ): AdLoadResult {
        // A null or empty id fails fast with code "-2" and a "400" report, before timing starts.
        if (adId.isNullOrEmpty()) {
            LogUtil2.info(TAG, "loadRewardVideoAd failed: adId is null")
            TimeLimitIncentiveReportHelper.reportOmFailVideoLoading("400")
            return AdLoadResult("-2", false)
        }
        val begin = System.currentTimeMillis()

        // A null from the loader becomes code "30013" with a "404" report. Any non-null result is
        // passed through as it is.
        val fail = GoogleAdLoader.loadTimeLimitedRewardedAd(adId, ThemeManagerApp.app)
            ?: run {
                TimeLimitIncentiveReportHelper.reportOmFailVideoLoading("404")
                AdLoadResult("30013", false)
            }
        val end = System.currentTimeMillis()

        // The logged duration covers the loader call and, on a null result, the failure report as
        // well.
        MiscHelper.logLong(end - begin, "loadRewardVideoAd costTime: ", TAG)

        return fail
    }

    suspend fun preloadTimeLimitedAd(adPositionId: String, context: Context) {
        GoogleAdLoader.preloadTimeLimitedAd(adPositionId, context)
    }


}
