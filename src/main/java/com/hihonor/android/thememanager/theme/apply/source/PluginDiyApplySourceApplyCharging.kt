/*
 * Copies the charging resources for a DIY theme through the shared fileCopy helper, ignoring its
 * result, then logs the theme's package name and path.
 */
package com.hihonor.android.thememanager.theme.apply.source

import com.hihonor.android.thememanager.common.ThemeInfo

import unnamed.DispatchAdapter

internal suspend fun PluginDiyApplySource.applyChargingWork(theme: ThemeInfo) {
    val packageName = theme.packageName
    val packagePath = theme.packagePath
    fileCopy(sourceName = "charging", targetName = "charging")
    DispatchAdapter.logFiveParts("applyCharging finish fileName:", packageName, " ,filePath:", packagePath,
        "DiyApplySource")
}
