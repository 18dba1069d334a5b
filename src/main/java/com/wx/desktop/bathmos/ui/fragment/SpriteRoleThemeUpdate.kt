/*
 * Stores the sprite's role ID first, then asks the theme query API to update theme info for that
 * role.
 */
package com.wx.desktop.bathmos.ui.fragment

import com.wx.desktop.bathmos.spritemode.Sprite
import com.wx.desktop.common.util.ThemeQueryApi
import unnamed.SpUtils

internal suspend fun updateSpriteRoleTheme(sprite: Sprite) {
    SpUtils.setRoleID(sprite.roleId, "spriteManager.spriteHost")
    ThemeQueryApi.tryUpdateThemeInfo(sprite.roleId)
}
