/*
 * Unlock-apply steps for DiyApplySource and PluginDiyApplySource; both pass the theme title and
 * its preview image looked up under the "unlock" key.
 */
package com.hihonor.android.thememanager.theme.apply.source

import com.hihonor.android.thememanager.common.ThemeInfo

/**
 * applyUnlock
 *
 * @param theme themeInfo
 */
internal suspend fun DiyApplySource.applyUnlockStep(theme: ThemeInfo) {
    applyUnlock(theme.title, theme.getPreviewImage("unlock"))
}

internal suspend fun PluginDiyApplySource.applyUnlockStep(info: ThemeInfo) {
    applyUnlock(info.title, info.getPreviewImage("unlock"))
}
