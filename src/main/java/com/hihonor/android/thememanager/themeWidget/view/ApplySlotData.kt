/*
 * Puts slot data on the widget view: null, empty or resource-less data shows the no-resource
 * error, otherwise the error is hidden; either way the skeleton is hidden last.
 */
package com.hihonor.android.thememanager.themeWidget.view

import android.util.Log

/**
 * 解析 dataJson 并更新到视图，完成结束态处理后加载刷新配置。
 */
@JvmName("applySlotData")
internal suspend fun applySlotData(
    view: HnDailySelectionWidgetView,
    dataJson: String?,
    targetSlotId: String?,
) {
    if (dataJson.isNullOrEmpty()) {
        view.showErrorState(HnDailySelectionWidgetView.ErrorState.NO_RESOURCE)
        view.setDefaultImages()
        view.setDefaultTitle()
    } else {
        val resources = view.parseSlotData(dataJson, targetSlotId)
        // Unlike the null case, an empty parse result keeps the current images and title.
        if (resources.isEmpty()) {
            view.showErrorState(HnDailySelectionWidgetView.ErrorState.NO_RESOURCE)
        } else {
            view.hideErrorState()
        }
    }
    view.hideSkeleton()
    Log.i("HnDailySelectionWidget", "loadDataFromMMKV completed")
    view.lastRefreshTime = System.currentTimeMillis()
    view.loadRefreshConfig()
}
