/*
 * Runs the sprite and DIY apply for a theme and stores the result in the shared
 * PluginDiyApplySource.spriteApplyResult, replacing any earlier value.
 */
package com.hihonor.android.thememanager.theme.apply.source

import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.theme.sprite.SpriteApplyInfo
import com.hihonor.android.thememanager.theme.sprite.SpriteSource

internal suspend fun applyDesktopPendantWork(theme: ThemeInfo, spriteApplyInfo: SpriteApplyInfo?) {
    PluginDiyApplySource.spriteApplyResult = SpriteSource().spriteAndDiyApply(theme, spriteApplyInfo)
}
