/*
 * Stores role names from JSON strings and returns a name by integer id.
 */
package com.wx.desktop.core.app.data.repo

/**
 * 查询切换后角色名称仓库
 */
interface RoleNameRepo {
    fun updateItem(jsonData: String)

    /**
     * 根据 id 查询角色名称
     */
    fun getNameById(id: Int): String

    fun saveOrUpdate(json: String)
}
