/*
 * Persists role-change plans as JSON in preferences under two keys. Trial plans are kept alone
 * under their own key, and every other plan sits in one JSON list. The @Synchronized writers each
 * read the list through getAll, filter or replace entries, and then commit the whole list or
 * remove the key when nothing is left. Every lookup decodes the stored JSON again, so edits to a
 * returned plan persist only once it is passed back to saveOrUpdate. The trial alert update runs
 * when its Completable is subscribed, and the SDK role update runs on the RxJava io scheduler.
 */
package com.wx.desktop.role.data

import com.misadex.androidutils.GsonUtil
import com.misadex.exception.CodedException
import com.misadex.modulecomponent.ModuleSharedComponents
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.wx.desktop.core.app.data.repo.RoleChangePlanRepo
import com.wx.desktop.core.bean.RoleTrialAlertTimeRange
import com.wx.desktop.core.httpapi.model.DailyRoleDetail
import com.wx.desktop.core.httpapi.model.RoleChangePlan
import com.wx.desktop.core.util.ContextUtil
import java.security.InvalidParameterException
import io.reactivex.Completable
import unnamed.PreferenceUtil
import io.reactivex.schedulers.Schedulers

private const val TAG = "RoleChange:PlanRepo"

private const val DEBUG = false
/**
 * Preference key for the JSON list of all non-trial plans.
 */
private const val ALL_ROLE_CHANGE_PLAN = "RoleChgPlanRepoImpl_roles"
/**
 * Preference key for the single trial plan, which is stored apart from the list.
 */
private const val ROLE_TRIAL_CHANGE_PLAN = "RoleChgPlanRepoImpl_role_trial"

class RoleChgPlanRepoImpl : RoleChangePlanRepo {

    /**
     * Loads the trial plan, sets the alerted flag on the first range whose from and to both match
     * exactly, and writes the whole plan back. A missing plan, an empty range list or no matching
     * range leaves storage unchanged.
     */
    override fun updateTrialPlanRangeAlerted(from: Int, to: Int, alerted: Boolean) =
        Completable.fromRunnable {
            ModuleSharedComponents.logger.d(TAG, "updateTrialPlanRangeAlerted() called with: from = $from, to = $to, alerted = $alerted")
            val plan = findByType(RoleChangePlan.TYPE_ROLE_TRIAL) ?: return@fromRunnable
            if (plan.roleTrailInfo?.times.isNullOrEmpty()) {
                return@fromRunnable
            }
            // The emptiness check above guarantees both non-null assertions hold here.
            for (range in plan.roleTrailInfo!!.times!!) {
                if (range.from == from && range.to == to) {
                    range.alerted = alerted
                    saveOrUpdate(plan)
                    return@fromRunnable
                }
            }
        }

    /**
     * A parse failure is returned as an error Completable rather than thrown to the caller.
     */
    override fun updateTrialPlanRangeAlerted(jsonData: String, alerted: Boolean): Completable {
        val range: RoleTrialAlertTimeRange = try {
            Gson().fromJson(jsonData, RoleTrialAlertTimeRange::class.java)
        } catch (ex: Exception) {
            ModuleSharedComponents.logger.e(TAG, "updateTrialPlanRangeAlerted: ", ex)
            return Completable.error(InvalidParameterException("json no from and to data"))
        }
        return updateTrialPlanRangeAlerted(range.from, range.to, alerted)
    }

    @Synchronized
    override fun delete(plan: RoleChangePlan) {
        val changeType = plan.changeType
        // Trial plans have their own key, so deleting one only removes that key and never rewrites
        // the list.
        if (changeType == RoleChangePlan.TYPE_ROLE_TRIAL) {
            PreferenceUtil.removeKey(ROLE_TRIAL_CHANGE_PLAN)
            return
        }
        ModuleSharedComponents.logger.i(TAG, "delete: $changeType")
        val result: List<RoleChangePlan> = getAll().filter {
            !it.sameType(plan)
        }
        // Removing the key rather than storing an empty array still makes getAll return an empty
        // list.
        if (result.isEmpty()) {
            PreferenceUtil.removeKey(ALL_ROLE_CHANGE_PLAN)
        } else {
            PreferenceUtil.commitString(ALL_ROLE_CHANGE_PLAN, Gson().toJson(result))
        }
    }

    @Synchronized
    override fun deleteAll() {
        ModuleSharedComponents.logger.i(TAG, "deleteAll")
        PreferenceUtil.removeKey(ALL_ROLE_CHANGE_PLAN)
        PreferenceUtil.removeKey(ROLE_TRIAL_CHANGE_PLAN)
    }

    @Synchronized
    override fun deleteByType(changeType: Int) {
        ModuleSharedComponents.logger.i(TAG, "deleteByType: $changeType")
        if (changeType == RoleChangePlan.TYPE_ROLE_TRIAL) {
            PreferenceUtil.removeKey(ROLE_TRIAL_CHANGE_PLAN)
            return
        }
        val all = getAll()
        // keep only the plans of other types
        val result: List<RoleChangePlan> = all.filter {
            it.changeType != changeType
        }.toList()
        if (result.isEmpty()) {
            PreferenceUtil.removeKey(ALL_ROLE_CHANGE_PLAN)
        } else {
            PreferenceUtil.commitString(ALL_ROLE_CHANGE_PLAN, Gson().toJson(result))
        }
    }

    /**
     * Trial plans are decoded from their own key. Any other type returns the first list entry of
     * that type in stored order, or null if there is none.
     */
    @Synchronized
    override fun findByType(changeType: Int): RoleChangePlan? {
        if (changeType == RoleChangePlan.TYPE_ROLE_TRIAL) {
            val json = PreferenceUtil.getString(ROLE_TRIAL_CHANGE_PLAN, null)
            if (json == null) {
                return null
            }
            return Gson().fromJson(json, RoleChangePlan::class.java)
        }
        val all = getAll()
        ModuleSharedComponents.logger.d(TAG, "findByType --> ${GsonUtil.toJsonIgnoreException(all)}")
        val result: List<RoleChangePlan> = all.filter {
            it.changeType == changeType
        }.toList()
        return if (result.isEmpty()) {
            null
        } else {
            result[0]
        }
    }

    /**
     * Decodes the list on every call. Malformed JSON, or a JSON null that fails the assertion, is
     * caught and gives an empty list instead of an exception.
     */
    @Throws(CodedException::class)
    override fun getAll(): List<RoleChangePlan> {
        val json = PreferenceUtil.getString(ALL_ROLE_CHANGE_PLAN, null)
        return if (json == null) {
            emptyList()
        } else {
            val type = object : TypeToken<List<RoleChangePlan>>() {}.type
            try {
                Gson().fromJson<List<RoleChangePlan>>(json, type)!!
            } catch (ex: Exception) {
                emptyList()
            }
        }
    }

    /**
     * Picks the plan with the smallest timeLeft. The comparison is strict, so ties keep the
     * earlier plan: with timeLeft values 300, 100 and 100, the first 100 wins.
     */
    override fun getLatest(): RoleChangePlan? {
        val all = getAll()
        if (all.isEmpty()) {
            return null
        }
        var aroundTime: Long = Long.MAX_VALUE
        var result: RoleChangePlan? = null
        all.forEach {
            val leftTime = it.timeLeft
            if (leftTime < aroundTime) {
                aroundTime = leftTime
                result = it
            }
        }
        return result
    }

    /**
     * Same minimum search as getLatest, except that plans with changeType 2 are skipped.
     */
    override fun getLatestExpireChangePlan(): RoleChangePlan? {
        val all = getAll()
        if (all.isEmpty()) {
            return null
        }
        var result: RoleChangePlan? = null
        var aroundTime: Long = Long.MAX_VALUE
        all.forEach {
            if (it.changeType == 2) {
                return@forEach
            }
            val leftTime = it.timeLeft
            if (leftTime < aroundTime) {
                aroundTime = leftTime
                result = it
            }
        }
        return result
    }


    /**
     * A trial plan overwrites its key wholesale and never goes through the timestamp logic below.
     */
    @Synchronized
    override fun saveOrUpdate(plan: RoleChangePlan, updateStateChangeTs: Boolean?) {
        if (plan.changeType == RoleChangePlan.TYPE_ROLE_TRIAL) {
            ModuleSharedComponents.logger.d(TAG, "saveOrUpdate: TYPE_ROLE_TRIAL ${plan.roleTrailInfo}")
            PreferenceUtil.commitString(ROLE_TRIAL_CHANGE_PLAN, Gson().toJson(plan))
            return
        }
        val all = getAll()
        ModuleSharedComponents.logger.d(TAG, "saveOrUpdate: size=${all.size} updateStateChangeTs=$updateStateChangeTs")
        val result: List<RoleChangePlan> = all.filter {
            // 相同类型的放在一起
            it.changeType == plan.changeType
        }.toList()
        // The timer restarts when no plan of this type is stored yet, when dailyChangeTime or
        // dailyEnabled differ from the stored one, or when the caller passes true. For example,
        // changing dailyChangeTime from 8 to 9 restarts it. Otherwise the stored stateChangedTs is
        // carried over so the running timer continues.
        if (result.isEmpty() || result[0].dailyChangeTime != plan.dailyChangeTime || result[0].dailyEnabled != plan.dailyEnabled || updateStateChangeTs == true) {
            // 如果原来是空的，或者，daily change time changed，那么认为需要重新计时
            plan.stateChangedTs = System.currentTimeMillis()
            ModuleSharedComponents.logger.i(TAG, "saveOrUpdate: update stateChangedTs =${plan.stateChangedTs} ")
        } else {
            // 如果列表中的第一个的 daily change time 和新的 daily change time 一样，那么认为不需要重新计时
            plan.stateChangedTs = result[0].stateChangedTs
        }

        // 先删除然后添加
        val q = all.filter {
            // Drops the stored plan of the same kind and appends the new one, so a saved plan
            // always moves to the end of the list.
            !it.sameType(plan)
        }.toMutableList()
        q.add(plan)
        PreferenceUtil.commitString(ALL_ROLE_CHANGE_PLAN, Gson().toJson(q))
    }


    /**
     * Runs on the io scheduler. It rewrites the first daily role of the type-2 plan with the given
     * id and version, sets its leftTime to -1 and saves it through the app's plan repository. If
     * that plan or its daily roles are missing, it only logs a warning.
     */
    override fun updateCurrentRoleBySdk(roleId: Int, roleVersion: Int) {
        Schedulers.io().scheduleDirect {
            val plan = findByType(2)
            if (plan != null && !plan.dailyRoles.isNullOrEmpty()) {
                val detail: DailyRoleDetail = plan.dailyRoles!![0]
                detail.roleID = roleId
                detail.res1Version = roleVersion
                detail.leftTime = -1L
                ModuleSharedComponents.logger.i(TAG, "[SdkApi] updateCurrentRoleBySdk: $roleId $roleVersion")
                ContextUtil.getApp().roleChangePlanRepo.saveOrUpdate(plan)
            } else {
                ModuleSharedComponents.logger.w(TAG, "updateCurrentRoleBySdk-->${plan?.toString()}")
            }
        }
    }

}
