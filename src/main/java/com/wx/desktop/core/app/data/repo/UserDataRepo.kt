package com.wx.desktop.core.app.data.repo

/**
 * 用户数据仓库
 */
interface UserDataRepo {

    /**
     * 存储或更新数据
     * @param key 数据项目key
     * @param data 数据内容
     */
    fun saveOrUpdate(key: String, data: String)

    /**
     * 删除数据
     * @param key 数据项目key
     */
    fun removeData(key: String)

    /**
     * 根据数据项目key获取数据
     * @param key 数据项目key
     */
    fun getDataByKey(key: String): String
}
