/*
 * Per-target apply outcomes for launcher and unlock, both defaulting to true.
 */
package com.hihonor.android.thememanager.wallpaper.bean

data class LiveWallpaperApplyInfo(
    val applyLauncherResult: Boolean = true,
    val applyUnlockResult: Boolean = true
)
