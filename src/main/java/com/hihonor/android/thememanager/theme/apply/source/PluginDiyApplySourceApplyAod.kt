/*
 * Applies the AOD part of a DIY theme, as an extension of PluginDiyApplySource. The copy result,
 * the preview file and the theme's declared AOD modes decide whether deletion is registered and
 * the preview copied. The current AOD is updated only when the AOD setting is on, and the AOD skin
 * path is always recorded.
 */
package com.hihonor.android.thememanager.theme.apply.source

import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.common.ThemeConstants
import com.hihonor.android.thememanager.common.ThemeInfo

import unnamed.AodSettings
import unnamed.LogUtil2

internal suspend fun PluginDiyApplySource.applyAodWork(theme: ThemeInfo) {
    val fileName = theme.getPreviewImage("aod")
    // Applied when the AOD resources were copied together with a preview, or the theme declares supported AOD modes
    val skip = if (!fileCopy(sourceName = "com.hihonor.aod", targetName = "aod")) {
        theme.getAodModeSupportedInTheme().isNullOrEmpty()
    } else {
        !FileUtil2.isFileExists(fileName) && theme.getAodModeSupportedInTheme().isNullOrEmpty()
    }
    if (!skip) {
        addDeleteFile("aod")
        fileCopy(sourcePath = fileName, targetName = "aod", targetChild = "preview")
        if (AodSettings.settingAodEnable()) {
            AodSettings.updateCurrentAod(fileName, theme.title, theme.cnTitle)
        }
    }
    // Added even when skip is true.
    applyDiyModulePath.add(ThemeConstants.PATH_DATA_SKIN_AOD)
    LogUtil2.info("DiyApplySource", "applyAod finish")
}
