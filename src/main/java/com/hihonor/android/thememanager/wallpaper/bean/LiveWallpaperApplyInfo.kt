package com.hihonor.android.thememanager.wallpaper.bean

/**
 * Both results default to true, so an omitted side counts as success.
 */
internal data class LiveWallpaperApplyInfo(
    val applyLauncherResult: Boolean = true,
    val applyUnlockResult: Boolean = true
)
