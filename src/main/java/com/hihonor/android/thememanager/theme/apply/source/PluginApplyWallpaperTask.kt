/*
 * Suspending wrapper calling applyWallpaper on the supplied PluginApplyManager, mirroring
 * applyWallpaperTask but with a caller-supplied manager.
 */
package com.hihonor.android.thememanager.theme.apply.source

import com.hihonor.android.thememanager.theme.apply.ApplyInfo
import com.hihonor.android.thememanager.theme.apply.PluginApplyManager

internal suspend fun pluginApplyWallpaperTask(
    applyManager: PluginApplyManager,
    applyInfo: ApplyInfo
) {
    applyManager.applyWallpaper(applyInfo)
}
