/*
 * Awaits SpriteManager's role-info deferred for this sprite id, or returns null when none exists.
 */
package com.hihonor.android.thememanager.theme.sprite

import com.wx.desktop.api.roleinfo.RoleInfoRsp

internal suspend fun SpriteSource.loadSpriteRoleInfo(spriteId: Int): RoleInfoRsp? {
    return SpriteManager.getSpriteDeferred(spriteId)?.await()
}
