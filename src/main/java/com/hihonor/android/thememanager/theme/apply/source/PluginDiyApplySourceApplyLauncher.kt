/*
 * Applies the launcher and wallpaper parts of a DIY theme. When icons or other cards are missing
 * from the applied modules, it converts launcher colors with the matching mappings and copies the
 * launcher resource into wallpaper. It then records the launcher skin path. Unless wallpaper
 * changes are forbidden, it copies wallpapers, applies the unlock and theme wallpapers and records
 * the wallpaper path; otherwise it only shows a toast.
 */
package com.hihonor.android.thememanager.theme.apply.source

import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.apply.convert.DiyApplyConstants
import com.hihonor.android.thememanager.common.CustomizedUtils
import com.hihonor.android.thememanager.common.ThemeConstants
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.theme.apply.ThemeResManager

import unnamed.CommonHelper
import unnamed.LauncherColorMappings
import unnamed.LogUtil2
import unnamed.ThemeConvertHelper

internal suspend fun PluginDiyApplySource.applyLauncherWork(applyDiyModule: Int, themeInfo: ThemeInfo) {
    // Example: a module set with icon but without other card enters, and convertList gets only the
    // other-card mappings; with both present the block is skipped.
    if (!DiyApplyConstants.hasIcon(applyDiyModule) || !DiyApplyConstants.hasOtherCard(applyDiyModule)) {
        val iconName = "com.hihonor.android.launcher"
        val launcherPath = CommonHelper.concat(DiyApplyConstants.systemThemeCache, iconName)
        ThemeResManager.copyThemeFileToLocal(iconName, launcherPath)
        val originIconName = CommonHelper.concat(DiyApplyConstants.originDiyCache, iconName)
        val convertList = mutableListOf<String>()
        if (!DiyApplyConstants.hasIcon(applyDiyModule)) {
            convertList.addAll(LauncherColorMappings.ICON_CONVERT_LAUNCHER_COLOR)
        }
        if (!DiyApplyConstants.hasOtherCard(applyDiyModule)) {
            convertList.addAll(LauncherColorMappings.OTHER_CARD_CONVERT_LAUNCHER_COLOR)
        }

        // The system copy comes first here and the DIY cache entry second; the list may hold both
        // mapping sets.
        ThemeConvertHelper.convertSpecialColor(launcherPath, originIconName, convertList)
        fileCopy(sourceName = "com.hihonor.android.launcher", targetName = "wallpaper")
    }
    // Recorded in both branches, even when the conversion block was skipped.
    applyDiyModulePath.add(ThemeConstants.PATH_DATA_SKIN + "com.hihonor.android.launcher")
    // When forbidden, no wallpaper is copied or applied and the wallpaper path is not recorded.
    if (CustomizedUtils.forbidWpApply) {
        LogUtil2.info("DiyApplySource", "applyUnlock for ecota device")
        ThemeHelper.showToast(ThemeManagerApp.app, R.string.no_right_to_change_lockscreen_wallpaper)
    } else {
        addDeleteFile("wallpaper")
        fileCopy(sourceName = "wallpaper", targetName = "wallpaper")
        // The unlock wallpaper is applied before the theme wallpaper.
        applyUnlockWallpaper(themeInfo)
        applyThemeWallpaper(themeInfo)
        applyDiyModulePath.add(ThemeConstants.PATH_DATA_SKIN_WALLPAPER)
    }
    LogUtil2.info("DiyApplySource", "applyLauncher finish")
}
