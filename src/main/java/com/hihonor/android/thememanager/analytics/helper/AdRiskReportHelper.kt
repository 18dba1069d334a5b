/*
 * Builds an ad risk report record and sends it through the analytics reporter, using the page
 * tracker's current click as its click context.
 */
package com.hihonor.android.thememanager.analytics.helper

import unnamed.AdReportInfo
import unnamed.PageTracker
import unnamed.TrackUtils

object AdRiskReportHelper {

    fun reportAdRisk(dsType: String?, splashReportId: String? = null, deviceInfo: String? = null) {
        reportAdRiskData(dsType, splashReportId, deviceInfo)
    }

    /**
     * The fields on bu are set before buildFromClickToExposure runs. targetId and sourceId are
     * copied from the click data after that call, so the click's own ids are the final values.
     */
    private fun reportAdRiskData(dsType: String?, splashReportId: String? = null, deviceInfo: String? = null) {
        val bu = AdReportInfo().apply {
            this.dsType = dsType
            this.splashReportId = splashReportId
            this.deviceInfo = deviceInfo
            this.action = "THEME_E_209"
        }
        val clickData = ClickReportHelper.getInstance().getClickData(PageTracker.getInstance().click)
        TrackUtils.buildFromClickToExposure(clickData, bu, true)
        bu.targetId = clickData.targetId
        bu.sourceId = clickData.sourceId
        AnalyticsEventReporter.getInstance().reportData(bu, true)
    }
}
