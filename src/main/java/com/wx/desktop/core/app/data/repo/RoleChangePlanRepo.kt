/*
 * Defines storage for role change plans: saving, deleting by type, by instance or all, and lookups
 * for all, latest, latest expired or by type. Both updateTrialPlanRangeAlerted overloads, one
 * taking a start–end range and one an id, return an RxJava Completable; every other method returns
 * synchronously.
 */
package com.wx.desktop.core.app.data.repo

import com.wx.desktop.core.httpapi.model.RoleChangePlan

import io.reactivex.Completable

/**
 * 角色切换计划数据仓库
 */
interface RoleChangePlanRepo {

    /**
     * 保存或更新计划
     */
    fun saveOrUpdate(plan: RoleChangePlan, updateStateChangeTs: Boolean? = false)

    /**
     * 按计划类型删除
     * @param type 计划类型
     */
    fun deleteByType(type: Int)

    /**
     * 获取全部计划
     */
    fun getAll(): List<RoleChangePlan>
    /**
     * 获取最新的计划
     */
    fun getLatest(): RoleChangePlan?

    /**
     * 获取最新的过期切换计划
     */
    fun getLatestExpireChangePlan(): RoleChangePlan?

    fun deleteAll()

    fun delete(plan: RoleChangePlan)

    fun findByType(type : Int) : RoleChangePlan?

    fun updateTrialPlanRangeAlerted(start: Int, end: Int, isTmpAlertAdvance: Boolean) :Completable

    fun updateTrialPlanRangeAlerted(id: String, isTmpAlertAdvance: Boolean) :Completable

    fun updateCurrentRoleBySdk(roleId : Int, roleVersion : Int)
}
