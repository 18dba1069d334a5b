/*
 * Suspending extension that forwards appDiyModule then info unchanged, keeping that order, to
 * applyNewSystemUI on the receiver.
 */
package com.hihonor.android.thememanager.theme.apply.source

import com.hihonor.android.thememanager.common.ThemeInfo

internal suspend fun PluginDiyApplySource.applyNewSystemUiStep(appDiyModule: Int, info: ThemeInfo) {
    applyNewSystemUI(appDiyModule, info)
}
