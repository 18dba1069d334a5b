/*
 * Reports whether the role file for spriteId exists; non-positive ids return false without asking
 * PlatformApi.
 */
package com.hihonor.android.thememanager.theme.sprite

import com.wx.desktop.support.actor.api.PlatformApi

/**
 * 检查小人文件是否存在
 */
suspend fun checkRoleFileExist(spriteId: Int): Boolean {
    if (spriteId <= 0) {
        return false
    }
    return PlatformApi.roleFileExist(spriteId.toString())
}
