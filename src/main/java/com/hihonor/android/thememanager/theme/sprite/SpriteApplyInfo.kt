/*
 * Holds the state of one sprite apply request: spriteStatus takes a SPRITE_ constant and starts at
 * SPRITE_DEFAULT, and both ids start at -1.
 */
package com.hihonor.android.thememanager.theme.sprite

const val SPRITE_DEFAULT = 0
const val SPRITE_APPLY = 1
const val SPRITE_DOWNLOAD = 2
const val SPRITE_PARSED = 3
data class SpriteApplyInfo(
    var spriteId: Int = -1,
    var roleId: Int = -1,
    var spriteUrl: String? = null,
    var spriteStatus: Int = SPRITE_DEFAULT,
    var downloadPath: String? = null,
    var spriteApplyResult: Boolean = false,
    var spriteApplyCode: Int = 0
)
