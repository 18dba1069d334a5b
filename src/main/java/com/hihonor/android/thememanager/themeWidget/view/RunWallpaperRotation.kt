/*
 * Hands wallpaper rotation straight to the view's rotateWallpapers method.
 */
package com.hihonor.android.thememanager.themeWidget.view

/**
 * 执行壁纸轮播更新。
 */
@JvmName("runWallpaperRotation")
internal fun runWallpaperRotation(view: HnDailySelectionWidgetView) {
    view.rotateWallpapers()
}
