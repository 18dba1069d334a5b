/*
 * Suspending extension on PluginDiyApplySource that just calls applyMMS, taking and passing no
 * arguments.
 */
package com.hihonor.android.thememanager.theme.apply.source

internal suspend fun PluginDiyApplySource.applyMmsStep() {
    applyMMS()
}
