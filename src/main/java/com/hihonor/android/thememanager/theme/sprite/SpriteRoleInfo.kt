package com.hihonor.android.thememanager.theme.sprite

import com.wx.desktop.api.roleinfo.RoleInfoRsp

/**
 * 按 spriteId 从 SpriteManager 取出缓存的异步结果并等待，没有则返回 null。
 */
suspend fun awaitSpriteRoleInfo(spriteId: Int): RoleInfoRsp? =
    SpriteManager.getSpriteDeferred(spriteId)?.await()
