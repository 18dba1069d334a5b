/*
 * Flattens a UDID report bean into a map, logs it at debug level and sends it as one analytics
 * event.
 */
package com.hihonor.android.thememanager.analytics.helper

import com.hihonor.android.thememanager.analytics.bean.UDIDReportBean

import unnamed.AnalyticsUtils
import unnamed.LogUtil
import unnamed.TrackUtils

object CommonHeaderMetricsHelper {
    private const val TAG = "CommonHeaderMetricsHelp"

    fun reportUDIDEvent(udidReportBean: UDIDReportBean) {
        LogUtil.info(TAG, "reportUDIDEmptyEvent")
        val stringStringMap: LinkedHashMap<String, String> = TrackUtils.transBean2Map(udidReportBean)
        LogUtil.debug(TAG, "reportUDIDEmptyEvent reportData:$stringStringMap")
        AnalyticsUtils.getInstance().onOmeEvent("6000060", "6000060", stringStringMap, false)
    }
}
