package com.hihonor.android.thememanager.theme.apply.source

import com.hihonor.android.thememanager.common.ThemeInfo

/**
 * Passes info and appDiyModule on to applyIcon unchanged, in the same order.
 */
internal suspend fun PluginDiyApplySource.applyIconStep(info: ThemeInfo, appDiyModule: Int) {
    applyIcon(info, appDiyModule)
}
