/*
 * Reports whether the wallpaper is in use, as IWallpaperApi.get().isRunning() returns.
 */
package com.wx.desktop.bathmos.ui.fragment

import com.wx.desktop.api.wallpaper.IWallpaperApi

/**
 * 检测壁纸是否正在使用
 */
internal suspend fun isWallpaperShow(): Boolean {
    return IWallpaperApi.get().isRunning()
}
