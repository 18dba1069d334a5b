/*
 * Implements the AMS analytics interface. Each service operation outcome is wrapped in a report
 * bean, flattened to a map and sent as one event; resultReason may be null.
 */
package com.hihonor.android.thememanager.analytics.helper

import com.hihonor.android.thememanager.analytics.bean.AmsReportBean

import commoninterface.IAmsAnalytics

import unnamed.AnalyticsUtils
import unnamed.TrackUtils

object AmsAnalyticsHelper : IAmsAnalytics {

    override fun reportAmsServiceOperation(operationType: String, operationResult: String, resultReason: String?) {
        val data = AmsReportBean(operationType, operationResult, resultReason)
        val reportData = TrackUtils.transBean2Map(data)
        AnalyticsUtils.getInstance().onOmeEvent("900001271", "900001271", reportData, false)
    }
}
