package com.wx.desktop.role.model

/**
 * 挂件角色加载监听
 */
interface PendantInitRoleCallback {
    /**
     * onInit receives a role id, and isPendantChangeRoleSuccess reports a boolean result.
     */
    fun onInit(roleId: Int)
    fun isPendantChangeRoleSuccess(): Boolean
}
