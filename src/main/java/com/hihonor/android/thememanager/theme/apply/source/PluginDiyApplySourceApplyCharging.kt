package com.hihonor.android.thememanager.theme.apply.source

import com.hihonor.android.thememanager.common.ThemeInfo

import unnamed.DispatchAdapter

internal suspend fun PluginDiyApplySource.applyCharging(theme: ThemeInfo) {
    val packageName = theme.packageName
    val packagePath = theme.packagePath
    // The copy result is not checked; the finish log is written either way.
    fileCopy(sourceName = "charging", targetName = "charging")
    DispatchAdapter.logInfo("applyCharging finish fileName:", packageName, " ,filePath:", packagePath,
        "DiyApplySource")
}
