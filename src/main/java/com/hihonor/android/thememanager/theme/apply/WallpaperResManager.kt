/*
 * Lets the BaseManager flow describe a wallpaper: setWallpaperRes must run first to store a
 * WallPaperInfo, which the title, designer and version overrides then read.
 */
package com.hihonor.android.thememanager.theme.apply

import android.content.Context
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.WallPaperInfo

object WallpaperResManager : BaseManager() {

    private const val TAG = "WallpaperResManager"

    private val mContext: Context by lazy { ThemeManagerApp.getApp() }

    /**
     * Stays null until setWallpaperRes runs, so each getter falls back to an empty string.
     */
    private var mWallpaperInfo: WallPaperInfo? = null

    override fun getMethodType() = "wallpaper"

    override fun getTitle() = mWallpaperInfo?.title ?: ""

    override fun getDesigner() = mWallpaperInfo?.designer ?: ""

    override fun getVersion() = mWallpaperInfo?.version ?: ""

    override fun getAodModeSupported() = ""

    override fun handleApplyResult(isSuccess: Boolean) {
    }

    override fun isNeedExportTheme() = false

    fun setWallpaperRes(wallpaperInfo: WallPaperInfo): WallpaperResManager {
        mWallpaperInfo = wallpaperInfo
        // Replaces any earlier wallpaper and returns the singleton so callers can chain.
        return WallpaperResManager
    }

}
