/*
 * Suspending extension on PluginDiyApplySource that passes the theme and sprite apply info
 * unchanged to applyDesktopPendant, adding no logic of its own.
 */
package com.hihonor.android.thememanager.theme.apply.source

import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.theme.sprite.SpriteApplyInfo

internal suspend fun PluginDiyApplySource.runDesktopPendant(
    theme: ThemeInfo,
    spriteInfo: SpriteApplyInfo
) {
    applyDesktopPendant(theme, spriteInfo)
}
