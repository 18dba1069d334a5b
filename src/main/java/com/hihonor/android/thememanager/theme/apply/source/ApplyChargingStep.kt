/*
 * Suspending extension on PluginDiyApplySource that passes info straight to applyCharging and
 * returns when it returns.
 */
package com.hihonor.android.thememanager.theme.apply.source

import com.hihonor.android.thememanager.common.ThemeInfo

internal suspend fun PluginDiyApplySource.applyChargingStep(info: ThemeInfo) {
    applyCharging(info)
}
