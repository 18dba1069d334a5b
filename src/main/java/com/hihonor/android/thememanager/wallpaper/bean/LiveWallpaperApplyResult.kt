/*
 * Apply outcome whose defaults are success, an empty message and source "0".
 */
package com.hihonor.android.thememanager.wallpaper.bean

data class LiveWallpaperApplyResult(
    val applyResult: Boolean = true,
    val errorMsg: String? = "",
    val errorSource: String? = "0",
)
