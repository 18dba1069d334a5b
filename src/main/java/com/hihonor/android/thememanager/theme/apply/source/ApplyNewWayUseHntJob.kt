/*
 * Applies a theme's modules through ThemeAssetsProviderHelper, building a list of custom module
 * names from the appDiyModule checks, then logs the package name and path.
 */
package com.hihonor.android.thememanager.theme.apply.source

import com.hihonor.android.thememanager.apply.convert.DiyApplyConstants
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.theme.apply.ThemeAssetsProviderHelper
import unnamed.LogConcatHelper

/**
 * applyNewWayUseHntJob
 *
 * @param theme themeInfo
 * @param appDiyModule appDiyModule
 */
internal suspend fun applyNewWayUseHntJob(theme: ThemeInfo, appDiyModule: Int) {
    val fileName = theme.packageName
    val filePath = theme.packagePath
    // Order follows the checks: if both pass the array is [charging, fingerprint]; if neither
    // passes an empty array is passed on.
    val moduleCustomDiy = ArrayList<String>()
    if (DiyApplyConstants.hasCharging(appDiyModule)) {
        moduleCustomDiy.add("charging")
    }
    if (DiyApplyConstants.hasFingerprint(appDiyModule)) {
        moduleCustomDiy.add("fingerprint")
    }
    // Throws NullPointerException when packageName or packagePath is null, before anything is
    // applied or logged.
    ThemeAssetsProviderHelper.applyModuleSuspend(theme, fileName!!, filePath!!, moduleCustomDiy.toTypedArray())
    LogConcatHelper.logJoined("applyNewWayUseHnt finish fileName:", fileName, " ,filePath:", filePath, "DiyApplySource")
}
