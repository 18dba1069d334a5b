/*
 * Reports overseas CP ad load outcomes as analytics events. Each public method builds an
 * OverseaCpAdReportBean with its own status and any error details, then passes it to the private
 * sender, which turns the bean into a map, logs it and sends it through AnalyticsUtils. The object
 * keeps no state between calls, so the reports can be called in any order.
 */
package com.hihonor.android.thememanager.ads.oversea.utils

import com.hihonor.android.thememanager.ads.oversea.entity.OverseaCpAdReportBean
import java.util.UUID
import unnamed.AnalyticsUtils
import unnamed.Logger
import unnamed.TrackUtils

/**
 * 海外CP广告上报类
 */
object OverseaCpAdReportHelper {
    private const val TAG = "OverseaCpAdReportHelper"

    /**
     * Every public report goes through here. The same event id string is passed as both of the
     * first two onOmeEvent arguments, and TrackUtils builds the map that is both logged and sent.
     */
    private fun reportOverseaCpAdOmeEvent(reportBean: OverseaCpAdReportBean) {
        val data = TrackUtils.transBean2Map(reportBean)
        Logger.debug(TAG,
            "reportIncentiveOmeEvent eventId: 900001601, reportData:$data")
        AnalyticsUtils.getInstance().onOmeEvent("900001601",
            "900001601",
            data,
            true)
    }

    fun reportOmExposeOverSeaCpAd(overseaCpAdType: String) {
        // Each report gets a new random taskId, so the expose, success and failure reports for one
        // ad share no ID. The loadStatus strings mark the kind: "201" expose, "200" success, "500"
        // failure.
        reportOverseaCpAdOmeEvent(OverseaCpAdReportBean(taskId = UUID.randomUUID().toString(),
            overseaCpAdType = overseaCpAdType,
            loadStatus = "201"))
    }

    /**
     * resultCode is required, while errorCode and errorMsg default to null. Note that errorMsg is
     * stored in the bean's resultMsg field.
     */
    fun reportOmFailOverSeaCpAdLoading(
        overseaCpAdType: String,
        resultCode: String,
        errorCode: String? = null,
        errorMsg: String? = null
    ) {
        reportOverseaCpAdOmeEvent(OverseaCpAdReportBean(taskId = UUID.randomUUID().toString(),
            overseaCpAdType = overseaCpAdType,
            loadStatus = "500",
            resultCode = resultCode,
            errorCode = errorCode,
            resultMsg = errorMsg))
    }

    fun reportOmSuccessOverSeaCpAdLoading(overseaCpAdType: String) {
        reportOverseaCpAdOmeEvent(OverseaCpAdReportBean(taskId = UUID.randomUUID().toString(),
            overseaCpAdType = overseaCpAdType,
            loadStatus = "200"))
    }
}
