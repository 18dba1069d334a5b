/*
 * Provides an icon-apply step for both DiyApplySource and PluginDiyApplySource, each forwarding
 * the theme and appDiyModule to its own applyIcon.
 */
package com.hihonor.android.thememanager.theme.apply.source

import com.hihonor.android.thememanager.common.ThemeInfo

/**
 * applyIcon
 *
 * @param theme themeInfo
 * @param appDiyModule appDiyModule
 */
internal suspend fun DiyApplySource.applyIconStep(theme: ThemeInfo, appDiyModule: Int) {
    applyIcon(theme, appDiyModule)
}

internal suspend fun PluginDiyApplySource.applyIconStep(info: ThemeInfo, appDiyModule: Int) {
    applyIcon(info, appDiyModule)
}
