package com.wx.desktop.role.model

/**
 * Task with no target role: getTaskRoleId always returns 0.
 */
class InternalChangeRoleTask : ChangeRoleTask() {
    override fun getTaskRoleId(): Int = 0
}
