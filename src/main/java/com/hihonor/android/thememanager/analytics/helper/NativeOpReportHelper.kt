/*
 * Reports native ad loading outcomes as OM events. Each public method packs its arguments into a
 * NativeReportBean. reportNativeOmeEvent turns that bean into a map with TrackUtils, logs it at
 * debug level and sends it through AnalyticsUtils under event id "6000067". Failures carry a
 * result code and error details with "500" as the bean's last argument; successes carry a cache
 * status with "201".
 */
package com.hihonor.android.thememanager.analytics.helper

import com.hihonor.android.thememanager.analytics.bean.NativeReportBean
import unnamed.AnalyticsUtils
import unnamed.LogUtil2
import unnamed.TrackUtils

object NativeOpReportHelper {
    private const val TAG = "NativeOpReportHelper"

    /**
     * The same eventId is passed as both of the first two onOmeEvent arguments. Both callers here
     * leave it at its default.
     */
    private fun reportNativeOmeEvent(
        reportBean: NativeReportBean,
        eventId: String = "6000067"
    ) {
        val reportData = TrackUtils.transBean2Map(reportBean)
        LogUtil2.debug(TAG, "reportNativeOmeEvent eventId: $eventId, reportData:$reportData")
        AnalyticsUtils.getInstance().onOmeEvent(
            eventId,
            eventId,
            reportData,
            true
        )
    }

    fun reportOmFailNativeLoading(
        adType: String,
        countryAreaGroupId: String?,
        resultCode: String,
        errorCode: String? = null,
        errorMsg: String? = null,
        requestUniqueId: String? = null
    ) {
        reportNativeOmeEvent(
            NativeReportBean(
                adType, countryAreaGroupId, requestUniqueId, resultCode,
                errorCode, errorMsg, null, "500"
            )
        )
    }

    fun reportOmSuccessNativeLoading(
        adType: String,
        countryAreaGroupId: String?,
        requestUniqueId: String? = null,
        adFrom: String? = null
    ) {
        // "0" marks an ad served from cache, "1" a realtime one
        val cacheStatus = when (adFrom) {
            "cache" -> "0"
            "realtime" -> "1"
            else -> null
        }
        reportNativeOmeEvent(
            NativeReportBean(
                adType, countryAreaGroupId, requestUniqueId,
                null, null, null, cacheStatus, "201"
            )
        )
    }

}
