/*
 * Copies both fingerprint resources, animation first and then icon, with the shared fileCopy
 * helper, ignoring each result. It then logs the theme's package name and path under the
 * DiyApplySource tag.
 */
package com.hihonor.android.thememanager.theme.apply.source

import com.hihonor.android.thememanager.common.ThemeInfo

import unnamed.DispatchAdapter

internal suspend fun PluginDiyApplySource.applyFingerprintWork(theme: ThemeInfo) {
    val packageName = theme.packageName
    val packagePath = theme.packagePath
    fileCopy(sourceName = "fingerprint_anim", targetName = "fingerprint_anim")
    fileCopy(sourceName = "fingerprint_icon", targetName = "fingerprint_icon")
    DispatchAdapter.logFiveParts("applyFingerprint finish fileName:", packageName, " ,filePath:", packagePath,
        "DiyApplySource")
}
