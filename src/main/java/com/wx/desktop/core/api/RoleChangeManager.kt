/*
 * Declares the contract for a role-change component. Callers push events into it (screen on,
 * return to launcher, wallpaper, pendant and data-process init, trial timeout). They also save
 * plans, trial info, daily change info and role names through it. Read methods return the latest
 * plan or the latest expired plan, either of which may be null, and the plan repository. Only
 * startRoleTrail reports its result asynchronously, through an RxJava Completable. All other
 * methods return a plain value or Unit.
 */
package com.wx.desktop.core.api

import com.wx.desktop.core.app.data.repo.RoleChangePlanRepo
import com.wx.desktop.core.httpapi.model.PingResponse
import com.wx.desktop.core.httpapi.model.RoleChangePlan

import io.reactivex.Completable

interface RoleChangeManager {
    fun quit(): Boolean
    fun setSdkChangingRole(changing: Boolean)
    fun notifyBathmosRefresh(changedRoleId: Int, from: String, msg: String, ignore: Boolean = false)
    fun restoreRole()
    fun isNeedStartTimer(newPlan: RoleChangePlan):Boolean
    fun onScreenOn()
    fun onReturnToLauncher()
    fun isLauncherShowing(): Boolean
    fun onWallpaperChangeRoleSuccess(roleId: Int)
    fun onBathmosNotVisible()
    fun onBathmosSetNewRole()
    fun onDataProcessInit()
    fun onRoleTrialTimeout()
    fun saveSdkTrialInfoAndStartTimer(sdkTrialInfo: String)
    fun saveOrUpdateRolePlan(roleChangePlan: PingResponse)
    fun clearRoleTrial()
    fun getLatestChangePlan(): RoleChangePlan?
    fun getLatestExpireChangePlan(): RoleChangePlan?
    fun startRoleTrail(roleId: String): Completable
    fun updateDailyRoleChangeInfo(info: String?)
    fun onBathmosUpdateDailyRoleChangeInfo()
    fun saveOrUpdateRoleNamesInfo(roleNames: String)
    fun updateWallpaperStateChangeTs(isWallpaperOn: Boolean)
    fun getRoleChangePlanRepo() : RoleChangePlanRepo
    fun onWallpaperOrPendantLaunch()
    fun startWorker()
    fun onPendantInit(id: Int)
    fun clearRoleChangeTimer()
    fun clearRoleTrialTimer()
}
