package com.wx.desktop.role.model

import com.wx.desktop.core.httpapi.model.RoleChangePlan

/**
 * Role change task built from a server RoleChangePlan. roleId starts at 0 and is set after
 * construction. Being a data class, its equals and hashCode use only plan.
 */
data class ServerChangeRoleTask(val plan: RoleChangePlan) : ChangeRoleTask() {

    var roleId = 0
    override fun getTaskRoleId(): Int = roleId


    /**
     * A plan whose changeType is 2 counts as daily role rotation.
     */
    fun isDailyRoleRotation(): Boolean = plan.changeType == 2

    override fun toString(): String {
        return "roleId=$roleId, ${super.toString()}"
    }
}
