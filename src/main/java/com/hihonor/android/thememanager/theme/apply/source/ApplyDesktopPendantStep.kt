/*
 * Wraps DiyApplySource's applyDesktopPendant in a suspending step that passes both the theme and
 * the sprite apply info straight through.
 */
package com.hihonor.android.thememanager.theme.apply.source

import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.theme.sprite.SpriteApplyInfo

/**
 * applyDesktopPendant
 *
 * @param theme themeInfo
 * @param spriteApplyInfo spriteApplyInfo
 */
internal suspend fun DiyApplySource.applyDesktopPendantStep(theme: ThemeInfo, spriteApplyInfo: SpriteApplyInfo) {
    applyDesktopPendant(theme, spriteApplyInfo)
}
