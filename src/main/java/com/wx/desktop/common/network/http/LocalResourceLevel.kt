/*
 * Called by HttpApiImpl, on the IO dispatcher, when building a resource download request.
 */
package com.wx.desktop.common.network.http

import com.wx.desktop.common.manager.RoleResManager

// 按角色id读取本地资源级别
fun localResourceLevel(roleId: Int): Int {
    return RoleResManager.getLocalResourceLevelByRoleId(roleId)
}
