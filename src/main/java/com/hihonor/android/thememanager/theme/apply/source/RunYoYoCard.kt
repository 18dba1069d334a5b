package com.hihonor.android.thememanager.theme.apply.source

/**
 * Suspending extension on PluginDiyApplySource that calls applyYoYoCard with no arguments.
 */
internal suspend fun PluginDiyApplySource.runYoYoCard() {
    applyYoYoCard()
}
