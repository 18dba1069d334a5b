package com.wx.desktop.core.app.data.repo

import com.wx.desktop.core.app.data.model.RoleInfo
import com.wx.desktop.core.app.data.model.RoleInfoList

/**
 * 角色信息数据仓库
 */
interface RoleRepo {

    /**
     * 通过账号id获取当前账号的角色信息
     */
    fun loadRolesById(accountId: Long): RoleInfoList

    /**
     * 更新或保存当前账号下的角色信息
     * @param accountId 账号id
     * */
    fun saveOrUpdateRole(accountId: Long, roleInfo: RoleInfo)

    /**
     * 删除指定角色
     * @param accountId 账号id
     * */
    fun deleteRole(accountId: Long, roleInfo: RoleInfo)

    /**
     * 删除当前账号下所有角色
     * @param accountId 账号id
     * */
    fun deleteAllRole(accountId: Long)

}
