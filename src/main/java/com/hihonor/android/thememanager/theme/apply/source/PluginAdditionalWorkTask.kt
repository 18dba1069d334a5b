/*
 * Suspending wrapper that forwards apply info and path to additionalWork on the supplied
 * PluginApplyManager instance rather than on ApplyManager.
 */
package com.hihonor.android.thememanager.theme.apply.source

import com.hihonor.android.thememanager.theme.apply.ApplyInfo
import com.hihonor.android.thememanager.theme.apply.PluginApplyManager

internal suspend fun pluginAdditionalWorkTask(
    applyManager: PluginApplyManager,
    applyInfo: ApplyInfo,
    applyPath: String
) {
    applyManager.additionalWork(applyInfo, applyPath)
}
