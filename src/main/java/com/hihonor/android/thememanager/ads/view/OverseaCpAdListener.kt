/*
 * Receives one ad's callbacks from the ad SDK and reports them through shared helpers, using the
 * detail card info supplied when the card's update attached this listener. A click records the
 * click time for the ad position, when one is set, and sends a click event. An impression sends an
 * exposure event plus a separate OM exposure report. Close, skip and failed impressions are only
 * logged.
 */
package com.hihonor.android.thememanager.ads.view

import com.hihonor.adsdk.oversea.base.callback.AdListener
import com.hihonor.android.thememanager.ads.AdOverseaETHelper
import com.hihonor.android.thememanager.ads.AdTimeManager
import com.hihonor.android.thememanager.ads.data.OverSeaDetailAdCardInfo
import com.hihonor.android.thememanager.ads.oversea.utils.OverseaCpAdReportHelper

import unnamed.LogUtil2

/**
 * 详情推广卡广告监听器
 *
 * 通过 OverSeaDetailAdCardInfo 统一获取上下文信息。
 *
 * @param detailAdCardInfo 详情页广告信息（包含扩展字段）
 */
class OverseaCpAdListener(private val detailAdCardInfo: OverSeaDetailAdCardInfo) : AdListener() {

    override fun onAdClicked() {
        LogUtil2.info(TAG, "loadOverseaNativeAd onAdClicked")
        // 记录广告位点击时间
        val adPositionId = detailAdCardInfo.adPositionId
        // Without a position id the click time is not recorded, but the click event is still
        // reported.
        if (adPositionId != null) {
            AdTimeManager.recordClickTime(adPositionId)
        }
        AdOverseaETHelper.onAdClickReport(
            "884012002001",
            "2",
            "2",
            detailAdCardInfo = detailAdCardInfo
        )
    }

    override fun onAdClosed() {
        LogUtil2.info(TAG, "loadOverseaNativeAd onAdClosed")
    }

    override fun onAdImpression() {
        LogUtil2.info(TAG, "loadOverseaNativeAd onAdImpression")
        AdOverseaETHelper.onAdClickReport(
            "884012000002",
            "0",
            "1",
            detailAdCardInfo = detailAdCardInfo
        )
        // Each impression also sends this report, with a fixed argument that does not depend on
        // the card info.
        OverseaCpAdReportHelper.reportOmExposeOverSeaCpAd("2")
    }

    override fun onAdImpressionFailed(errCode: Int, msg: String?) {
        LogUtil2.info(TAG, "loadOverseaNativeAd onAdImpressionFailed:$errCode:$msg")
    }

    override fun onAdSkip(type: Int) {
        LogUtil2.info(TAG, "loadOverseaNativeAd onAdSkip")
    }

    companion object {
        private const val TAG = "OverseaCpAdCardWallpaperView"
    }
}
