/*
 * Suspending extension on PluginDiyApplySource that passes info straight to applyFingerprint and
 * returns when it returns.
 */
package com.hihonor.android.thememanager.theme.apply.source

import com.hihonor.android.thememanager.common.ThemeInfo

internal suspend fun PluginDiyApplySource.applyFingerprintStep(info: ThemeInfo) {
    applyFingerprint(info)
}
