/*
 * Applies the launcher module of a DIY theme and, unless wallpaper apply is forbidden, the
 * wallpapers along with it. Before converting, it copies the launcher color rules for the icon and
 * other-card modules that are not in this apply from the live skin into the origin DIY cache. It
 * then converts the launcher skin and records the launcher path, and the wallpaper path when
 * wallpapers are applied, in applyDiyModulePath.
 */
package com.hihonor.android.thememanager.theme.apply.source

import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.apply.convert.DiyApplyConstants
import com.hihonor.android.thememanager.common.CustomizedUtils
import com.hihonor.android.thememanager.common.ThemeConstants
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.ThemeInfo
import unnamed.CommonHelper
import unnamed.LauncherColorMappings
import unnamed.LogUtil
import unnamed.ThemeConvertHelper

internal suspend fun DiyApplySource.applyLauncher(applyDiyModule: Int, themeInfo: ThemeInfo) {
    // The save runs when icons or other cards are missing from applyDiyModule. For example, if
    // icons are present but other cards are absent, only the other-card rules are converted.
    if (!DiyApplyConstants.hasIcon(applyDiyModule) || !DiyApplyConstants.hasOtherCard(applyDiyModule)) {
        val fromPath = CommonHelper.concat(ThemeConstants.PATH_DATA_SKIN, "com.hihonor.android.launcher")
        val toPath = CommonHelper.concat(DiyApplyConstants.originDiyCache, "com.hihonor.android.launcher")
        val iconRules: MutableList<String?> = ArrayList()
        if (!DiyApplyConstants.hasIcon(applyDiyModule)) {
            iconRules.addAll(LauncherColorMappings.ICON_CONVERT_LAUNCHER_COLOR)
        }
        if (!DiyApplyConstants.hasOtherCard(applyDiyModule)) {
            iconRules.addAll(LauncherColorMappings.OTHER_CARD_CONVERT_LAUNCHER_COLOR)
        }
        ThemeConvertHelper.convertSpecialColor(fromPath, toPath, iconRules)
    }
    ThemeConvertHelper.convertThemeToMagic("com.hihonor.android.launcher")
    applyDiyModulePath.add(ThemeConstants.PATH_DATA_SKIN + "com.hihonor.android.launcher")
    // When wallpaper apply is forbidden, the user sees only a toast, and the wallpaper path is not
    // added to applyDiyModulePath.
    if (CustomizedUtils.forbidWpApply) {
        LogUtil.info("DiyApplySource", "applyUnlock for ecota device")
        ThemeHelper.showToast(ThemeManagerApp.app, R.string.forbid_wallpaper_apply)
    } else {
        fileCopy("wallpaper")
        applyUnlockWallpaper(themeInfo)
        applyThemeWallpaper(themeInfo)
        applyDiyModulePath.add(ThemeConstants.PATH_DATA_SKIN_WALLPAPER)
    }
    LogUtil.info("DiyApplySource", "applyLauncher finish")
}
