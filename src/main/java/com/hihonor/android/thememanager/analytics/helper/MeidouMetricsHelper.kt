/*
 * Three report methods each turn a MeidouReportBean into a string map with
 * TrackUtils.transBean2Map and send it under their own id: 6000051 for task load, 6000056 for gold
 * coin refresh and 6000052 for reward. Which fields are reported depends only on the bean and that
 * conversion. The info log names just the event, and the full map is written only at debug level.
 * None of the methods catch exceptions.
 */
package com.hihonor.android.thememanager.analytics.helper

import com.hihonor.android.thememanager.analytics.bean.MeidouReportBean

import unnamed.AnalyticsUtils
import unnamed.LogUtil
import unnamed.TrackUtils

object MeidouMetricsHelper {
    private const val TAG = "MeidouMetricsHelper"

    fun reportMeidouTaskLoadEvent(meidouReportBean: MeidouReportBean) {
        LogUtil.info(TAG, "reportMeidouTaskLoadEvent")
        // The map comes straight from the bean conversion, with no fields added or removed here.
        val reportData: LinkedHashMap<String, String?> = TrackUtils.transBean2Map(meidouReportBean)
        LogUtil.debug(TAG, "reportMeidouTaskLoadEvent reportData:$reportData")
        AnalyticsUtils.getInstance().onOmeEvent(
            "6000051",
            "6000051",
            reportData,
            false
        )
    }

    fun reportGoldCoinInfoRefreshEvent(meidouReportBean: MeidouReportBean) {
        LogUtil.info(TAG, "reportGoldCoinInfoRefreshEvent")
        // This uses the same bean type as the task-load report but sends it under a different id.
        val reportData: LinkedHashMap<String, String?> = TrackUtils.transBean2Map(meidouReportBean)
        LogUtil.debug(TAG, "reportGoldCoinInfoRefreshEvent reportData:$reportData")
        AnalyticsUtils.getInstance().onOmeEvent(
            "6000056",
            "6000056",
            reportData,
            false
        )
    }

    fun reportMeidouRewardEvent(meidouReportBean: MeidouReportBean) {
        LogUtil.info(TAG, "reportMeidouRewardEvent")
        // The id is the only difference between this method and the two above.
        val reportData: LinkedHashMap<String, String?> = TrackUtils.transBean2Map(meidouReportBean)
        LogUtil.debug(TAG, "reportMeidouRewardEvent reportData:$reportData")
        AnalyticsUtils.getInstance().onOmeEvent(
            "6000052",
            "6000052",
            reportData,
            false
        )
    }
}
