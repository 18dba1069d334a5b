/*
 * Suspending extension on PluginDiyApplySource that forwards the module bit set to applyOtherCard.
 */
package com.hihonor.android.thememanager.theme.apply.source

internal suspend fun PluginDiyApplySource.runOtherCardJob(appDiyModule: Int) {
    applyOtherCard(appDiyModule)
}
