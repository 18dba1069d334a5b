/*
 * Requests incentive ads for the China region. Each load first checks its input, then sends an ad
 * risk check built from the OAID, ad SDK app id, signature, user agent, cached device info and a
 * timestamp. Only when that check is accepted does it hand off to the picture-text or reward-video
 * loader. Every refusal is reported through the time-limit incentive report helper and returned as
 * an AdLoadResult carrying a string code instead of being thrown.
 */
package com.hihonor.android.thememanager.incentive.request

import android.text.TextUtils

import com.hihonor.adsdk.base.api.reward.RewardExpressAd
import com.hihonor.android.thememanager.ads.data.AdLoadResult
import com.hihonor.android.thememanager.ads.loader.PictureTextLoader
import com.hihonor.android.thememanager.ads.loader.RewardVideoAdLoader
import com.hihonor.android.thememanager.analytics.helper.AdRiskReportHelper
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.app.other.EnvConfigManager
import com.hihonor.android.thememanager.hitop.OnlineConfigData
import com.hihonor.android.thememanager.incentive.IncentiveCommonManager
import com.hihonor.android.thememanager.incentive.data.RewardVideoAdInfo
import com.hihonor.android.thememanager.incentive.utils.TimeLimitIncentiveReportHelper
import com.hihonor.android.thememanager.riskmanagement.AdRiskManager
import com.hihonor.android.thememanager.riskmanagement.DeviceInfoCache
import com.hihonor.android.thememanager.riskmanagement.bean.AdRiskReq
import com.hihonor.android.thememanager.utils.getUserAgent

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

import unnamed.LogUtil

class ChinaIncentiveAdRequestHelper : IncentiveBaseRequestHelper() {
    private val pictureAdLoader: PictureTextLoader = PictureTextLoader()
    private val videoAdLoader: RewardVideoAdLoader = RewardVideoAdLoader()

    /**
     * Formats reqTime for the risk request as year-month-day hour:minute:second in the device's
     * default locale, and both load methods share this one instance.
     */
    val sdf: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    /**
     * Overrides the base hook with a RewardVideoAdInfo built from the flag true.
     */
    override fun createEmptyRewardVideoAdInfo(): RewardVideoAdInfo {
        return RewardVideoAdInfo(true)
    }

    /**
     * Loads picture-text ads for download tasks. It returns "-2" for bad input, which is reported
     * as "400", and "30014" when the risk check is refused. Otherwise the result comes straight
     * from pictureAdLoader.
     */
    override suspend fun loadDownloadAd(adId: String?, adCount: Int, ccpid: String?, accessServiceId: String, resType: Int, detailButtonGroupId: String?): AdLoadResult {
        // TextUtils.isEmpty is true for both null and "", and that is what lets the later adId!!
        // hold. An adCount of 0 or below is also rejected, so adId "x" with adCount 0 returns
        // "-2".
        if (TextUtils.isEmpty(adId) || adCount <= 0) {
            LogUtil.info(TAG, "loadDownloadAd failed: adId or adCount invalid:$adId:$adCount")
            TimeLimitIncentiveReportHelper.reportOmFailDownloadTaskLoading("400")
            TimeLimitIncentiveReportHelper.reportOyFailDownloadTaskLoading("400", "", "", detailButtonGroupId, resType)
            return AdLoadResult("-2")
        }

        val finalOaid = IncentiveCommonManager.getOaid()
        val adv = EnvConfigManager.getAdSdkAppId()

        // Values missing from the caches fall back to empty strings instead of failing, so a null
        // DeviceInfoCache value is sent as "". Both methods fix adType at 0.
        val adRiskReq = AdRiskReq(
            sign = OnlineConfigData.sign(),
            mediaId = adv,
            adUnitId = adId!!,
            adType = 0,
            honorOaid = finalOaid,
            ua = getUserAgent(ThemeManagerApp.getApp()),
            deviceInfo = DeviceInfoCache.get() ?: "",
            resId = accessServiceId,
            reqTime = sdf.format(Date())
        )

        val riskRespInfo = AdRiskManager.checkAdRisk(adRiskReq)
        // The risk report goes out with a fresh random UUID on every call, before the decision is
        // read, so it is sent whether or not the check passes.
        AdRiskReportHelper.reportAdRisk("THEME_ADP_EVENTS", UUID.randomUUID().toString(), DeviceInfoCache.get() ?: "")

        if (!AdRiskManager.isRiskAccept(riskRespInfo)) {
            LogUtil.info(TAG, "Ad risk control not pass, do not show ad")
            // A null risk response still gives an empty result code, while decision and info are
            // passed through as null.
            TimeLimitIncentiveReportHelper.reportOmFailDownloadTaskLoading(riskRespInfo?.resultCode ?: "", riskRespInfo?.decision, riskRespInfo?.info)
            TimeLimitIncentiveReportHelper.reportOyFailDownloadTaskLoading(riskRespInfo?.resultCode ?: "", riskRespInfo?.decision, riskRespInfo?.info, detailButtonGroupId, resType)
            return AdLoadResult("30014")
        } else {
            // The resource type becomes the category string, so resType 3 gives "3".
            val firstCategory = resType.toString()
            return pictureAdLoader.loadAdWithResult(adId, 1, adCount, 0L, ccpid, firstCategory, accessServiceId, resType)
        }
    }

    /**
     * Follows the same flow as loadDownloadAd for reward videos, with three differences: there is
     * no count check, only the OM failure report is sent, and the result may be null as returned
     * by videoAdLoader.
     */
    override suspend fun loadRewardVideoAd(adId: String?, ccpid: String?, accessServiceId: String, resType: Int): AdLoadResult? {
        if (TextUtils.isEmpty(adId)) {
            LogUtil.info(TAG, "loadRewardVideoAd failed: adId is null")
            TimeLimitIncentiveReportHelper.reportOmFailVideoLoading("400")
            return AdLoadResult("-2")
        }

        val finalOaid = IncentiveCommonManager.getOaid()
        val adv = EnvConfigManager.getAdSdkAppId()

        val adRiskReq = AdRiskReq(
            sign = OnlineConfigData.sign(),
            mediaId = adv,
            adUnitId = adId!!,
            adType = 0,
            honorOaid = finalOaid,
            ua = getUserAgent(ThemeManagerApp.getApp()),
            deviceInfo = DeviceInfoCache.get() ?: "",
            resId = accessServiceId,
            reqTime = sdf.format(Date())
        )

        val riskRespInfo = AdRiskManager.checkAdRisk(adRiskReq)
        AdRiskReportHelper.reportAdRisk("THEME_ADP_EVENTS", UUID.randomUUID().toString(), DeviceInfoCache.get() ?: "")

        return if (!AdRiskManager.isRiskAccept(riskRespInfo)) {
            LogUtil.info(TAG, "Ad risk control not pass, do not show ad")
            TimeLimitIncentiveReportHelper.reportOmFailVideoLoading(riskRespInfo?.resultCode ?: "", riskRespInfo?.decision, riskRespInfo?.info)
            AdLoadResult("30014")
        } else {
            val firstCategory = resType.toString()
            videoAdLoader.loadAd(adId, ccpid, firstCategory, accessServiceId)
        }
    }


    companion object {
        private const val TAG = "ChinaIncentiveAdRequestHelper"
        /**
         * Joins the ad's request id and ad id with an underscore, so request id "r1" and ad id
         * "a9" give "r1_a9".
         */
        fun createUniqueRequestId(rewardAd: RewardExpressAd): String {
            return "${rewardAd.getRequestId()}_${rewardAd.adId}"
        }
    }
}
