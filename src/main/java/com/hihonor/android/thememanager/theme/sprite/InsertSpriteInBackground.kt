/*
 * Hands theme info, sprite id and download URL to source for storage; downloadSprite runs it in a
 * launched coroutine.
 */
package com.hihonor.android.thememanager.theme.sprite

import com.hihonor.android.thememanager.common.ThemeInfo

/**
 * 保存小人主题信息
 */
suspend fun insertSpriteInBackground(source: SpriteSource, info: ThemeInfo, spriteId: Int, downloadUrl: String) {
    source.insertSpriteTheme(info, spriteId, downloadUrl)
}
