/*
 * Copies each entry of DiyApplyConstants.LAUNCHER_CARD_LIST with fileCopy and records its skin
 * path in applyDiyModulePath. When hasLauncher is false for applyDiyModule, it also converts
 * special colours for the launcher package from the DIY cache into the skin path using the
 * other-card colour mapping.
 */
package com.hihonor.android.thememanager.theme.apply.source

import com.hihonor.android.thememanager.apply.convert.DiyApplyConstants
import com.hihonor.android.thememanager.common.ThemeConstants

import unnamed.CommonHelper
import unnamed.LauncherColorMappings
import unnamed.LogUtil2
import unnamed.ThemeConvertHelper

/**
 * applyOtherCardJob
 *
 * @param applyDiyModule applyDiyModule
 */
internal suspend fun DiyApplySource.applyOtherCardJob(applyDiyModule: Int) {
    DiyApplyConstants.LAUNCHER_CARD_LIST.forEach {
        fileCopy(it)
        // The entry name is appended to PATH_DATA_SKIN directly, with no separator added here.
        applyDiyModulePath.add(ThemeConstants.PATH_DATA_SKIN + it)
    }
    if (!DiyApplyConstants.hasLauncher(applyDiyModule)) {
        // Source and target both join the launcher package name onto their base directories.
        ThemeConvertHelper.convertSpecialColor(
            CommonHelper.concat(DiyApplyConstants.originDiyCache, "com.hihonor.android.launcher"),
            CommonHelper.concat(ThemeConstants.PATH_DATA_SKIN, "com.hihonor.android.launcher"),
            LauncherColorMappings.OTHER_CARD_CONVERT_LAUNCHER_COLOR
        )
    }
    LogUtil2.info("DiyApplySource", "applyOtherCard finish")
}
