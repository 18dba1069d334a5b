/*
 * Applies the fingerprint module of a DIY theme by passing its package name and path to the shared
 * asset apply helper, then logs both values.
 */
package com.hihonor.android.thememanager.theme.apply.source

import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.theme.apply.ThemeAssetsProviderHelper
import unnamed.LogUtil

internal suspend fun applyFingerprint(theme: ThemeInfo) {
    val fileName = theme.packageName
    val filePath = theme.packagePath
    ThemeAssetsProviderHelper.applyModuleSuspend(theme, fileName!!, filePath!!, arrayOf("fingerprint"))
    LogUtil.info("DiyApplySource", "applyFingerprint finish fileName:$fileName ,filePath:$filePath")
}
