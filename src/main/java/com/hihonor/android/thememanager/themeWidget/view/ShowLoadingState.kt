/*
 * Switches the view to loading: skeleton shown, any error state cleared.
 */
package com.hihonor.android.thememanager.themeWidget.view

/**
 * 显示加载态：显示骨架屏、隐藏错误态。
 */
@JvmName("showLoadingState")
internal fun showLoadingState(view: HnDailySelectionWidgetView) {
    view.showSkeleton()
    view.hideErrorState()
}
