/*
 * Applies the icon module of a DIY theme. It copies the large and small icon previews and, when
 * the launcher module is not part of this apply, restores the icon-related launcher colors. It
 * then updates icon module info and the settings record, turns themed icons off, and adds the skin
 * icons path to applyDiyModulePath.
 */
package com.hihonor.android.thememanager.theme.apply.source

import com.hihonor.android.thememanager.apply.convert.DiyApplyConstants
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.common.ThemeConstants
import com.hihonor.android.thememanager.common.ThemeInfo
import unnamed.CommonHelper
import unnamed.DiyHelper
import unnamed.IconCopyHelper
import unnamed.LauncherColorMappings
import unnamed.LogUtil
import unnamed.ModuleInfoHelper
import unnamed.ThemeConvertHelper
import unnamed.ThemeTool

internal suspend fun DiyApplySource.applyIcon(theme: ThemeInfo, applyDiyModule: Int) {
    val previewImage = theme.getPreviewImage("icons")
    if (fileCopy("icons") && FileUtil2.isFileExists(previewImage)) {
        FileUtil2.copyFile(previewImage, "${ThemeConstants.PATH_DATA_SKIN_PREVIEW}${ThemeConstants.SLASH}preview_icons_0.jpg")
        // The small preview is found next to the large one by swapping the file name, so
        // .../preview_icons_0.jpg becomes .../icon_small.jpg, and it is skipped if it does not
        // exist.
        val previewSmall = previewImage!!.replace("preview_icons_0.jpg", "icon_small.jpg")
        if (FileUtil2.isFileExists(previewSmall)) {
            FileUtil2.copyFile(previewSmall, "${ThemeConstants.PATH_DATA_SKIN_PREVIEW}${ThemeConstants.SLASH}icon_small.jpg")
        }
    }
    // This conversion runs from the origin DIY cache into the live launcher skin, which is the
    // reverse of the direction used in applyLauncher.
    if (!DiyApplyConstants.hasLauncher(applyDiyModule)) {
        ThemeConvertHelper.convertSpecialColor(
            CommonHelper.concat(DiyApplyConstants.originDiyCache, "com.hihonor.android.launcher"),
            CommonHelper.concat(ThemeConstants.PATH_DATA_SKIN, "com.hihonor.android.launcher"), LauncherColorMappings.ICON_CONVERT_LAUNCHER_COLOR
        )
    }
    IconCopyHelper.reNameSpecialIcon(null)
    ModuleInfoHelper.updateIconsModuleInfo(previewImage, theme.title, theme.cnTitle)
    ThemeTool.updateIconToSettingsDb(theme.title)
    DiyHelper.enableThemedIcon(false)
    applyDiyModulePath.add(ThemeConstants.PATH_DATA_SKIN_ICONS)
    LogUtil.info("DiyApplySource", "applyIcon finish")
}
