/*
 * Turns each emission of the loading flow into a view change on WidgetDetailChooseActivity. Status
 * 0 shows the loading view, and every other status shows the load-failed view.
 */
package com.hihonor.android.thememanager.themeWidget.activity

import com.hihonor.android.thememanager.themeWidget.entity.Resource

import kotlinx.coroutines.flow.FlowCollector

import unnamed.LogHelper

class LoadingStatusCollector(private val activity: WidgetDetailChooseActivity) :
    FlowCollector<Resource<*>> {
    override suspend fun emit(value: Resource<*>) {

        val status = value.status
        LogHelper.infoWithValue(status, "widgetCardListLoadingFlow collect --- status: ", "WidgetDetailChooseActivity_TAG")
        // status 0: still loading
        if (status == 0) {
            activity.showLoadingView()
        } else {
            // Any non-zero status lands here, not just one error value.
            activity.showLoadFailedView()
        }
    }
}
