/*
 * Copies every launcher card entry into the card target and records each entry's skin path. When
 * the launcher module is not selected, card colors are also derived from the system theme's
 * launcher resources.
 */
package com.hihonor.android.thememanager.theme.apply.source

import com.hihonor.android.thememanager.apply.convert.DiyApplyConstants
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.common.ThemeConstants
import com.hihonor.android.thememanager.theme.apply.ThemeResManager
import unnamed.CommonHelper
import unnamed.LauncherColorMappings
import unnamed.LogUtil2
import unnamed.ThemeConvertHelper

internal suspend fun PluginDiyApplySource.runOtherCard(applyDiyModule: Int) {
    // Entries are cast to String and handled in list order, so each copy runs before its path is
    // recorded.
    for (cardName in DiyApplyConstants.LAUNCHER_CARD_LIST as Iterable<String>) {
        fileCopy(sourceName = cardName, targetName = "card")
        applyDiyModulePath.add(ThemeConstants.PATH_DATA_SKIN + cardName)
    }
    // 未应用桌面时，用系统主题的桌面资源转换卡片颜色
    if (!DiyApplyConstants.hasLauncher(applyDiyModule)) {
        // The temporary launcher file is deleted before copying in the system theme's version,
        // then deleted again after being copied into card, so nothing stays in the system theme
        // cache.
        val launcherPath = DiyApplyConstants.systemThemeCache + "com.hihonor.android.launcher"
        FileUtil2.deleteFile(launcherPath)
        ThemeResManager.copyThemeFileToLocal("com.hihonor.android.launcher", launcherPath)
        ThemeConvertHelper.convertSpecialColor(
            CommonHelper.concat(DiyApplyConstants.originDiyCache, "com.hihonor.android.launcher"),
            launcherPath,
            LauncherColorMappings.OTHER_CARD_CONVERT_LAUNCHER_COLOR
        )
        fileCopy(launcherPath, targetName = "card")
        FileUtil2.deleteFile(launcherPath)
    }
    LogUtil2.info("DiyApplySource", "applyOtherCard finish")
}
