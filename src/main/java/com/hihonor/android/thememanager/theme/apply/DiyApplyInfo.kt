/*
 * Bundles a theme, an integer DIY module value and optional sprite apply details into one mutable
 * holder.
 */
package com.hihonor.android.thememanager.theme.apply

import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.theme.sprite.SpriteApplyInfo

/**
 * Every property has a default, so the class can be built with no arguments and filled in later.
 */
data class DiyApplyInfo(
    var theme: ThemeInfo = ThemeInfo(),
    var applyDiyModule: Int = 0,
    var spriteApplyInfo: SpriteApplyInfo? = null
)
