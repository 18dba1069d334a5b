/*
 * Applies the desktop pendant by running the sprite apply flow for the theme and storing its
 * result in the shared DiyApplySource.spriteApplyResult.
 */
package com.hihonor.android.thememanager.theme.apply.source

import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.theme.sprite.SpriteApplyInfo
import com.hihonor.android.thememanager.theme.sprite.SpriteSource

internal suspend fun applyDesktopPendant(theme: ThemeInfo, spriteApplyInfo: SpriteApplyInfo?) {
    DiyApplySource.spriteApplyResult = SpriteSource().spriteAndDiyApply(theme, spriteApplyInfo)
}
