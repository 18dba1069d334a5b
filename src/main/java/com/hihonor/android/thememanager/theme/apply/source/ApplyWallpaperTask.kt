/*
 * Suspending wrapper around ApplyManager.applyWallpaper, started on the IO dispatcher alongside
 * the other post-system-apply tasks.
 */
package com.hihonor.android.thememanager.theme.apply.source

import com.hihonor.android.thememanager.theme.apply.ApplyInfo
import com.hihonor.android.thememanager.theme.apply.ApplyManager

internal suspend fun applyWallpaperTask(applyInfo: ApplyInfo) {
    ApplyManager.applyWallpaper(applyInfo)
}
