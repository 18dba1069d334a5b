/*
 * Suspending extension that forwards info and appDiyModule unchanged, in the same order, to
 * applyLauncher on the receiver.
 */
package com.hihonor.android.thememanager.theme.apply.source

import com.hihonor.android.thememanager.common.ThemeInfo

internal suspend fun PluginDiyApplySource.applyLauncherStep(info: ThemeInfo, appDiyModule: Int) {
    applyLauncher(info, appDiyModule)
}
