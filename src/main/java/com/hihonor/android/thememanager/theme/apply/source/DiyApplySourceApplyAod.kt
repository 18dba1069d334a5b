/*
 * Applies the AOD module of a DIY theme. It copies the theme's preview into the skin preview
 * folder and, when AOD is enabled in settings, records the theme as the current one and starts the
 * AOD service, passing the package file hash as the version code. The skin AOD path is added to
 * applyDiyModulePath in every case.
 */
package com.hihonor.android.thememanager.theme.apply.source

import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.common.ThemeConstants
import com.hihonor.android.thememanager.common.ThemeInfo
import unnamed.AodSettings
import unnamed.FileHashUtil
import unnamed.LogUtil
import unnamed.ThemeApplyHelper2

internal suspend fun DiyApplySource.applyAod(theme: ThemeInfo) {
    val previewImage = theme.getPreviewImage("aod")
    // The block runs when the copy succeeds and a preview file exists, or when the theme lists
    // supported AOD modes even if it has no preview.
    if ((fileCopy("com.hihonor.aod") && FileUtil2.isFileExists(previewImage)) || !theme.getAodModeSupportedInTheme().isNullOrEmpty()) {
        previewImage?.let {
            FileUtil2.copyFile(it, "${ThemeConstants.PATH_DATA_SKIN_PREVIEW}${ThemeConstants.SLASH}preview_aod_0.jpg")
        }
        val versionCode = FileHashUtil.getFileHash(theme.packagePath)
        if (AodSettings.settingAodEnable()) {
            AodSettings.updateCurrentAod(previewImage, theme.title, theme.cnTitle)
            ThemeApplyHelper2.updateAodInfoToSecureSettings(theme)
            val isAdaptive = isLocalAod(theme.aodModeSupported)
            // When isLocalAod accepts the theme's mode list, null is passed to the service instead
            // of the list.
            val aodModeSupported = if (isAdaptive) null else theme.aodModeSupported
            AodSettings.startAodService("com.hihonor.aod.action.AOD_THEME_EXTRA", theme.title, theme.cnTitle, versionCode, 0, aodModeSupported)
        }
    }
    applyDiyModulePath.add(ThemeConstants.PATH_DATA_SKIN_AOD)
    LogUtil.info("DiyApplySource", "applyAod finish")
}
