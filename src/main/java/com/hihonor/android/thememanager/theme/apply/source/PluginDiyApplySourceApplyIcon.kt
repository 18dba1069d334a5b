/*
 * Applies the icon part of a DIY theme. It renames special icons in the DIY cache and copies the
 * icons, and only if that copy succeeds does it copy the previews and register deletion. When
 * launcher is not among the applied modules, it converts a launcher resource with the icon color
 * mappings. It then updates module info and settings, turns off themed icons and records the icons
 * skin path.
 */
package com.hihonor.android.thememanager.theme.apply.source

import com.hihonor.android.thememanager.apply.convert.DiyApplyConstants
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.common.ThemeConstants
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.theme.apply.ThemeResManager

import unnamed.DiyHelper
import unnamed.IconCopyHelper
import unnamed.LauncherColorMappings
import unnamed.LogUtil2
import unnamed.ModuleInfoHelper
import unnamed.ThemeConvertHelper
import unnamed.ThemeTool

internal suspend fun PluginDiyApplySource.applyIconWork(theme: ThemeInfo, applyDiyModule: Int) {
    val preview = theme.getPreviewImage("icons")
    // Runs before the copy below, so the copy sees the renamed cache content.
    IconCopyHelper.reNameSpecialIcon(DiyApplyConstants.originDiyCache + "icons")
    if (fileCopy(sourceName = "icons", targetName = "icon")) {
        if (FileUtil2.isFileExists(preview)) {
            fileCopy(sourcePath = preview, targetName = "icon", targetChild = "preview")
            // Derived by name, e.g. dir/preview_icons_0.jpg becomes dir/icon_small.jpg; a preview
            // without that name part yields the same path, so the same file is copied again.
            val smallIcon = preview!!.replace("preview_icons_0.jpg", "icon_small.jpg")
            if (FileUtil2.isFileExists(smallIcon)) {
                fileCopy(sourcePath = smallIcon, targetName = "icon", targetChild = "preview")
            }
        }
        addDeleteFile("icons")
    }
    // A system theme launcher resource is converted with the icon color mappings and copied into
    // icons.
    if (!DiyApplyConstants.hasLauncher(applyDiyModule)) {
        val iconName = "com.hihonor.android.launcher"
        val launcherPath = DiyApplyConstants.systemThemeCache + iconName
        // Clearing the path first keeps earlier content out of the conversion; the path is deleted
        // again after the copy.
        FileUtil2.deleteFile(launcherPath)
        ThemeResManager.copyThemeFileToLocal(iconName, launcherPath)
        // Argument order here is DIY cache entry then system copy, the reverse of the order used
        // in applyLauncherWork.
        ThemeConvertHelper.convertSpecialColor(DiyApplyConstants.originDiyCache + iconName, launcherPath,
            LauncherColorMappings.ICON_CONVERT_LAUNCHER_COLOR)
        fileCopy(sourcePath = launcherPath, targetName = "icons")
        FileUtil2.deleteFile(launcherPath)
    }

    // Runs whether or not the icons copy succeeded, with a preview path that may be null or point
    // to no file.
    ModuleInfoHelper.updateIconsModuleInfo(preview, theme.title, theme.cnTitle)
    ThemeTool.updateIconToSettingsDb(theme.title)
    DiyHelper.enableThemedIcon(false)
    applyDiyModulePath.add(ThemeConstants.PATH_DATA_SKIN_ICONS)
    LogUtil2.info("DiyApplySource", "applyIcon finish")
}
