/*
 * Sends feedback analytics events: each public method packs its arguments into a FeedBackReport
 * and passes it to reportData, which turns the report into a map, merges in the exposure data for
 * the page PageTracker currently reports, with that data's action set to the same action, and
 * fires the event under the action name.
 */
package com.hihonor.android.thememanager.logic.recommend.utils

import com.hihonor.android.thememanager.analytics.helper.ExposureReporter
import com.hihonor.android.thememanager.logic.label.entity.FeedBackReport

import unnamed.AdReportInfo
import unnamed.AnalyticsUtils
import unnamed.PageTracker
import unnamed.TrackUtils

/**
 * 埋点工具类
 *
 */
object FeedBackReportUtil {
    private fun reportData(act: String, needReportInfo: FeedBackReport) {
        val valueData = TrackUtils.transBean2Map(needReportInfo)
        val pageName = PageTracker.getInstance().getPage()
        val page: AdReportInfo =
            ExposureReporter.getInstance().getExposureData(pageName)
        page.action = act
        // Page fields are merged after the report fields, so the page value wins on any key the
        // two maps share.
        valueData.putAll(TrackUtils.transBean2Map(page))
        AnalyticsUtils.getInstance().onEvent(0, act, valueData)
    }

    /**
     * viewId is stored as maskViewId; viewId and tagIdS stay null when the caller omits them.
     */
    fun backDialogReport(action: String, resId: Int,viewId:Int?=null,tagIdS:List<String>?=null) {
        val needReportInfo =
            FeedBackReport(
                resId = resId,
                maskViewId = viewId,
                tagIdS = tagIdS
            )
        reportData(action, needReportInfo)
    }
    fun longClickReport(action: String, resId: Int,viewId:Int?=null) {
        // Positional arguments: this relies on FeedBackReport taking resId first and maskViewId
        // second.
        val needReportInfo = FeedBackReport(
            resId,
            viewId
        )
        reportData(action, needReportInfo)
    }

    /**
     * Only resId is set; every other FeedBackReport field keeps its default.
     */
    fun backPopReport(action: String, resId: Int) {
        val needReportInfo =
            FeedBackReport(
                resId = resId
            )
        reportData(action, needReportInfo)
    }

}
