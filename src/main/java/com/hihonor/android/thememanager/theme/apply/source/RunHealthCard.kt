/*
 * Suspending extension on PluginDiyApplySource that calls applyHealthCard with no arguments.
 */
package com.hihonor.android.thememanager.theme.apply.source

internal suspend fun PluginDiyApplySource.runHealthCard() {
    applyHealthCard()
}
