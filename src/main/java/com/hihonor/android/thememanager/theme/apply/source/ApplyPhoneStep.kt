/*
 * Suspending extension on PluginDiyApplySource that just calls applyPhone, taking and passing no
 * arguments.
 */
package com.hihonor.android.thememanager.theme.apply.source

internal suspend fun PluginDiyApplySource.applyPhoneStep() {
    applyPhone()
}
