/*
 * Suspending extension on PluginDiyApplySource that hands the theme straight to applyAod.
 */
package com.hihonor.android.thememanager.theme.apply.source

import com.hihonor.android.thememanager.common.ThemeInfo

internal suspend fun PluginDiyApplySource.runAod(theme: ThemeInfo) {
    applyAod(theme)
}
