/*
 * Same steps as showNetworkErrorState with hasNetwork true: NETWORK_FAILED shown, defaults
 * restored, skeleton hidden.
 */
package com.hihonor.android.thememanager.themeWidget.view

/**
 * 展示网络请求失败态：提示网络失败，复位默认图与标题。
 */
@JvmName("showNetworkFailedState")
internal fun showNetworkFailedState(view: HnDailySelectionWidgetView) {
    view.showErrorState(HnDailySelectionWidgetView.ErrorState.NETWORK_FAILED)
    view.setDefaultImages()
    view.setDefaultTitle()
    view.hideSkeleton()
}
