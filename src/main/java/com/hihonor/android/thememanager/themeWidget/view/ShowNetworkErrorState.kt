/*
 * Shows a network error, resets default images and title, and hides the skeleton.
 */
package com.hihonor.android.thememanager.themeWidget.view

/**
 * 展示网络异常态：无网时展示无网，否则展示网络失败，并复位默认图与默认标题。
 */
@JvmName("showNetworkErrorState")
internal fun showNetworkErrorState(view: HnDailySelectionWidgetView, hasNetwork: Boolean) {
    // false gives NO_NETWORK; true means connected but failed, giving NETWORK_FAILED.
    if (!hasNetwork) {
        view.showErrorState(HnDailySelectionWidgetView.ErrorState.NO_NETWORK)
    } else {
        view.showErrorState(HnDailySelectionWidgetView.ErrorState.NETWORK_FAILED)
    }
    view.setDefaultImages()
    view.setDefaultTitle()
    view.hideSkeleton()
}
