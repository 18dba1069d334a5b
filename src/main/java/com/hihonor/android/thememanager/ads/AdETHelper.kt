/*
 * Builds ad click and exposure reports for detail-page ad cards and uploads them through
 * ClickReportHelper. onAdClickReport gives each report a new random task id and a fixed text
 * display type. It then hands off to the overload that copies the card's ids and metadata into an
 * AdReportInfo. That overload calls the single-argument overload, which does the upload.
 */
package com.hihonor.android.thememanager.ads

import com.hihonor.android.thememanager.ads.data.DetailAdCardInfo
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import unnamed.AdReportInfo
import java.util.UUID

object AdETHelper {
    const val TAG = "AdETHelper"

    /**
     * Action codes for detail-page ads, passed in as the action argument.
     */
    const val DETAIL_EXPOSURE = "884019000002"   // 曝光打点
    const val DETAIL_CLICK = "884019002001"      // 点击打点
    const val DETAIL_LOAD_STATUS = "884019001005"  // 加载状态打点

    fun adEventEmit(
        staDataInfo: AdReportInfo
    ) {
        ClickReportHelper.getInstance().uploadClickPoint(staDataInfo)
    }

    /**
     * Copies the service id, ad id, slot id, resource type, button group id and impression time
     * from the card into one report.
     */
    fun adEventEmit(
        action: String,
        taskId: String?,
        detailAdCardInfo: DetailAdCardInfo,
        eventType: String?,
        reportEvenType: String?,
        adDisplayType: String?,
        ad_close_type: String?
    ) {
        val staDataInfo = AdReportInfo()
        staDataInfo.apply {
            this.action = action
            this.taskId = taskId
            this.reportEventType = reportEvenType
            this.resId = detailAdCardInfo.serviceId
            this.eventType = eventType
            this.adId = detailAdCardInfo.adData.adId
            this.adSlotId = detailAdCardInfo.adPositionId
            this.adDisplayType = adDisplayType
            this.adCloseType = ad_close_type
            // resType is sent as its string form, so a resType of 3 is reported as "3".
            this.resType = detailAdCardInfo.resType.toString()
            this.detailButtonGroupId = detailAdCardInfo.detailButtonGroupId
            this.impTime = detailAdCardInfo.impTime
        }
        adEventEmit(staDataInfo)
    }

    /**
     * Does nothing when detailAdCardInfo is null. Otherwise every call gets its own UUID task id,
     * and the display type is always "1", taken from AD_DISPLAY_TYPE_TEXT.
     */
    fun onAdClickReport(
        action: String,
        eventType: String? = null,
        reportEventType: String? = null,
        adCloseType: String? = null,
        detailAdCardInfo: DetailAdCardInfo? = null
    ) {
        detailAdCardInfo?.let {
            adEventEmit(
                action,
                UUID.randomUUID().toString(),
                detailAdCardInfo,
                eventType,
                reportEventType,
                AdConstants.AD_DISPLAY_TYPE_TEXT.toString(),
                adCloseType
            )
        }
    }
}
