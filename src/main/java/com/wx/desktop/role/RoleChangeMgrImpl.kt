/*
 * Runs role switching for the wallpaper and the pendant on its own background HandlerThread. It
 * covers server-driven expiry plans (month card, push, trial), a daily rotation over up to six
 * slots, and trial timers with expiry alerts. Outside events become handler messages or
 * io-scheduler jobs: screen on, return to launcher, ping responses, pendant init and wallpaper
 * callbacks. The handler exists only after onLooperPrepared, so entry points check for it or stash
 * a message. Every role switch goes through changeRole, which installs currentTask, asks both
 * sides to switch, and blocks the handler thread on a latch until onWallpaperChangeRoleSuccess and
 * onPendantInit report back. Plans live in planRepo; role ids, the pending plan and tip messages
 * live in SpUtils.
 */
package com.wx.desktop.role

import android.annotation.SuppressLint
import android.app.KeyguardManager
import android.content.ComponentName
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.os.PowerManager
import android.os.Process
import android.text.TextUtils
import android.util.Log
import com.misadex.modulecomponent.ModuleSharedComponents
import com.misadex.modulecomponent.ModuleSharedComponents.logger
import com.google.gson.Gson
import com.wx.desktop.api.app.ISupportProvider
import com.wx.desktop.api.pendant.IPendantApi
import com.wx.desktop.api.privateapi.ISystemPrivateApi
import com.wx.desktop.api.privateapi.OnAppSwitchObserver
import com.wx.desktop.api.wallpaper.IWallpaperApi
import com.wx.desktop.common.R
import com.wx.desktop.common.dialog.RoleTrialDialogManager
import com.wx.desktop.common.manager.RoleResManager
import com.wx.desktop.common.util.SDKTrasParams
import com.wx.desktop.core.api.RoleChangeManager
import com.wx.desktop.core.app.IApp
import com.wx.desktop.core.app.data.repo.RoleChangePlanRepo
import com.wx.desktop.core.app.data.repo.RoleNameRepo
import com.wx.desktop.core.bean.EventActionBean
import com.wx.desktop.core.bean.RoleTrialInfo
import com.wx.desktop.core.httpapi.model.DailyRoleChangeInfo
import com.wx.desktop.core.httpapi.model.DailyRoleDetail
import com.wx.desktop.core.httpapi.model.PingResponse
import com.wx.desktop.core.httpapi.model.RoleChangePlan
import com.wx.desktop.core.httpapi.model.RoleDetail
import com.wx.desktop.core.util.ContextUtil
import com.wx.desktop.role.model.ChangeRoleResult
import com.wx.desktop.role.model.ChangeRoleTask
import com.wx.desktop.role.model.PendantInitRoleCallback
import com.wx.desktop.role.model.ServerChangeRoleTask
import java.io.File
import java.security.InvalidParameterException
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.CommonHelper
import unnamed.GuideUtil
import io.reactivex.Completable
import unnamed.ConfigKeys2
import org.greenrobot.eventbus.EventBus
import unnamed.FloatWindowToast
import io.reactivex.Maybe
import unnamed.RequestHelper
import unnamed.SpUtils
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single
import unnamed.WallpaperResetUtil

private const val MSG_MAIN_PROCESS_LAUNCH = 3300 // 主进程被拉起
private const val MSG_SCREEN_ON = 3301 // 屏幕激活
private const val MSG_DATA_SYNC = 3302 // 数据同步
private const val MSG_RETURN_TO_LAUNCHER = 3303 // 进入后台
private const val MSG_CHECK_DAILY_ROTATION = 3304 // 检查每天轮换角色
private const val MSG_ROLE_TRIAL_TIMEOUT = 3305 // 角色试用定时器结束
private const val MSG_ON_SUB_PROCESS_LAUNCH = 3306 // 副进程被拉起
private const val MSG_ROLE_TRIAL_ABOUT_TO_EXPIRE = 3307 // 角色试用即将结束
private const val ONE_DAY_IN_SECONDS = 3600 * 24
private const val TAG = "RoleChange"

class RoleChangeMgrImpl(
    private val ctx: Context,
    private val app: IApp,
    private val planRepo: RoleChangePlanRepo,
    private val nameRepo: RoleNameRepo
) : HandlerThread("RoleChange", Process.THREAD_PRIORITY_BACKGROUND), RoleChangeManager {

    /**
     * Queried for isKeyguardLocked. A visible bathmos blocks a switch only on an unlocked device,
     * and a running bathmos stops the launch-time check only when unlocked.
     */
    private val km: KeyguardManager = ctx.getSystemService(KeyguardManager::class.java)

    /**
     * Set by changeRole for the length of its wait, and cleared in its finally block, by clear and
     * by performRoleChange. onWallpaperChangeRoleSuccess and onPendantInit report to it only while
     * it is set, so callbacks that arrive late are dropped.
     */
    private var currentTask: ChangeRoleTask? = null
    /**
     * Role id from the last onPendantInit. It stays 0 until the pendant first reports, and
     * updatePendantRoleOnScreenOn skips while it is 0.
     */
    private var currentPendantRoleId = 0
    /**
     * Non-null only while updatePendantRoleOnScreenOn waits. While set, onPendantInit hands the
     * pendant's role to this callback instead of to currentTask.
     */
    private var pendantInitRoleCallback: PendantInitRoleCallback? = null

    /**
     * Created in onLooperPrepared on this thread's looper and null before that. Entry points that
     * may run early check it, and getHandler throws until it is set.
     */
    private var handler: Handler? = null

    /**
     * True from startWorker until onLooperPrepared finishes. onReturnToLauncher reads it from
     * other threads so it does not restart the manager while the looper is still coming up.
     */
    @Volatile
    private var starting: Boolean = false

    /**
     * A launch message stored when onDataProcessInit runs before the handler exists.
     * onLooperPrepared sends it at once and then clears it.
     */
    private var mainProcessLaunchMsg: Message? = null

    /**
     * 每日轮换开始及服务器确认切换时记录，早于此时发出的 ping 响应不再覆盖每日计划。
     */
    private var confirmServerChangeTs = 0L

    /**
     * Consulted before planRepo by the trial checks. When it is null they read the trial plan from
     * planRepo.
     */
    private var roleTrialPlan: RoleChangePlan? = null
    private val pm: PowerManager = ctx.getSystemService(PowerManager::class.java)

    /**
     * Set through setSdkChangingRole. While it is true, checkRoleChange, doReturnToLauncher and
     * checkDailyRoleRotation skip their work instead of queueing a switch.
     */
    private var sdkApiChangingRole = false

    /**
     * Updated by the app switch listener. isLauncherShowing only logs this field and answers from
     * the top activity instead.
     */
    private var launcherShowing = false

    /**
     * Truth table: neither side running → true; only the pendant running → false; wallpaper
     * running but not visible → true; wallpaper visible → false. performRoleChange treats true
     * with the screen on as a reason to postpone the switch until the user returns to the
     * launcher.
     */
    private fun isWpAndPendantStatusAvailableToChangeRole(): Boolean {
        val pendantRun = IPendantApi.get().isRunning
        val wpRun = IWallpaperApi.get().isRunning()

        if (!wpRun && !pendantRun) {
            logger.i(TAG, "isWpAndPendantStatusAvailableToChangeRole: 壁纸挂件都不在运行")
            return true
        }
        if (pendantRun && !wpRun) {
            logger.i(TAG, "isWpAndPendantStatusAvailableToChangeRole: 壁纸不在运行, 挂件在运行")
            return false
        }
        if (!IWallpaperApi.get().isVisible()) {
            logger.i(TAG, "isWpAndPendantStatusAvailableToChangeRole: 壁纸都不可见")
            return true
        }
        logger.i(TAG, "isWpAndPendantStatusAvailableToChangeRole: 壁纸可见")
        return false
    }

    /**
     * 角色顺序切换。查找发现一个可用角色就终止。
     */
    private fun changeRoleForDailyRotation(
        task: ServerChangeRoleTask,
        currentRoleId: Int,
        currentRoleDetail: DailyRoleDetail
    ): ChangeRoleResult {
        // Slot 1 (dailyRoles[0]) holds the role in use, and fixCurrentOrder is the slot to try
        // next. If nothing could be switched, result stays a fresh ChangeRoleResult.
        val result = ChangeRoleResult()
        // Stamped before any switch. A ping sent while this rotation runs is then ignored by
        // saveOrUpdateRolePlan and cannot overwrite the plan being rotated.
        confirmServerChangeTs = System.currentTimeMillis()
        logger.i(TAG, "changeRoleForDailyRotation")
        if (task.plan.fixCurrentOrder <= 0) {
            logger.e(TAG, "changeRoleForDailyRotation: fixCurrentOrder <= 0")
            return result
        }
        // 从当前序号起最多尝试 6 个序号，超过 6 回绕，序号 1 跳过
        val current = task.plan.fixCurrentOrder
        // Example: fixCurrentOrder=5 gives 5, 6, 7→1 (skipped), 8→2, 9→3, 10→4. Slots 5, 6, 2, 3
        // and 4 are tried in that order. With fixCurrentOrder=1 the tries are slots 2 to 6.
        for (i in current until current + 6) {
            val 循环内编号 = if (i > 6) i - 6 else i
            if (循环内编号 == 1) continue
            // Slots past the list length and null entries are skipped, so a shorter list simply
            // offers fewer candidates.
            if (循环内编号 > task.plan.dailyRoles.size) continue
            val nextRoleDetail = task.plan.dailyRoles[循环内编号 - 1] ?: continue
            // Entries rejected by isNotValid are skipped. markRoleNotAvailable sets leftTime to 0
            // for a role the server refused.
            if (nextRoleDetail.isNotValid()) {
                logger.d(
                    TAG,
                    "每日切换，无剩余时间或角色id=0 ,id=${nextRoleDetail.roleID}, t=${nextRoleDetail.leftTime}"
                )
                continue
            }
            val nextRoleId = nextRoleDetail.roleID
            //不切换到同一个角色
            if (nextRoleId == currentRoleId && nextRoleId != 0) {
                logger.w(TAG, "每日切换,跳过相同角色 $nextRoleDetail")
                continue
            }

            logger.d(TAG, "每日切换 尝试切换至current=$循环内编号, nextRoleDetail=$nextRoleDetail")
            if (!resourceIsFound(nextRoleDetail.roleID)) {
                logger.w(TAG, "每日切换，资源不存在,continue")
                continue
            }
            logger.i(TAG, "每日切换 开始切换")
            // A failed changeRole still leaves SpUtils' role id set to this candidate, and the
            // loop moves on to the next slot. checkDailyRoleRotation compares the stored id
            // afterwards to decide whether to roll back.
            val typeResult = changeRole(task, nextRoleDetail.roleID)
            if (typeResult.success) {
                // The next slot to try follows the one just used, and slot 6 wraps to 2 because
                // slot 1 is the active slot. Example: switching to slot 3 stores
                // fixCurrentOrder=4; switching to slot 6 stores 2.
                var fixCurrentOrder = 循环内编号 + 1
                if (循环内编号 == 6) {
                    fixCurrentOrder = 2
                }
                typeResult.fixCurrentOrder = fixCurrentOrder
                typeResult.changed = true
                // The swap is persisted before the server confirms. If the server refuses,
                // rollback swaps the previous role back into slot 1.
                updateDailyRoleChangePlan(
                    task.plan,
                    循环内编号,
                    fixCurrentOrder,
                    currentRoleDetail,
                    nextRoleDetail
                )
                return typeResult
            }
        }
        logger.i(TAG, "每日切换, 都不能用，不切换角色")
        return result
    }

    /**
     * Swaps two slots: the previous role goes to the slot the new role came from, and the new role
     * becomes slot 1. Example: slot 1 = A and slot 4 = D; switching to D with next=5 leaves slot 1
     * = D, slot 4 = A and fixCurrentOrder=5, which is then saved to planRepo.
     */
    private fun updateDailyRoleChangePlan(
        dailyPlan: RoleChangePlan,
        current: Int,
        next: Int,
        currentRoleDetail: DailyRoleDetail,
        nextRoleDetail: DailyRoleDetail
    ) {
        dailyPlan.dailyRoles[current - 1] = currentRoleDetail
        dailyPlan.dailyRoles[0] = nextRoleDetail
        dailyPlan.fixCurrentOrder = next
        logger.d(TAG, "每日切换 updateDailyRoleChangePlan: fixCurrentOrder=${next}, $dailyPlan")
        planRepo.saveOrUpdate(dailyPlan)
    }

    /**
     * Rejects a list in which five or more entries are unusable, counted two ways: null entries
     * and role id 0 entries together, and non-null entries with leftTime 0 separately. Example:
     * six entries with four nulls and one roleID 0 give invalidDetail=5 and return false. Three
     * nulls and two zero-time entries give counts of 3 and 2 and pass. An entry with both roleID 0
     * and leftTime 0 adds to both counts.
     */
    private fun dailyRoleListIsValid(list: List<DailyRoleDetail?>?): Boolean {
        if (list == null || list.isNullOrEmpty()) {
            logger.e(TAG, "dailyRoleListIsValid: list == null || list.isNullOrEmpty()  return false")
            return false
        }
        //无效角色：detail==null 或 roleID=0
        var invalidDetail = 0
        var noTimeDetail = 0
        list.forEach {
            if (it == null) invalidDetail += 1
            if (it != null && it.leftTime == 0L) noTimeDetail += 1
            if (it != null && it.roleID == 0) invalidDetail += 1
        }
        if (invalidDetail >= 5) {
            logger.w(TAG, "dailyRoleListIsValid: 只有一个有效角色， 其他无效")
            return false
        }
        if (noTimeDetail >= 5) {
            logger.w(TAG, "dailyRoleListIsValid: 其他角色无可用时间。")
            return false
        }
        return true
    }

    /**
     * 检查过期角色切换：一天内到期的计划启动定时器，已过期的计划立即提交切换任务。
     */
    fun checkRoleChange() {
        logger.i(TAG, "checkRoleChange ===检查过期角色切换====")
        // An expired trial plan is excluded from the immediate branch below. Trial expiry is
        // handled by startRoleTrialTimer and onRoleTrialTimeout.
        val plan = getLatestExpireChangePlan()
        if (plan == null) {
            logger.i(TAG, "检查角色切换: 无可用过期角色切换计划")
        } else {
            if (isNeedStartTimer(plan)) {
                logger.i(TAG, "检查角色切换: 需启动定时器 plan=$plan")
                // While the SDK is switching, nothing is scheduled. The plan stays in planRepo and
                // is considered again on the next check.
                if (sdkApiChangingRole) {
                    logger.i(TAG, "检查角色切换: 启动定时，sdk正在切换，跳过 ${plan.timeLeft} ")
                    return
                }
                logger.i(TAG, "检查角色切换: 启动定时 changeType=${plan.changeType}, timeLeft=${plan.timeLeft}s")
                // The message what is the plan's type (1–4), which the handler's else branch turns
                // into performRoleChange. Pending messages of that type are removed first, so each
                // type keeps one scheduled switch. Example: timeLeft=120 fires after 120000 ms.
                val msg = getHandler().obtainMessage(plan.changeType)
                msg.obj = ServerChangeRoleTask(plan)
                getHandler().removeMessages(plan.changeType)
                if (plan.timeLeft > 0) {
                    getHandler().sendMessageDelayed(msg, plan.timeLeft * 1000)
                } else {
                    getHandler().sendMessage(msg)
                }

            } else if (isPlanExpired(plan) && plan.changeType != CHANGE_TYPE_TRIAL) {
                logger.i(TAG, "检查角色切换: 角色过期立刻提交切换角色任务")
                val msg = getHandler().obtainMessage(plan.changeType)
                msg.obj = ServerChangeRoleTask(plan)
                // Any delayed message for this type is removed even when the SDK flag then
                // suppresses the send, so nothing for this type stays queued.
                getHandler().removeMessages(plan.changeType)
                if (sdkApiChangingRole) {
                    logger.i(TAG, "checkRoleChange: 角色过期，sdk正在切换，跳过。。")
                } else {
                    getHandler().sendMessage(msg)
                }
            } else {
                logger.i(TAG, "checkRoleChange: 无需现在执行的计划：$plan")
            }
        }
    }

    /**
     * 剩余时间在 1 秒到 1 天之间时需要启动定时器。
     */
    override fun isNeedStartTimer(plan: RoleChangePlan): Boolean = plan.timeLeft in 1L until 24 * 3600L

    /**
     * 定时器触发，按计划中的角色列表依次尝试切换，成功后通知服务器。
     */
    @SuppressLint("CheckResult")
    internal fun performRoleChange(task: ServerChangeRoleTask) {
        // Runs on the handler thread and blocks it: changeRole waits up to 6 s for each role, and
        // the server report waits up to 30 s.
        val bathmosVisible = isBathmosVisible()
        logger.i(
            TAG,
            "performRoleChange角色切换计划=${task.plan}, type=${task.plan.changeType}, 小窝可见 $bathmosVisible" +
                    ", 是否锁屏=${km.isKeyguardLocked}, 是否息屏=${pm.isInteractive}"
        )
        // Without a network the plan is neither run nor deleted, so a later check can retry it.
        if (ContextUtil.getApp().networkMonitor.isNetworkNotAvailable()) {
            logger.i(TAG, "performRoleChange: 月卡过期角色切换 无网络不切换")
            return
        }
        // While bathmos is visible on an unlocked device, the plan is dropped without switching.
        // clear deletes every plan type except daily.
        if (bathmosVisible && !km.isKeyguardLocked) {
            clear(task)
            return
        }
        if (!IWallpaperApi.get().isRunning() && !IPendantApi.get().isRunning) {
            logger.i(TAG, "performRoleChange: 壁纸、挂件均不在运行，删除保存角色切换计划")
            clear(task)
            return
        }
        // Because the case where neither side runs returned above, true here means the wallpaper
        // runs but is not visible. With the screen on, the plan moves from planRepo to SpUtils'
        // pending slot, and doReturnToLauncher reposts it when the user returns to the launcher.
        if (isWpAndPendantStatusAvailableToChangeRole() && pm.isInteractive) {
            savePendingBackToLauncherChangeTask(task.plan)
            logger.i(
                TAG,
                "performRoleChange: 亮屏状态，壁纸运行但不可见或者壁纸挂件未运行，保存，待回到桌面且解锁的情况下切换"
            )
            clear(task)
            return
        }
        var result = ChangeRoleResult()
        logger.i(TAG, "performRoleChange: roleIdList size=${task.plan.roleIdList.size}")
        // Tries the plan's roles in list order and stops at the first success. With an empty list,
        // result keeps its default values.
        for (detail in task.plan.roleIdList) {
            result = changeRole(task, detail.roleID)
            if (result.success) {
                logger.i(TAG, "performRoleChange: 切换成功 break. $detail ")
                result.tipMsg = "切换成功"
                break
            }
        }
        currentTask = null
        // When no role could be switched, both sides are stopped. An expiry tip chosen by plan
        // type is shown and saved for bathmos, and the plan is deleted.
        if (!result.cancelled && !result.success) {
            logger.i(TAG, "performRoleChange: 角色切换失败 ${dumpPlanAndSysInfo(task.plan)}")
            clearRoleAndStopAll()
            if (task.plan.changeType == CHANGE_TYPE_MONTH_CARD) {
                result.tipMsg = ctx.getString(R.string.tip_monthcard_expired)
            } else {
                result.tipMsg = ctx.getString(R.string.tip_trial_expired)
            }
            showTipMsg(result.tipMsg)
            saveTipMsgForBathmosToast(result.tipMsg, task.roleId)
            logger.i(TAG, "performRoleChange:角色切换完成 result = $result 删除当前计划 $task")
            clear(task)
            return
        }
        logger.i(TAG, "performRoleChange:角色切换成功 result = $result")
        if (!result.isDailyChangeRollback) {
            // The report completes on an io thread while this thread waits up to 30 s.
            // notifyResult is written before countDown, so its value is visible once await
            // returns.
            val countDownLatch = CountDownLatch(1)
            var notifyResult = false
            logger.i(TAG, "performRoleChange: notifyServerSuccess。。。。 ")
            notifyServerSuccess(task.roleId, task.plan.changeType).subscribe({
                logger.i(TAG, "performRoleChange: notifyServerSuccess success $it")
                notifyResult = it
                countDownLatch.countDown()
            }, {
                logger.i(TAG, "performRoleChange: notifyServerSuccess ErrorMsg=${it.message}")
                notifyResult = false
                countDownLatch.countDown()
            })
            try {
                val latchSuccess = countDownLatch.await(30, TimeUnit.SECONDS)
                logger.i(TAG, "performRoleChange: 服务器确认切换角色? notifyResult=$notifyResult latch=$latchSuccess")
                val tipMsg: String
                // A timeout counts as a refusal, and both sides are stopped just as when the
                // server answers false.
                if (notifyResult && latchSuccess) {
                    if (task.plan.changeType == CHANGE_TYPE_MONTH_CARD) {
                        SpUtils.setStateMonthCardExpiredRoleChanged(true)
                    } else {
                        SpUtils.setStatePushExpiredRoleChanged(true)
                    }
                    // getMsgByRoleChangeType returns an empty string for unknown types, and then
                    // no tip is shown or saved.
                    tipMsg = getMsgByRoleChangeType(task.roleId, task.plan.changeType)
                } else {
                    logger.i(TAG, "performRoleChange: 服务器拒绝切换角色，清除角色，关闭壁纸和挂件。")
                    clearRoleAndStopAll()
                    tipMsg = if (task.plan.changeType == CHANGE_TYPE_MONTH_CARD) {
                        ctx.getString(R.string.tip_monthcard_expired)
                    } else {
                        ctx.getString(R.string.tip_trial_expired)
                    }
                }
                if (tipMsg.isNotEmpty()) {
                    showTipMsg(tipMsg)
                    saveTipMsgForBathmosToast(tipMsg, task.roleId)
                }
            } catch (e: Throwable) {
                logger.e(TAG, "performRoleChange: ", e)
            }
        }
        // Reached after an interrupted wait or an error while showing the tip as well, so the plan
        // is deleted in every path that reaches the server report.
        clear(task)
    }

    /**
     * 拼接计划、账号及本地资源版本信息，用于切换失败时的日志。
     */
    private fun dumpPlanAndSysInfo(plan: RoleChangePlan): String {
        val builder = StringBuilder(plan.toString())
        // The account id is appended right after its label with no separator. Stored roles are
        // added only when an account id exists.
        val accountId = ISupportProvider.get().getAccountIdOrNull()
        builder.append("accountId")
        builder.append(accountId)
        if (accountId != null) {
            builder.append(app.roleRepo.loadRolesById(accountId))
        }
        when (plan.changeType) {
            CHANGE_TYPE_MONTH_CARD -> {
                if (plan.changeRoles.isNotEmpty()) {
                    builder.append("roles:")
                    for (detail in plan.changeRoles) {
                        builder.append(detail.roleID)
                        builder.append(":")
                        builder.append(detail.res1Version)
                        builder.append(",localVer=")
                        // Pairs each role's server resource version with the local version read
                        // for resource type 1, so the failure log shows both side by side.
                        builder.append(RoleResManager.getRoleResVersion(detail.roleID, 1))
                    }
                }
            }
            CHANGE_TYPE_DAILY -> {
                if (plan.dailyRoles.isNotEmpty()) {
                    builder.append("fixRoleList:")
                    for (detail in plan.dailyRoles) {
                        builder.append(detail.roleID)
                        builder.append(":")
                        builder.append(detail.res1Version)
                        builder.append(",localVer=")
                        builder.append(RoleResManager.getRoleResVersion(detail.roleID, 1))
                    }
                }
            }
        }
        return builder.toString()
    }

    /**
     * 亮屏时检查挂件角色与当前角色是否一致，不一致时更新挂件角色，仍不一致则关闭挂件。
     */
    internal fun updatePendantRoleOnScreenOn() {
        // pendantIsInitializing is set here and in changeRole and is cleared only by
        // onPendantInit. Later screen-on checks return early until the pendant reports its init.
        if (pendantIsInitializing) {
            logger.d(TAG, "亮屏检查 挂件切换角色中， 忽略")
            return
        }
        val currentRoleId = SpUtils.getRoleID()
        // There is nothing to compare until a role is stored and the pendant has reported one.
        if (currentRoleId == 0) return
        if (currentPendantRoleId == 0) {
            logger.i(TAG, "updatePendantRole: 亮屏检查 挂件角色id为0，忽略")
            return
        }
        logger.i(TAG, "updatePendantRole: 亮屏检查 挂件角色$currentPendantRoleId ==当前角色$currentRoleId ?")
        if (!IPendantApi.get().isRunning) {
            logger.i(TAG, "亮屏检查: 挂件未运行")
            return
        }
        if (currentRoleId != currentPendantRoleId) {
            logger.i(TAG, "updatePendantRole: 亮屏检查  当前角色已更新，但是挂件未刷新，（可能原因：熄屏期间更新） 更新挂件角色")
            val countDownLatch = CountDownLatch(1)
            // The callback is installed before changRole is called. It is cleared in the
            // finally block so that later pendant inits reach the switch-task path in
            // onPendantInit.
            pendantInitRoleCallback = object : PendantInitRoleCallback {
                private var changeRoleSuccess = false

                override fun onInit(roleId: Int) {
                    changeRoleSuccess = roleId == currentRoleId
                    countDownLatch.countDown()
                }

                override fun isPendantChangeRoleSuccess(): Boolean = changeRoleSuccess
            }
            pendantIsInitializing = true
            IPendantApi.get().changRole(currentRoleId, "RoleChange亮屏检查")
            // The wallpaper's preview role is realigned in the same pass but is not awaited. Only
            // the pendant's answer decides the outcome.
            if (SpUtils.getWallpaperPreviewRoleID() != currentRoleId) {
                logger.i(TAG, "亮屏检查 壁纸角色与服务器角色不一致，重新设置角色")
                IWallpaperApi.get().changeRoleIfRunning(currentRoleId)
            }
            try {
                // Released when onPendantInit calls the installed callback. That call must come
                // from another thread, because this handler thread is blocked here. After 3.5 s
                // without it, the pendant is stopped.
                val latchSuccess = countDownLatch.await(3500L, TimeUnit.MILLISECONDS)
                logger.i(TAG, "updatePendantRole: latchSuccess=$latchSuccess")
                //超时 或者 挂件角色仍不一致 都认为失败。
                if (!latchSuccess || !pendantInitRoleCallback!!.isPendantChangeRoleSuccess()) {
                    logger.w(TAG, "updatePendantRole: 亮屏时更新挂件角色，latchSuccess=$latchSuccess ，仍然不一致  ！！！关闭挂件！！！！")
                    IPendantApi.get().stop("角色不一致", false)
                } else {
                    logger.i(TAG, "updatePendantRole: 亮屏更新挂件角色成功")
                }
            } catch (e: Throwable) {
                logger.w(TAG, "updatePendantRole: 亮屏时检查挂件角色，发生异常， 关闭挂件！！！！", e)
                IPendantApi.get().stop("亮屏检查挂件角色异常", false)
            } finally {
                logger.i(TAG, "updatePendantRole: 删除 pendantInitRoleCallback")
                pendantInitRoleCallback = null
            }
        }
    }

    /**
     * 获取角色切换时提示消息
     */
    private fun getMsgByRoleChangeType(roleId: Int, changeType: Int): String {
        // Example: a trial plan (type 4) for role 12 yields expire_role_change_tip filled with the
        // trial label and role 12's name from nameRepo. Any type outside 1–4 yields an empty
        // string.
        val msgType = when (changeType) {
            CHANGE_TYPE_MONTH_CARD -> ctx.getString(R.string.type_month_card)
            CHANGE_TYPE_DAILY -> ctx.getString(R.string.type_daily)
            CHANGE_TYPE_PUSH -> ctx.getString(R.string.type_push_role)
            CHANGE_TYPE_TRIAL -> ctx.getString(R.string.type_trial)
            else -> ""
        }
        return if (msgType.isNotEmpty()) {
            ctx.getString(R.string.expire_role_change_tip, msgType, nameRepo.getNameById(roleId))
        } else {
            ""
        }
    }

    //execute on handler thread.
    private var pendantIsInitializing = false

    /**
     * 切换壁纸和挂件角色，等待两者回调（最长 6s）后返回结果。
     */
    private fun changeRole(task: ServerChangeRoleTask, roleId: Int, refreshBathmosNow: Boolean = false): ChangeRoleResult {

        // Returns success only when both sides report in time. A non-positive id or a missing
        // resource fails at once, without touching the stored ids.
        val result = ChangeRoleResult()
        GuideUtil.recordActionAndTime()
        if (roleId <= 0) {
            logger.e(TAG, "changeRole: roleId = 0")
            result.success = false
            return result
        }
        if (!resourceIsFound(roleId)) {
            logger.w(TAG, "changeRole: resource not found roleId = $roleId")
            result.success = false
            return result
        }
        // currentTask is set before either side is asked to switch, so a callback that arrives
        // right away already finds the task.
        val countDownLatch = CountDownLatch(1)
        //壁纸，桌宠是异步的，所以通过回调+countDownLatch 进行同步。6s 超时
        currentTask = task
        // onTaskFailed does nothing, so a side that fails leaves this wait to run the full 6 s.
        task.allSuccessCb = object : ChangeRoleTask.TaskListener {
            override fun onTaskSuccess() = countDownLatch.countDown()

            override fun onTaskFailed(task: ChangeRoleTask) = Unit
        }
        // The task carries the target id. onWallpaperChangeRoleSuccess and onPendantInit compare
        // the role id in each callback against it.
        result.roleId = roleId
        task.roleId = roleId
        // Read before it is overwritten, and used only for the log line below.
        val currentRoleId = SpUtils.getRoleID()
        // The stored role and preview role change before the outcome is known and are not reverted
        // here when the switch fails. Callers compare SpUtils.getRoleID() afterwards to detect a
        // partial change.
        SpUtils.setRoleID(roleId, "changeRole")
        SpUtils.setWallpaperPreviewRoleID(roleId, "RoleChange changeRole")
        val wallpaperRunning = IWallpaperApi.get().isRunning()
        logger.i(TAG, "performRoleChange 切换角色至角色ID roleId=$roleId, 原RoleId=${currentRoleId} 亮屏?=${pm.isInteractive}, wallpaper is $wallpaperRunning")
        // The pendant is asked only when it runs. Its answer arrives through onPendantInit as side
        // 1.
        if (IPendantApi.get().isRunning) {
            logger.i(TAG, "performRoleChange 切换角色 通知挂件切换角色 role=${roleId}")
            pendantIsInitializing = true
            IPendantApi.get().changRole(roleId, "RoleChangechangeRole")
        }
        // 0 表示壁纸一方的回调
        if (wallpaperRunning) {
            // When WallpaperResetUtil reports saved wallpaper info, the previous wallpaper is put
            // back and the wallpaper side counts as done at once. Otherwise the wallpaper side is
            // reported by onWallpaperChangeRoleSuccess when its role id matches.
            if (WallpaperResetUtil.checkHasWallpaperInfo(ContextUtil.getContext())) {
                WallpaperResetUtil.setBackWallPaper(ContextUtil.getContext())
                task.onSuccess(0)
            } else {
                IWallpaperApi.get().changeRoleIfRunning(roleId)
            }
        } else {
            // A stopped wallpaper has nothing to switch, so its side is reported done immediately.
            task.onSuccess(0)
        }

        try {
            val latchSuccess = countDownLatch.await(6000L, TimeUnit.MILLISECONDS)
            logger.i(TAG, "changeRole:切换角色完成 latchSuccess=$latchSuccess , taskState = $task roleId=$roleId")
            // Success needs both the latch released within 6 s and task.allSuccess true.
            result.success = latchSuccess && task.allSuccess
            if (result.success) {
                notifyBathmosRefresh(task.roleId, task.traceInfo(), getMsgByRoleChangeType(task.roleId, task.plan.changeType), refreshBathmosNow)
                logger.i(TAG, "changeRole:切换角色完成 更新当前壁纸和挂件的角色ID = ${result.roleId}")
                // The wallpaper and pendant role ids in SpUtils are written only after success,
                // unlike the role id and preview id written above.
                SpUtils.setWallpaperId(result.roleId)
                SpUtils.setPendantRoleId(result.roleId)

            } else {
                logger.e(TAG, "changeRole: 切换角色失败，超时？latchSuccess=$latchSuccess")
            }
        } catch (e: Throwable) {
            logger.e(TAG, "performRoleChange: latch.await error", e)
            result.success = false
        } finally {
            // Cleared even after a timeout, so callbacks that arrive late no longer change this
            // task.
            currentTask = null
        }

        return result
    }

    /**
     * 壁纸设置角色成功回调。
     */
    override fun onWallpaperChangeRoleSuccess(roleID: Int) {
        logger.i(TAG, "onWallpaperChangeRoleSuccess() called with: roleID = $roleID currentTask == null ? " + (currentTask == null) + " task RoleId=" + currentTask?.getTaskRoleId())
        // Ignored when no task is waiting or the role id differs. Side 0 is the wallpaper side.
        if (currentTask != null && currentTask?.getTaskRoleId() == roleID) {
            currentTask?.onSuccess(0)
        }
    }

    /**
     * 体验计划已过期时，恢复到体验前的角色。
     */
    override fun restoreRole() {
        // Runs on an io thread. It returns without change unless a trial plan with trial info
        // exists and its expireTs, in seconds, is not later than now. Example: expireTs=1000 with
        // now=999 returns early; now=1000 proceeds.
        Schedulers.io().scheduleDirect {
            val plan = planRepo.findByType(CHANGE_TYPE_TRIAL)
            if (plan == null) {
                logger.w(TAG, "restoreRole: plan == null")
                return@scheduleDirect
            }
            val trialInfo = plan.roleTrailInfo
            if (trialInfo == null) {
                logger.w(TAG, "restoreRole: roleTrailInfo == null")
                return@scheduleDirect
            }
            if (trialInfo.expireTs > System.currentTimeMillis() / 1000) {
                logger.w(TAG, "restoreRole not expired. return.")
                return@scheduleDirect
            }
            // Pending trial timeout and alert messages are dropped before the previous role is put
            // back.
            clearRoleTrialTimer()
            val task = ServerChangeRoleTask(plan)
            task.roleId = plan.roleTrailInfo!!.roleId
            logger.i(TAG, "restoreRole:")
            restoreRole(task, plan.roleTrailInfo!!)
        }
    }

    /**
     * 上报恢复的角色后，在当前进程恢复角色。
     */
    @SuppressLint("CheckResult")
    private fun restoreRole(task: ServerChangeRoleTask, trialInfo: RoleTrialInfo) {
        logger.i(TAG, "restoreRole() called with: task = $task, trialInfo = $trialInfo")
        // When there is no previous role, or SpUtils.getCheckPolicy is false, nothing is reported
        // and restoring proceeds as if the server had agreed.
        val roleId = trialInfo.lastRole?.roleID ?: 0
        (if (roleId == 0 || !SpUtils.getCheckPolicy()) {
            Single.just(true)
        } else {
            // The report is retried up to 2 more times. If it still errors, flatMapCompletable
            // never runs and the restore is skipped; only the error is logged.
            RequestHelper().reportRoleChanged(roleId, task.plan.changeType).retry(2L)
        })
            .flatMapCompletable { success ->
                if (!success) {
                    // A false answer from the server is logged but does not stop the restore.
                    logger.w(TAG, "recoverRole: reportRoleChanged server response false")
                }
                restoreProcessRole(task, trialInfo)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                logger.i(TAG, "recoverRole done")
            }, { e ->
                logger.e(TAG, "recoverRole", e)
            })

    }

    /**
     * 有最后一个有效角色时切换到该角色，否则关闭壁纸和挂件并恢复原壁纸。
     */
    private fun restoreProcessRole(task: ServerChangeRoleTask, trialInfo: RoleTrialInfo) = Completable.fromRunnable {
        // Runs through an executor that posts to the handler, so changeRole blocks the worker
        // thread as it does elsewhere; before the handler exists, it runs on the subscribing
        // thread. Without a previous role, both sides are stopped, bathmos is told to show role 0
        // at once, and the saved system wallpaper is put back.
        if (trialInfo.lastRole == null || trialInfo.lastRole?.roleID == 0) {
            logger.i(TAG, "restoreProcessRole: lastRole is null setBackWallPaper")
            clearRoleAndStopAll()
            notifyBathmosRefresh(0, "restoreProcessRole", "", true)
            WallpaperResetUtil.setBackWallPaper(ctx)
            clear(task)
        } else {
            logger.i(TAG, "restoreProcessRole")
            // refreshBathmosNow=true makes the bathmos refresh in changeRole immediate. On
            // failure, bathmos is still told about the previous role before both sides are
            // stopped.
            val result = changeRole(task, trialInfo.lastRole!!.roleID, true)
            if (!result.success) {
                notifyBathmosRefresh(trialInfo.lastRole!!.roleID, "restoreProcessRole#changeRole", "", true)
                clearRoleAndStopAll()
            }
            logger.i(TAG, "restoreProcessRole: result=${result.success}")
            clear(task)
        }
    }.subscribeOn(Schedulers.from { r -> handler?.post(r) ?: r.run() })

    /**
     * 切换失败时关闭壁纸和挂件。
     */
    private fun clearRoleAndStopAll() {
        // Leaves stored role ids and plans as they are. Callers delete the plan with clear
        // afterwards where needed.
        logger.i(TAG, "clearRoleAndStopAll:  切换壁纸失败且无法回滚，关闭壁纸和挂件。currentTask=$currentTask")
        val pendantApi = IPendantApi.get()
        pendantApi.stop("切换失败", true)
        val wallpaperApi = IWallpaperApi.get()
        wallpaperApi.stopWallpaper(ctx, "RoleChange clearRoleAndStopAll 切换失败关闭壁纸")
    }

    /**
     * 删除非每日切换的计划，并清除当前任务。
     */
    private fun clear(task: ServerChangeRoleTask) {
        // Daily plans persist across rotations and are not deleted here. Every other plan type is
        // deleted once handled.
        if (task.plan.changeType != CHANGE_TYPE_DAILY) {
            logger.i(TAG, "clear: 删除过期计划")
            planRepo.delete(task.plan)
        }
        currentTask = null
    }

    /**
     * Deletes the daily plan, then calls onBathmosUpdateDailyRoleChangeInfo on the app's role
     * change manager so that queued daily work is dropped and plans are rechecked.
     */
    private fun clearDailyRotationPlan() {
        planRepo.deleteByType(CHANGE_TYPE_DAILY)
        ContextUtil.getApp().roleChangeManager.onBathmosUpdateDailyRoleChangeInfo()
    }

    /**
     * 当前角色为体验角色且已过期时，显示过期弹窗。
     */
    internal fun checkRoleExpired() {
        // Runs on an io thread. The expired dialog is shown only while the current role is the
        // trial role and now, in seconds, is past expireTs. Example: expireTs=1000 and now=1001
        // give expiredDiff=1 and the dialog; now=1000 gives 0 and nothing.
        Schedulers.io().scheduleDirect {
            val trial = roleTrialPlan ?: planRepo.findByType(CHANGE_TYPE_TRIAL) ?: return@scheduleDirect
            val trialInfo = trial.roleTrailInfo ?: return@scheduleDirect
            val currentRoleId = SpUtils.getRoleID()
            if (currentRoleId != trialInfo.roleId) {
                logger.i(TAG, "checkRoleExpired: current=$currentRoleId skipped. trial id = ${trialInfo.roleId}")
                return@scheduleDirect
            } else {
                val nowTs = System.currentTimeMillis() / 1000
                val expiredDiff = nowTs - trialInfo.expireTs
                if (expiredDiff > 0) {
                    showRoleExpiredDialog(trial)
                }
            }
        }
    }

    /**
     * The plan is only checked for trial info. The dialog itself comes from
     * RoleTrialDialogManager.showRoleTrialDialogBySavedTrialInfo, not from this plan.
     */
    private fun showRoleExpiredDialog(plan: RoleChangePlan) {
        if (plan.roleTrailInfo == null) {
            logger.e(TAG, "showRoleExpiredDialog: 参数有误 roleTrialInfo=null")
            return
        }
        logger.i(TAG, "showRoleExpiredDialog")
        RoleTrialDialogManager.showRoleTrialDialogBySavedTrialInfo("roleChange show dialog")
    }

    /**
     * 1.5s 后检查体验角色：当前角色为体验角色时检查提醒，已过期弹窗，未过期启动定时器。
     */
    internal fun checkShowRoleExpireTip() {
        // Runs on the io scheduler after a 1.5 s delay. The trial plan must carry trial info,
        // because roleTrailInfo is asserted non-null below.
        Schedulers.io().scheduleDirect({
            val trial = roleTrialPlan ?: planRepo.findByType(CHANGE_TYPE_TRIAL)
            if (trial == null) {
                logger.d(TAG, "checkShowRoleExpireTip: no plan")
                return@scheduleDirect
            }
            val currentRoleId = SpUtils.getRoleID()
            // For the trial role, the alert check runs first. Then either the expired dialog is
            // shown or, while time remains, the expiry timers are armed.
            if (currentRoleId == trial.roleTrailInfo!!.roleId) {
                checkShowRoleExpireTip(trial)
                val nowTs = System.currentTimeMillis() / 1000
                if (nowTs > trial.roleTrailInfo!!.expireTs) {
                    showRoleExpiredDialog(trial)
                } else {
                    startRoleTrialTimer(trial)
                }
            } else {
                Log.d(TAG, "试用角色非当前角色 current=$currentRoleId != ${trial.roleTrailInfo!!.roleId}")
            }
        }, 1500L, TimeUnit.MILLISECONDS)
    }

    /**
     * Handles the alert message. Unlike checkShowRoleExpireTip(), it neither compares the current
     * role with the trial role nor re-arms the timers.
     */
    internal fun checkShowRoleExpireAlertTip() {
        Schedulers.io().scheduleDirect {
            val trial = roleTrialPlan ?: planRepo.findByType(CHANGE_TYPE_TRIAL)
            if (trial == null) {
                logger.w(TAG, "checkShowRoleExpireAlertTip: no plan")
                return@scheduleDirect
            }
            checkShowRoleExpireTip(trial)
        }
    }

    /**
     * 检查倒计时提醒，在提醒范围内且小窝不在前台时，加载账号信息并显示提醒。
     */
    @SuppressLint("CheckResult")
    private fun checkShowRoleExpireTip(plan: RoleChangePlan) {
        logger.i(TAG, "checkShowRoleExpireTip() called ${plan.roleTrailInfo}")
        if (plan.roleTrailInfo == null) {
            logger.e(TAG, "checkShowRoleExpireTip: 参数有误 roleTrialInfo=null")
            return
        }
        // A null range means no alert window applies now. While bathmos is running and visible,
        // the alert is skipped rather than postponed, and a later screen-on check asks again.
        val alertTimeRange = RoleTrialDialogManager.findTrialExpireAlertTimeRange(plan)
        if (alertTimeRange != null) {
            val isBathmosVisible = ISupportProvider.get().isBathmosRunning() && isBathmosVisible()
            if (isBathmosVisible) {
                logger.i(TAG, "checkShowRoleExpireTip: 小窝在前台，暂时不弹即将到期弹窗")
                return
            }
            logger.i(TAG, "checkShowRoleExpireTip: 即将到期，range=$alertTimeRange ")
            RoleTrialDialogManager.loadAccountInfoAndShow(plan, alertTimeRange)
        } else {
            logger.d(TAG, "checkShowRoleExpireTip: not in alert range")
        }
    }

    /**
     * timeLeft is in seconds, and 0 or less counts as expired.
     */
    private fun isPlanExpired(plan: RoleChangePlan): Boolean {
        return plan.timeLeft <= 0
    }

    /**
     * 按体验到期时间戳计算剩余时间并启动到期定时器，已过期则立即执行过期处理。
     */
    private fun startRoleTrialTimer(plan: RoleChangePlan) {
        logger.i(TAG, "startRoleTrialTimer() called with: plan = $plan")
        // Needs the handler. Before onLooperPrepared nothing is scheduled, and loadRoleTrial on
        // the launch message arms the timer later.
        if (handler == null) {
            logger.w(TAG, "startRoleTrialTimer: 角色试用handler未初始化完成")
            return
        }
        val nowTs = System.currentTimeMillis() / 1000
        val deadline = plan.roleTrailInfo!!.expireTs
        // Overwrites the plan's timeLeft in memory with the seconds left until expiry. Example:
        // expireTs = now + 7200 gives timeLeft 7200 and a timeout message after 7,200,000 ms.
        plan.timeLeft = deadline - nowTs
        logger.i(TAG, "startRoleTrialTimer: countdown=${plan.timeLeft}, expiredTs=${plan.roleTrailInfo!!.expireTs}")

        if (plan.timeLeft <= 0L) {       //发现已过期，立即执行过期处理
            logger.w(TAG, "startRoleTrialTimer: timeout")
            onRoleTrialTimeout()
            return
        }

        // Replaces any earlier timeout, so one trial deadline is pending at a time.
        handler!!.removeMessages(MSG_ROLE_TIMEOUT)
        handler!!.sendEmptyMessageDelayed(MSG_ROLE_TIMEOUT, plan.timeLeft * 1000)

        tryAboutToExpireTimer(plan)

    }

    /**
     * 找到第一个未提醒且可在桌面提醒的时间段，启动即将到期提醒定时器。
     */
    private fun tryAboutToExpireTimer(plan: RoleChangePlan) {
        val times = plan.roleTrailInfo?.times
        // A null or empty alert list arms nothing.
        if (times.isNullOrEmpty()) return
        val nowTs = System.currentTimeMillis() / 1000
        for (range in times) {
            if (!range.alerted && range.canShowAlertOnLauncher()) {
                // range.from counts back from expiry: with expireTs = now + 7200 and from = 3600,
                // the alert fires in 3600 s. Ranges already alerted, not allowed on the launcher,
                // or whose point has passed are skipped. Only the first remaining range is armed.
                val delaySec = plan.roleTrailInfo!!.expireTs - range.from - nowTs
                if (delaySec > 0L) {
                    logger.i(TAG, "tryAboutToExpireTimer: sec=$delaySec ")
                    handler?.removeMessages(MSG_CHECK_ROLE_TRIAL_ALERT)
                    handler?.sendEmptyMessageDelayed(MSG_CHECK_ROLE_TRIAL_ALERT, delaySec * 1000)
                    return
                }
            }
        }
    }

    /**
     * Marks the trial expired in planRepo once, even when the trial role is no longer current. The
     * expired dialog is shown only while it is still current.
     */
    override fun onRoleTrialTimeout() {
        logger.i(TAG, "onRoleTrialTimeout() called")
        Schedulers.io().scheduleDirect {
            val trial = roleTrialPlan ?: planRepo.findByType(CHANGE_TYPE_TRIAL) ?: return@scheduleDirect

            if (trial.roleTrailInfo != null && !trial.roleTrailInfo!!.expired) {
                trial.roleTrailInfo?.expired = true
                planRepo.saveOrUpdate(trial)
            }
            val currentRoleId = SpUtils.getRoleID()
            if (currentRoleId != trial.roleTrailInfo!!.roleId) {
                logger.i(TAG, "onRoleTrialTimeout: current=$currentRoleId skipped. trial id = ${trial.roleTrailInfo!!.roleId}")
                return@scheduleDirect
            }
            showRoleExpiredDialog(trial)
        }
    }

    /**
     * Drops the pending trial timeout and alert messages; the trial plan stays stored.
     */
    override fun clearRoleTrialTimer() {
        handler?.removeMessages(MSG_ROLE_TIMEOUT)
        handler?.removeMessages(MSG_CHECK_ROLE_TRIAL_ALERT)
    }

    override fun clearRoleTrial() {
        planRepo.deleteByType(CHANGE_TYPE_TRIAL)
        clearRoleTrialTimer()
    }

    /**
     * Deletes every stored plan and every queued message and callback on the worker handler,
     * including daily checks and trial timers.
     */
    override fun clearRoleChangeTimer() {
        planRepo.deleteAll()
        handler?.removeCallbacksAndMessages(null)
    }

    override fun getLatestChangePlan(): RoleChangePlan? {
        return planRepo.getLatest()
    }

    override fun getLatestExpireChangePlan(): RoleChangePlan? {
        return planRepo.getLatestExpireChangePlan()
    }

    override fun getRoleChangePlanRepo(): RoleChangePlanRepo {
        return planRepo
    }

    /**
     * The local pm here is the system private API, not the PowerManager field. Without that API,
     * the answer falls back to wallpaper visibility. With it, the top activity's package is looked
     * up synchronously and compared with the pendant whitelist, and any exception yields false.
     */
    override fun isLauncherShowing(): Boolean {
        val pm = ISystemPrivateApi.get() ?: return IWallpaperApi.get().isVisible()
        var isLauncher = false
        try {
            val packageName = (pm.getTopActivityComponentName().blockingGet() as ComponentName).packageName
            logger.i(TAG, "isLauncherShowing: pkg=$packageName")
            isLauncher = packageName in IPendantApi.defaultWhiteList
        } catch (e: Exception) {
        }
        logger.i(TAG, "isLauncherShowing: isLauncher=$isLauncher, launcherShowing=$launcherShowing")
        return isLauncher
    }

    /**
     * 角色资源目录存在且可列出文件时认为资源已下载。
     */
    private fun resourceIsFound(roleId: Int): Boolean {
        // Looks for a directory named after the role id under the app's external files directory;
        // an empty but listable directory also counts. Example: role 12 needs a directory named 12
        // there.
        val file = File(ctx.getExternalFilesDir(null), "$roleId")
        return file.isDirectory && file.exists() && file.listFiles() != null
    }

    /**
     * 每日切换成功后通知服务器，最多等待 30s 确认。
     */
    @SuppressLint("CheckResult")
    private fun notifyServerDailyChangeOk(task: ServerChangeRoleTask): Boolean {
        // Blocks the handler thread for up to 30 s. On confirmation, it records today's change in
        // SpUtils, shows and saves the tip, and returns true. On refusal or timeout, it clears the
        // saved toast, zeroes the role's leftTime so later rotations skip it, and returns false.
        // An exception returns false without marking the role.
        val countDownLatch = CountDownLatch(1)
        var serverConfirmSuccess = false
        notifyServerSuccess(task.roleId, task.plan.changeType).subscribe({
            logger.i(TAG, "notifyServerDailyChangeOk success $it")
            serverConfirmSuccess = it
            // Restamped on confirmation, so a ping started before it, or less than 5 s after it,
            // does not overwrite the daily plan.
            confirmServerChangeTs = System.currentTimeMillis()
            countDownLatch.countDown()
        }, {
            logger.i(TAG, "notifyServerDailyChangeOk ErrorMsg=${it.message}")
            serverConfirmSuccess = false
            countDownLatch.countDown()
        })
        try {
            val latchSuccess = countDownLatch.await(30, TimeUnit.SECONDS)
            logger.i(TAG, "服务器确认切换角色? serverConfirmSuccess=$serverConfirmSuccess latch=$latchSuccess")
            if (serverConfirmSuccess && latchSuccess) {
                SpUtils.setRoleDayIsChange(true)
                SpUtils.setDailyChangedTs(task.plan.dailyChangeTs)
                val tipMsg = getMsgByRoleChangeType(task.roleId, task.plan.changeType)
                if (tipMsg.isNotEmpty()) {
                    logger.i(TAG, "showSuccessTipOfTask: $tipMsg")
                    showTipMsg(tipMsg)
                    saveTipMsgForBathmosToast(tipMsg, task.roleId)
                }
                return true
            }
            if (!latchSuccess) {
                logger.e(TAG, "notifyServerDailyChangeOk: 超时未响应")
            } else {
                logger.e(TAG, "notifyServerDailyChangeOk: 服务器否定切换")
            }
            SpUtils.setPendingToastMsg("")
            markRoleNotAvailable(task.plan, task.roleId)
            return false
        } catch (e: Throwable) {
            logger.e(TAG, "notifyServerDailyChangeOk: ", e)
            return false
        }
    }

    /**
     * 回滚角色。
     */
    private fun rollback(task: ServerChangeRoleTask, roleId: Int) {
        logger.i(TAG, "rollback() called with: task = $task, roleId = $roleId")
        // Switches back to roleId with a fresh changeRole on the same task. On success, the role
        // is moved back into slot 1 and the plan is saved; on failure, the issue reporter is told.
        val rollbackResult = changeRole(task, roleId)
        logger.i(TAG, "rollback result = $rollbackResult")
        if (rollbackResult.success) {
            rollbackResult.fixCurrentOrder = restoreDailySlot(task.plan, roleId)
            logger.i(TAG, "rollback 回滚成功， 更新每日计划当前序号。 currentOrder=${rollbackResult.fixCurrentOrder}")
            task.plan.fixCurrentOrder = rollbackResult.fixCurrentOrder
            planRepo.saveOrUpdate(task.plan)
        } else {
            ModuleSharedComponents.issueReporter.report("rollback  回滚失败 ")
        }
        // Today's change time is stored whether or not the rollback succeeded.
        SpUtils.setDailyChangedTs(task.plan.dailyChangeTs)
    }

    /**
     * 将该角色换回序号 1，返回应使用的当前序号。
     */
    private fun restoreDailySlot(plan: RoleChangePlan, roleId: Int): Int {
        // Example: after rotating from A to D (slot 1 = D, slot 4 = A), rolling back to A finds
        // index 3, swaps A back into slot 1 and D into slot 4, and returns 4, so the next rotation
        // tries D's slot again. A role that is not found (-1) or is already in slot 1 (0) leaves
        // the plan as it is and keeps fixCurrentOrder.
        val index = plan.dailyRoles.indexOfFirst { it?.roleID == roleId }
        if (index <= 0) return plan.fixCurrentOrder
        val detail = plan.dailyRoles[index]
        plan.dailyRoles[index] = plan.dailyRoles[0]
        plan.dailyRoles[0] = detail
        return index + 1
    }

    /**
     * 将每日计划中该角色的剩余时间置 0，标记为不可用。
     */
    private fun markRoleNotAvailable(plan: RoleChangePlan, roleId: Int) {
        // Only the first entry with that role id is changed, and the plan is saved once. With no
        // match, nothing is saved.
        for (detail in plan.dailyRoles) {
            if (detail.roleID == roleId) {
                detail.leftTime = 0
                logger.d(TAG, "markRoleNotAvailable: mark roleId=$roleId leftTime=0")
                planRepo.saveOrUpdate(plan)
                break
            }
        }
    }

    /**
     * The returned Single reports the switch on an io thread when subscribed. Callers treat true
     * as acceptance by the server.
     */
    private fun notifyServerSuccess(roleId: Int, changeType: Int): Single<Boolean> {
        logger.i(TAG, "notifyServerSuccess: 角色id=$roleId ")
        return RequestHelper().reportRoleChanged(roleId, changeType)
            .subscribeOn(Schedulers.io())
    }

    /**
     * 保存计划，待回到桌面时再执行切换。
     */
    private fun savePendingBackToLauncherChangeTask(plan: RoleChangePlan) {
        // doReturnToLauncher reads the pending plan back as a single JSON string from SpUtils.
        SpUtils.savePendingRoleChange(plan)
    }

    /**
     * 回到桌面时执行之前保存的待切换计划。
     */
    fun doReturnToLauncher() {
        val pendingRoleChange = SpUtils.getPendingRoleChange()
        if (TextUtils.isEmpty(pendingRoleChange)) {
            logger.i(TAG, "onReturnToLauncher: no Pending plan")
            return
        }
        logger.i(TAG, "onReturnToLauncher: plan found")
        // Cleared before parsing, so a plan that fails to parse, or one dropped below while the
        // SDK switches, is not tried again.
        SpUtils.savePendingRoleChange(null)
        try {
            val plan = Gson().fromJson(pendingRoleChange, RoleChangePlan::class.java)
            // Posted as a plan message whose what is the plan type, so it reaches
            // performRoleChange in queue order.
            val msg = getHandler().obtainMessage(plan.changeType)
            msg.obj = ServerChangeRoleTask(plan)
            if (sdkApiChangingRole) {
                logger.i(TAG, "doReturnToLauncher，sdk正在切换，计划已取消： plan $plan ")
            } else {
                getHandler().sendMessage(msg)
            }
        } catch (e: Throwable) {
            logger.e(TAG, "onReturnToLauncher: ", e)
        }
    }

    private fun showTipMsg(msg: String) {
        FloatWindowToast().show(ctx, msg)
    }

    /**
     * 保存吐司信息，供小窝弹出
     */
    private fun saveTipMsgForBathmosToast(tipMsg: String, roleId: Int) {
        // Stored as JSON with msg and roleId. An empty tip stores nothing, and
        // notifyServerDailyChangeOk clears the slot with an empty string on failure.
        if (tipMsg.isNotEmpty()) {
            try {
                val jsonObject = JSONObject()
                jsonObject.put("msg", tipMsg)
                jsonObject.put("roleId", roleId)
                logger.i(TAG, "saveTipMsgForBathmosToast() called with: tipMsg = $tipMsg, roleId = $roleId")
                SpUtils.setPendingToastMsg(jsonObject.toString())
            } catch (e: Throwable) {
                logger.e(TAG, "saveTipMsgForBathmosToast: ", e)
            }
        }
    }


    fun getApp(): IApp = app

    /**
     * 通过 id 为 2 的 api actor 异步保存 sdk 体验信息，失败重试 3 次。
     */
    @SuppressLint("CheckResult")
    override fun saveSdkTrialInfoAndStartTimer(json: String) {
        // Fire and forget: each call gets a random request id, the actor with id 2 handles code -3
        // with the JSON, and errors after three retries are only logged.
        val requestId = UUID.randomUUID().toString()
        val apiActorById = app.getApiActorById(2)
        if (apiActorById == null) {
            logger.e(TAG, "saveSdkTrialInfoAndStartTimer: app api actor not inited.")
            return
        }
        apiActorById.handleAsync(requestId, -3, json)
            .retry(3L)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                logger.i(TAG, "trial:saveSdkTrialInfoAndStartTimer:$it")
            }, {
                logger.e(TAG, "trial:saveSdkTrialInfoAndStartTimer", it)
            })

    }

    /**
     * Parses and saves the trial plan, then runs the alert check and arms the timers. Nothing runs
     * until the returned Completable is subscribed, and a parse error arrives as
     * InvalidParameterException.
     */
    override fun startRoleTrail(json: String): Completable {
        logger.i(TAG, "startRoleTrail() called with: json = $json")
        return saveRoleTrailPlan(json).flatMapCompletable {
            startTrialOfPlan(it)
        }
    }

    override fun setSdkChangingRole(changing: Boolean) {
        logger.i(TAG, "setSdkChangingRole() called with: changing = $changing")
        this.sdkApiChangingRole = changing
    }


    /**
     * 解析体验信息，保存角色状态和体验计划。
     */
    private fun saveRoleTrailPlan(json: String): Single<RoleChangePlan> {
        // Runs on the subscriber's thread. The SDK role state is the role id, a comma, and a state
        // key chosen by trial type 1 or 2; any other type stores an empty state.
        return Single.create<RoleChangePlan> {
            val trialInfo: RoleTrialInfo
            try {
                trialInfo = Gson().fromJson(json, RoleTrialInfo::class.java)
                when (trialInfo.type) {
                    1 -> {
                        SDKTrasParams.saveRoleState("${trialInfo.roleId},${ConfigKeys2.SDK_PARAMS_STATE_ROLE_TRIAL}")
                    }
                    2 -> {
                        SDKTrasParams.saveRoleState("${trialInfo.roleId},${ConfigKeys2.SDK_PARAMS_STATE_TIME_TO_USE}")
                    }
                    else -> {
                        SDKTrasParams.saveRoleState("")
                    }
                }
            } catch (e: Throwable) {
                it.onError(InvalidParameterException("试用角色信息数据格式有误，${e.message}"))
                return@create
            }
            // The plan is saved before success is emitted, so subscribers find it in planRepo.
            val plan = RoleChangePlan.createFromRoleTrial(trialInfo)
            planRepo.saveOrUpdate(plan!!)
            logger.i(TAG, "saveRoleTrailPlan: ${plan.roleTrailInfo}")
            it.onSuccess(plan)
        }
    }

    /**
     * 开始体验，检查倒计时提醒，并启动体验到期定时器。
     */
    internal fun startTrialOfPlan(plan: RoleChangePlan): Completable = Completable.fromRunnable {
        // Deferred into a Completable, so the alert check and timers run on whichever thread
        // subscribes. startRoleTrialTimer needs the handler to exist.
        logger.i(TAG, "startTrialOfPlan ${plan.roleTrailInfo}")
        checkShowRoleExpireTip(plan)
        startRoleTrialTimer(plan)
    }

    /**
     * Re-saves the stored daily plan with the extra flag set to true, on an io thread. Without a
     * daily plan it completes doing nothing.
     */
    @SuppressLint("CheckResult")
    override fun onBathmosSetNewRole() {
        logger.i(TAG, "onBathmosSetNewRole() called")
        Completable.fromRunnable {
            val plan = planRepo.findByType(CHANGE_TYPE_DAILY) ?: return@fromRunnable
            planRepo.saveOrUpdate(plan, true)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                logger.i(TAG, "onBathmosSetNewRole: done")
            }, { e ->
                logger.e(TAG, "onBathmosSetNewRole: ", e)
            })
    }

    /**
     * A new daily plan from bathmos makes queued daily plan messages (what = 2) stale, so they are
     * dropped and checkRoleChange runs 200 ms later. Before onLooperPrepared nothing is queued.
     */
    override fun onBathmosUpdateDailyRoleChangeInfo() {
        logger.i(TAG, "小窝已更新每日计划 " +
                " 删除队列中每日定时切换任务， 延迟200ms开始检查角色切换计划")
        handler ?: return
        // 清除排队中的每日切换计划任务（消息 what 为计划类型）
        getHandler().removeMessages(CHANGE_TYPE_DAILY)
        logger.i(TAG, "saveOrUpdateRolePlan: MSG_DATA_SYNC $MSG_DATA_SYNC")
        getHandler().removeMessages(MSG_DATA_SYNC)
        getHandler().sendEmptyMessageDelayed(MSG_DATA_SYNC, 200)
    }

    /**
     * 逻辑进程启动时，5秒后执行初始化检查；looper 未就绪时先保存消息。
     */
    override fun onDataProcessInit() {
        logger.i(TAG, "onMainProcessLaunch: ")
        // A launch seen before the handler exists is kept and sent without the 5 s delay once the
        // looper is ready. Otherwise it replaces any queued launch message and runs in 5 s.
        if (handler == null) {
            logger.i(TAG, "onMainProcessLaunch: looper preparing...")
            mainProcessLaunchMsg = Message()
            mainProcessLaunchMsg!!.what = MSG_MAIN_PROCESS_INIT
        } else {
            getHandler().removeMessages(MSG_MAIN_PROCESS_INIT)
            getHandler().sendEmptyMessageDelayed(MSG_MAIN_PROCESS_INIT, 5000)
        }
    }


    /**
     * Runs on this thread once its looper exists. The handler created here serializes all role
     * work, so the blocking waits in changeRole and in the server reports hold up every queued
     * message until they finish.
     */
    override fun onLooperPrepared() {
        super.onLooperPrepared()
        logger.i(TAG, "onLooperPrepared: ")
        val threadLooper: Looper = looper
        handler = object : Handler(threadLooper) {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    // The what codes 3300–3307 select the checks below. Anything else is a plan
                    // message whose what is the plan type and whose obj is the task.
                    MSG_MAIN_PROCESS_INIT -> {
                        checkRoleChange()
                        loadRoleTrial()
                    }
                    MSG_ROLE_STATE_SYNC -> {
                        updatePendantRoleOnScreenOn()
                        checkShowRoleExpireTip()
                    }
                    MSG_DATA_SYNC, MSG_CHECK_ROLE_CHANGE -> checkRoleChange()
                    MSG_RETURN_TO_LAUNCHER -> doReturnToLauncher()
                    MSG_CHECK_DAILY_ROTATION -> checkDailyRoleRotation()
                    MSG_ROLE_TIMEOUT -> onRoleTrialTimeout()
                    MSG_CHECK_ROLE_TRIAL_ALERT -> checkShowRoleExpireAlertTip()
                    else -> {
                        // 计划任务消息，what 为计划类型
                        val task = msg.obj as? ServerChangeRoleTask
                        // A plan message whose obj is missing or of another type is ignored.
                        if (task != null) {
                            performRoleChange(task)
                        }
                    }
                }
            }
        }
        if (mainProcessLaunchMsg != null) {
            handler!!.sendMessage(mainProcessLaunchMsg!!)
            mainProcessLaunchMsg = null
        }
        // Cleared only after the handler is set, so during startup onReturnToLauncher does not see
        // both no handler and not starting.
        starting = false
    }

    /**
     * Every pendant init ends the in-progress flag and records the pendant's role. The screen-on
     * callback takes priority. Otherwise an active switch task gets side 1 marked as success when
     * the ids match and as failed when they differ. With neither, the init is only logged.
     */
    override fun onPendantInit(pendantRoleId: Int) {
        logger.i(TAG, "onPendantInit() called with: roleId = $pendantRoleId")
        pendantIsInitializing = false
        currentPendantRoleId = pendantRoleId
        //亮屏检查的回调
        if (pendantInitRoleCallback != null) {
            logger.i(TAG, "onPendantInit: 亮屏检查挂件角色 pendantInitRoleCallback onInit")
            pendantInitRoleCallback?.onInit(pendantRoleId)
            return
        }
        //角色切换任务回调，1 表示挂件一方
        if (currentTask != null) {
            logger.i(TAG, "onPendantInit: 当前切换任务的回调 $currentTask")
            if (currentTask!!.getTaskRoleId() == pendantRoleId) {
                currentTask!!.onSuccess(1)
                return
            }
            logger.i(TAG, "onPendantInit: 当前切换失败 角色id不一致")
            currentTask!!.onFail(1)
        } else {
            logger.i(TAG, "onPendantInit: 非亮屏检查 且当前切换任务已结束 @@@")
        }
    }


    /**
     * 每日角色轮换检查：未到切换时间点时修正角色并定时，已过时间点时轮换或校正。
     */
    internal fun checkDailyRoleRotation() {
        // Guards run in order, and any failing guard returns without queueing a new check. The
        // guards are: SDK switching, no network, no daily plan, fixCurrentOrder ≤ 0, rotation
        // disabled, too many unusable slots, empty slot 1, wallpaper stopped, plan or wallpaper
        // switch changed after today's change point, and a non-positive slot-1 role.
        logger.i(TAG, "===checkDailyRoleRotation: ===")
        if (sdkApiChangingRole) {
            logger.i(TAG, "每日切换: sdk正在入住，跳过本次检查。")
            return
        }
        if (ContextUtil.getApp().networkMonitor.isNetworkNotAvailable()) {
            logger.i(TAG, "每日切换: 无网络不切换")
            return
        }
        val plan = planRepo.findByType(CHANGE_TYPE_DAILY)
        if (plan == null) {
            logger.i(TAG, "每日切换: 无每日切换计划。")
            return
        }
        if (plan.fixCurrentOrder <= 0) {
            logger.d(TAG, "每日切换: 忽略错误数据 fixCurrentOrder需>于2")
            return
        }
        if (!plan.dailyEnabled) {
            logger.i(TAG, "每日切换: 每日计划未开启")
            return
        }
        if (!dailyRoleListIsValid(plan.dailyRoles)) {
            logger.w(TAG, "每日切换 角色列表无效，忽略。 ${plan.dailyRoles}")
            return
        }
        // Slot 1 holds the role the rotation considers current.
        val currentRoleDetail = plan.getDailyRoleDetailByIndex(0)
        if (currentRoleDetail == null) {
            logger.w(TAG, "每日切换 currentRoleDetail:当前角色信息为null")
            return
        }
        val currentRoleId = SpUtils.getRoleID()
        val leftSec = plan.todayTimeLeft()
        if (!IWallpaperApi.get().isRunning()) {
            logger.i(TAG, "每日切换: 壁纸未运行 todayTimeLeft=$leftSec")
            return
        }
        val wallpaperSwitchTs = SpUtils.getWallpaperSwitchUpdated()
        val dailyChangedTodayTs = plan.todayTimeChangeTs()
        logger.i(TAG, "每日切换: stateChangedTs =${plan.stateChangedTs}" +
                "  todayTs=$dailyChangedTodayTs")
        // A plan state change or a wallpaper switch stamped after today's change point makes this
        // check return. Updating the plan or turning the wallpaper on after the switch time
        // therefore does not start a rotation from here.
        val planStateChangedTodayDiff = plan.stateChangedTs - dailyChangedTodayTs
        if (planStateChangedTodayDiff > 0) {
            logger.i(TAG, "每日切换:  切换时间点()修改时间大于当天计划的切换时间 skip...")
            return
        }
        val wallpaperSwitchTimerDiff = wallpaperSwitchTs - dailyChangedTodayTs
        if (wallpaperSwitchTimerDiff > 0) {
            logger.i(TAG, "每日切换:  壁纸开关 修改时间大于当天计划的切换时间 skip...")
            return
        }
        if (currentRoleDetail.roleID <= 0) {
            logger.w(TAG, "每日切换: currentRoleDetail.roleID <=0 忽略。")
            return
        }
        if (handler == null) return
        // Queued checks are dropped first, and most branches below queue their own next check.
        // Waiting for bathmos to leave the foreground queues none and relies on
        // onBathmosNotVisible.
        getHandler().removeMessages(MSG_CHECK_DAILY_ROTATION)
        // Before today's change point, a stored role that already equals slot 1 just waits for the
        // change point. Otherwise the role is corrected to slot 1 unless bathmos is visible.
        // Example: leftSec=3600 queues the next check after 3,600,000 ms.
        if (leftSec > 0) {
            logger.i(TAG, "每日切换: 未过时间点 time=${plan.dailyChangeTime}, todayTimeLeft=${leftSec}")
            if (currentRoleDetail.roleID == currentRoleId) {
                logger.i(TAG, "每日切换: 角色一致,启动定时")
                getHandler().sendEmptyMessageDelayed(MSG_CHECK_DAILY_ROTATION, leftSec * 1000)
            } else {
                if (isBathmosVisible()) {      //小窝在前台，定时到点时再检查。
                    logger.i(TAG, "每日切换: 小窝在前台，下次再判断。。。 启动定时")
                    getHandler().sendEmptyMessageDelayed(MSG_CHECK_DAILY_ROTATION, leftSec * 1000)
                } else {
                    logger.i(TAG, "每日切换: 角色不一致，修正角色 currentRoleId=$currentRoleId, currentRoleDetail=$currentRoleDetail, plan=$plan")
                    val task = ServerChangeRoleTask(plan)
                    // This correction is not reported to the server. On failure, only the issue
                    // reporter hears about it.
                    val ret = changeRole(task, currentRoleDetail.roleID)
                    ret.roleId = currentRoleDetail.roleID
                    ret.fixCurrentOrder = currentRoleDetail.order
                    task.roleId = ret.roleId
                    if (ret.success) {
                        SpUtils.setRoleDayIsChange(true)
                        val tipMsg = getMsgByRoleChangeType(task.roleId, CHANGE_TYPE_DAILY)
                        notifyBathmosRefresh(task.roleId, task.traceInfo(), tipMsg)
                        logger.i(TAG, "每日切换: 修正角色成功 $ret")
                    } else {
                        ModuleSharedComponents.issueReporter.report("RoleChange 每日切换: 修正角色 失败 $ret")
                    }
                    // The correction can take up to 6 s and may pass the change point, so the
                    // remaining time is recomputed and tomorrow's is used once today's is gone.
                    var timeLeft = plan.todayTimeLeft()
                    if (timeLeft <= 0) {
                        logger.i(TAG, "每日切换: 修正角色 已过点 ，启动明天定时")
                        timeLeft = plan.tomorrowTimeLeft()
                    }
                    logger.i(TAG, "每日切换: 修正角色完后 启动定时 ${timeLeft}s time=${plan.dailyChangeTime}")
                    getHandler().sendEmptyMessageDelayed(MSG_CHECK_DAILY_ROTATION, timeLeft * 1000)
                }
            }
            return
        }
        // After the change point, a stored change time that counts as today, together with a real
        // current role, leads to the correction check. Otherwise the rotation runs, unless bathmos
        // is visible; in that case nothing is queued.
        val changedTs = SpUtils.getDailyChangedTs()
        if (currentRoleId > 0 && RoleChangePlan.todayChangedAlready(changedTs, plan)) {
            logger.i(TAG, "每日切换: 已过时间点,已切换过,执行校正检查 $changedTs")
            correctCurrentRoleIfNotRight(plan, currentRoleDetail)
        } else {
            if (isBathmosVisible()) {
                logger.i(TAG, "每日切换: 已过时间点,未切换过,小窝在前台,等到后台再执行")
                return
            }
            logger.i(TAG, "每日切换 到了切换时间点 轮换至下一个角色 currentRoleId=$currentRoleId, currentRoleDetail=$currentRoleDetail")
            val task = ServerChangeRoleTask(plan)
            val cResult = changeRoleForDailyRotation(task, currentRoleId, currentRoleDetail)
            task.roleId = cResult.roleId
            if (cResult.success) {
                logger.i(TAG, "每日切换: 到点切换成功 上报服务器 " +
                        "fixCurrentOrder=${cResult.fixCurrentOrder},roleId=${cResult.roleId}")
                // A refusal or timeout from the server undoes the rotation: rollback puts the
                // previous role back in slot 1, and the check runs again in 120 s instead of
                // tomorrow.
                if (!notifyServerDailyChangeOk(task)) {
                    logger.i(TAG, "每日切换:服务器确认失败，回滚, 120s后重试")
                    rollback(task, currentRoleId)
                    getHandler().sendEmptyMessageDelayed(MSG_CHECK_DAILY_ROTATION, 2 * 60 * 1000L)
                    return
                } else {
                    logger.i(TAG, "每日切换:服务器确认OK")
                }
            } else {
                // A failed rotation may still have changed the stored role id. Example: A is in
                // slot 1, a try to switch to C fails and leaves C stored; C differs from A, so A
                // is switched back and rechecked in 120 s, with the next-day check below also
                // queued. When no slot was tried, the stored id still equals A, and today's change
                // time is stored so the check does not repeat.
                val roleId = SpUtils.getRoleID()
                val eqWithCurrentDailyChange = (roleId == currentRoleDetail.roleID)
                if (!eqWithCurrentDailyChange) {
                    logger.d(TAG, "每日切换: 尝试切换失败了， 当前角色($roleId) != 当前序号对应的每日切换信息的角色${currentRoleDetail.roleID}, 回滚")
                    rollback(task, currentRoleDetail.roleID)
                    getHandler().sendEmptyMessageDelayed(MSG_CHECK_DAILY_ROTATION, 2 * 60 * 1000L)
                } else {
                    logger.i(TAG, "每日切换: 尝试切换失败，保存切换记录时间戳避免不断重试。")
                    SpUtils.setDailyChangedTs(plan.dailyChangeTs)
                }
            }
            // Schedules the next rotation for the change point tomorrow.
            val tomorrowLeft = plan.tomorrowTimeLeft()
            logger.i(TAG, "每日切换 下次切换时间 tomorrowLeft=$tomorrowLeft time=${plan.dailyChangeTime}")
            getHandler().sendEmptyMessageDelayed(MSG_CHECK_DAILY_ROTATION, tomorrowLeft * 1000)
        }
    }

    /**
     * starting is raised before start(), so an onReturnToLauncher that arrives while the looper
     * prepares does not restart the manager. The app switch listener is then registered on the
     * caller's thread.
     */
    override fun startWorker() {
        starting = true
        logger.i(TAG, "init: ")
        start()
        registerAppSwitchListener()
    }

    /**
     * Entering an app in the pendant whitelist counts as a return to the launcher. It sets
     * launcherShowing, schedules the daily and pending-plan checks, and sends a ping flagged with
     * launcher showing. Leaving that app dismisses the trial dialog. Without the system private
     * API, no listener is registered.
     */
    private fun registerAppSwitchListener() {
        val privateApi = ISystemPrivateApi.get()
        privateApi ?: return
        privateApi.registerAppSwitchListener(ctx, arrayOf(), IPendantApi.defaultWhiteList, object : OnAppSwitchObserver {
            override fun onActivityEnter(packageName: String) {
                Log.d(TAG, "onActivityEnter() ")
            }

            override fun onActivityExit(packageName: String) {
                Log.d(TAG, "onActivityExit")
            }

            override fun onAppEnter(packageName: String) {
                logger.i(TAG, "AppSwitch Enter: $packageName")
                launcherShowing = true
                onReturnToLauncher()

                getApp().appApiActor.sendPingByThirdApp(launcherShowing)
            }

            override fun onAppExit(packageName: String) {
                logger.i(TAG, "AppSwitch Exit: $packageName")
                launcherShowing = false
                RoleTrialDialogManager.dismissTrialDialog()
            }

        })

    }

    /**
     * 回到桌面时检查每日轮换及待执行的切换计划；looper 未就绪且线程未启动时重启管理器。
     */
    override fun onReturnToLauncher() {
        logger.i(TAG, "onReturnToLauncher isThreadStarting:$starting")
        // Before the handler exists, a manager that is not starting is restarted through the app,
        // and this return is dropped. A manager that is starting just drops it.
        if (handler == null) {
            if (!starting) {
                app.restartRoleChangeManager()
            }
            logger.w(TAG, "onReturnToLauncher: looper not prepared yet. ")
            return
        }
        // The daily check comes after 100 ms and the pending plan after 600 ms, so the daily check
        // is queued ahead of the deferred expiry plan.
        getHandler().removeMessages(MSG_CHECK_DAILY_ROTATION)
        getHandler().sendEmptyMessageDelayed(MSG_CHECK_DAILY_ROTATION, 100)

        getHandler().removeMessages(MSG_RETURN_TO_LAUNCHER)
        getHandler().sendEmptyMessageDelayed(MSG_RETURN_TO_LAUNCHER, 600)
        logger.i(TAG, "onReturnToLauncher: MSG_CHECK_DAILY_ROTATION ")

    }

    /**
     * 根据 ping 响应保存月卡过期计划、每日切换计划以及最近一个永久角色。
     */
    override fun saveOrUpdateRolePlan(response: PingResponse) {
        // Month types 1 and 2 with isMonthOverChange produce a month-card expiry plan from the
        // month's left time and change roles. checkRoleChange looks at it 200 ms later.
        if (response.monthType == 1 || response.monthType == 2) {
            if (response.isMonthOverChange) {
                val monthCardPlan =
                    RoleChangePlan.createFromMonthCardExpire(response.monthLeftTime, response.changeRole)
                logger.i(TAG, "saveOrUpdateRolePlan: 月卡过期 $monthCardPlan")
                planRepo.saveOrUpdate(monthCardPlan!!)
                logger.i(TAG, "saveOrUpdateRolePlan:  finish send MSG_DATA_SYNC ${MSG_DATA_SYNC}")
                if (handler != null) {
                    getHandler().removeMessages(MSG_DATA_SYNC)
                    getHandler().sendEmptyMessageDelayed(MSG_DATA_SYNC, 200)
                }
            }
        }

        //保存每日切换计划。
        logger.i(TAG, "saveOrUpdateRolePlan: response.dailyRoleEnabled=${response.dailyRoleEnabled}")
        // The daily plan from the ping is saved only while bathmos is not running and the ping
        // started at least 5 s after the last confirmed rotation; otherwise the stored plan stays.
        // Its order is clamped, so 0 or 7 becomes 2.
        if (!ISupportProvider.get().isBathmosRunning()) {
            if (isPingRequestedAfterLastDailyChangeServerConfirm(response)) {
                var currentOrder = response.fixCurrentOrder
                //序号超出 1..6 时设置为 2
                if (currentOrder <= 0 || currentOrder > 6) {
                    logger.w(TAG, "saveOrUpdateRolePlan: invalid fixCurrentOrder=$currentOrder, set to 2")
                    currentOrder = 2
                }
                // Built with 0 as the begin time, whereas updateDailyRoleChangeInfo passes the
                // roleBeginTime from bathmos.
                val oldFixRoleTimePlan = RoleChangePlan.createFromDailyInfo(
                    currentOrder,
                    response.dailyRoleEnabled,
                    response.dailyRoleTime,
                    0,
                    response.fixRoleList,
                    response.changeRole
                )
                logger.i(TAG, "saveOrUpdateRolePlan: 每日角色切换 saveOrUpdate MSG_CHECK_DAILY_ROTATION $oldFixRoleTimePlan")
                planRepo.saveOrUpdate(oldFixRoleTimePlan!!)
                if (handler != null) {
                    getHandler().removeMessages(MSG_CHECK_DAILY_ROTATION)
                    // The daily check runs right away on the new plan.
                    getHandler().sendEmptyMessage(MSG_CHECK_DAILY_ROTATION)
                }
            }
        }
        //保存最近一个永久角色
        if (response.changeRole != null && response.changeRole.isNotEmpty()) {
            // The first change role is remembered as the last available role.
            // updateDailyRoleChangeInfo later uses it as the daily plan's change-role list.
            logger.i(TAG, "saveOrUpdateRolePlan: 保存最近一个永久角色ID ${response.changeRole.first().toString()}")
            SpUtils.saveLastAvailableRole(response.changeRole.first())
        } else {
            logger.i(TAG, "saveOrUpdateRolePlan: 无最近一个永久角色ID")
            SpUtils.saveLastAvailableRole(null)
        }
    }

    override fun saveOrUpdateRoleNamesInfo(info: String) {
        nameRepo.saveOrUpdate(info)
    }

    /**
     * 保存小窝下发的每日切换信息；空数据时清除每日切换计划。
     */
    override fun updateDailyRoleChangeInfo(infoJson: String?) {
        logger.i(TAG, "updateDailyRoleChangeInfo() called with: infoJson = $infoJson")
        // Null, empty, or "{}" after trimming deletes the daily plan. Anything else is parsed, and
        // a parse error is logged while the stored plan stays unchanged.
        if (!infoJson.isNullOrEmpty() && "{}" != infoJson.trim()) {
            try {
                // Every occurrence of the text roleId becomes roleID, so keys spelled roleId map
                // onto the roleID fields.
                val json = infoJson.replace("roleId", "roleID")
                val info = Gson().fromJson(json, DailyRoleChangeInfo::class.java)
                // Example: currentIndex 0 or 9 becomes 2, the first slot after the active slot 1.
                if (info.currentIndex <= 0 || info.currentIndex > 6) {
                    logger.i(TAG, "updateDailyRoleChangeInfo: 修正currentIndex=2")
                    info.currentIndex = 2
                }
                val lastAvailableRole = SpUtils.getLastAvailableRole()
                val list = ArrayList<RoleDetail>()
                // The saved last available role, if any, becomes the plan's single-entry
                // change-role list. Otherwise the list is empty.
                if (!lastAvailableRole.isNullOrEmpty()) {
                    val detail = Gson().fromJson(lastAvailableRole, RoleDetail::class.java)
                    list.add(detail!!)
                }
                val plan = RoleChangePlan.createFromDailyInfo(
                    info.currentIndex,
                    info.dailyRoleEnabled,
                    info.time,
                    info.roleBeginTime,
                    info.roles,
                    list
                )
                logger.i(TAG, "updateDailyRoleChangeInfo: plan=$plan")
                planRepo.saveOrUpdate(plan!!)
                logger.i(TAG, "updateDailyRoleChangeInfo: saved")
            } catch (e: Throwable) {
                logger.e(TAG, "updateDailyRoleChangeInfo: ", e)
            }
            return
        }
        try {
            logger.i(TAG, "updateDailyRoleChangeInfo: 停止每日切换 无效数据")
            clearDailyRotationPlan()
        } catch (e: Throwable) {
            logger.e(TAG, "updateDailyRoleChangeInfo: ", e)
        }
    }

    /**
     * 壁纸开启时记录开关时间（存在每日计划时），关闭时移除排队中的每日切换计划任务。
     */
    @SuppressLint("CheckResult")
    override fun updateWallpaperStateChangeTs(isRunning: Boolean) {
        // Turning the wallpaper on stamps the time in ms, but only while a daily plan exists.
        // checkDailyRoleRotation compares that stamp with today's change point and returns when it
        // is later. Turning the wallpaper off drops queued daily plan messages (what = 2).
        if (isRunning) {
            ContextUtil.getApp().ioScope.launch {
                try {
                    if (planRepo.findByType(CHANGE_TYPE_DAILY) == null) {
                        return@launch
                    }
                    SpUtils.setWallpaperSwitchUpdated(System.currentTimeMillis())
                    logger.i(TAG, "updateWallpaperStateChangeTs: ok")
                } catch (e: Throwable) {
                    logger.e(TAG, "updateWallpaperStateChangeTs: ", e)
                }
            }
        } else {
            handler?.removeMessages(CHANGE_TYPE_DAILY)
        }
    }

    companion object {
        /**
         * Message what codes for handler work. They are distinct from the plan types 1–4, which
         * plan messages use as what.
         */
        private const val MSG_MAIN_PROCESS_INIT = 3300
        private const val MSG_ROLE_STATE_SYNC = 3301
        private const val MSG_DATA_SYNC = 3302
        private const val MSG_RETURN_TO_LAUNCHER = 3303
        /**
         * 每日切换计划检查 定时角色切换。
         */
        private const val MSG_CHECK_DAILY_ROTATION = 3304
        private const val MSG_ROLE_TIMEOUT = 3305
        private const val MSG_CHECK_ROLE_CHANGE = 3306
        private const val MSG_CHECK_ROLE_TRIAL_ALERT = 3307

        // 计划类型，同时用作计划任务消息的 what
        private const val CHANGE_TYPE_MONTH_CARD = 1
        private const val CHANGE_TYPE_DAILY = 2
        private const val CHANGE_TYPE_PUSH = 3
        private const val CHANGE_TYPE_TRIAL = 4

        private const val TAG = "RoleChange"

    }

    /**
     * Queues a daily check 600 ms after bathmos leaves the foreground. A rotation skipped while
     * bathmos was visible is picked up again this way.
     */
    override fun onBathmosNotVisible() {
        logger.i(TAG, "onBathmosNotVisible: 检查每日切换计划")
        handler?.removeMessages(MSG_CHECK_DAILY_ROTATION)
        handler?.sendEmptyMessageDelayed(MSG_CHECK_DAILY_ROTATION, 600)
    }


    @SuppressLint("CheckResult")
    fun loadRoleTrial() {
        // The Maybe is empty when no trial plan is stored, and then nothing is armed. Otherwise
        // the alert check and the timers run on an io thread.
        logger.i(TAG, "loadRoleTrial() called")
        loadPlan()
            .flatMapCompletable { startTrialOfPlan(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                logger.i(TAG, "loadRoleTrial: done")
            }, { e ->
                logger.e(TAG, "loadRoleTrial", e)
            })
    }

    private fun loadPlan(): Maybe<RoleChangePlan> = Maybe.create<RoleChangePlan> {
        val plan = planRepo.findByType(CHANGE_TYPE_TRIAL)
        if (plan == null) {
            it.onComplete()
        } else {
            it.onSuccess(plan)
        }
    }

    /**
     * A running, visible wallpaper means bathmos is not in front, whatever bathmos reports.
     * Otherwise a bathmos that is not running is not visible, and a running one is asked through
     * the app API actor.
     */
    private fun isBathmosVisible(): Boolean {
        if (IWallpaperApi.get().isRunning() && IWallpaperApi.get().isVisible()) {
            logger.d(TAG, "isBathmosVisible: wallpaper running and visible return false.")
            return false
        }
        if (!ISupportProvider.get().isBathmosRunning()) return false
        return app.appApiActor.isBathmosVisible()
    }

    /**
     * The state sync runs after 200 ms (pendant role and trial tip), and the daily check runs at
     * once.
     */
    override fun onScreenOn() {
        if (handler != null) {
            getHandler().removeMessages(MSG_ROLE_STATE_SYNC)
            getHandler().sendEmptyMessageDelayed(MSG_ROLE_STATE_SYNC, 200)
            getHandler().removeMessages(MSG_CHECK_DAILY_ROTATION)
            getHandler().sendEmptyMessage(MSG_CHECK_DAILY_ROTATION)
            logger.i(TAG, "onScreenOn: MSG_CHECK_DAILY_ROTATION ")
        } else {
            logger.i(TAG, "onScreenOn: handler  = null")
        }
    }

    /**
     * ping 请求在最近一次每日切换确认 5s 之后才发出时，才用其结果更新每日计划。
     */
    private fun isPingRequestedAfterLastDailyChangeServerConfirm(response: PingResponse): Boolean {
        // Example: with the confirmation at t, a ping started at t + 3000 ms gives 3000 < 5000 and
        // is ignored, while one started at t + 5000 ms passes.
        return response.startRequestTs - confirmServerChangeTs >= 5000L
    }

    /**
     * Throws if called before onLooperPrepared has set the handler.
     */
    private fun getHandler(): Handler = handler!!

    /**
     * 壁纸或挂件角色与当前序号角色不一致时修正，然后启动明日定时。
     */
    private fun correctCurrentRoleIfNotRight(plan: RoleChangePlan, currentRoleDetail: DailyRoleDetail) {
        // A null id means that side has no role to compare and is not checked. A mismatch on
        // either side triggers the correction.
        val wpRoleId = IWallpaperApi.get().getWallpaperRoleId()
        val pendantRoleId = IPendantApi.get().pendantRoleId
        logger.i(TAG, "校正 当前角色：pendantRoleId = $pendantRoleId, wpRoleId = $wpRoleId")
        if ((wpRoleId != null && currentRoleDetail.roleID != wpRoleId) //角色不一致时才修改
            || (pendantRoleId != null && currentRoleDetail.roleID != pendantRoleId)
        ) {
            logger.i(TAG, "correctCurrentRoleIfNotRight() currentRoleDetail = $currentRoleDetail")
            // With bathmos visible, the check retries in 10 s instead of queueing tomorrow's
            // check.
            if (isBathmosVisible()) {
                logger.i(TAG, "校正：需校正但小窝在前台，10s后再检查。。。")
                getHandler().sendEmptyMessageDelayed(MSG_CHECK_DAILY_ROTATION, 10000L)
                return
            }
            logger.i(TAG, "校正：角色不一致，切换至当前序号角色 $currentRoleDetail, $plan")
            val task = ServerChangeRoleTask(plan)
            val ret = changeRole(task, currentRoleDetail.roleID)
            ret.roleId = currentRoleDetail.roleID
            ret.fixCurrentOrder = currentRoleDetail.order
            task.roleId = ret.roleId
            // A correction is not reported to the server. On success it only records today's
            // change in SpUtils.
            if (ret.success) {
                logger.i(TAG, "校正: 切换至当前序号角色 成功 不上报 $ret")
                SpUtils.setRoleDayIsChange(true)
                SpUtils.setDailyChangedTs(plan.dailyChangeTs)
            } else {
                logger.e(TAG, "校正: 切换至当前序号角色 失败 $ret")
            }
        }
        val tomorrowTimeLeft = plan.tomorrowTimeLeft()
        logger.i(TAG, "校正: 完成 启动明日定时 timeLeft=${tomorrowTimeLeft}s time=${plan.dailyChangeTime}")
        getHandler().sendEmptyMessageDelayed(MSG_CHECK_DAILY_ROTATION, tomorrowTimeLeft * 1000)
    }

    /**
     * 小窝运行时发送刷新事件。
     */
    override fun notifyBathmosRefresh(roleId: Int, from: String, msg: String, now: Boolean) {
        logger.i(TAG, "notifyBathmosRefresh() called with: roleId = $roleId, from = $from, msg = $msg")
        // Posts a BATHMOS_REFRESH event on the default EventBus only while bathmos runs. The
        // bundle carries role_id, from and now, plus msg when the tip is not empty. When bathmos
        // is not running, the refresh is dropped rather than queued.
        if (ISupportProvider.get().isBathmosRunning()) {
            logger.i(TAG, "通知小窝刷新 发送通知， role=$roleId ")
            val bundle = Bundle()
            bundle.putInt("role_id", roleId)
            bundle.putString("from", from)
            bundle.putBoolean("now", now)
            if (msg.isNotEmpty()) {
                bundle.putString("msg", msg)
            }
            EventBus.getDefault().post(EventActionBean("BATHMOS_REFRESH", bundle))
        } else {
            logger.i(TAG, "通知小窝刷新: 不在运行 ignored")
        }
    }

    /**
     * 壁纸、挂件启动时，在小窝未启动或锁屏时检查最近的切换计划。
     */
    @SuppressLint("CheckResult")
    override fun onWallpaperOrPendantLaunch() {
        // Posted to the handler, so nothing runs before onLooperPrepared. When the latest plan is
        // a daily plan, the daily check runs; any other plan triggers checkRoleChange through
        // MSG_CHECK_ROLE_CHANGE.
        handler?.post {
            logger.i(TAG, "onWallpaperOrPendantLaunch 壁纸、挂件启动时检查角色切换: ")
            if (ISupportProvider.get().isBathmosRunning() && !km.isKeyguardLocked) {
                logger.i(TAG, "启动时检查角色切换: 小窝已启动且已解锁，return")
                return@post
            }
            logger.i(TAG, "壁纸、挂件启动时检查角色切换: 在前台" + isBathmosVisible())
            val latestChangePlan = getLatestChangePlan()
            if (latestChangePlan == null) {
                logger.i(TAG, "启动时检查角色切换: 无待切换计划")
                return@post
            }
            if (latestChangePlan.isDailyRotation()) {
                logger.i(TAG, "启动时检查每日切换计划: send MSG_CHECK_DAILY_ROTATION plan=$latestChangePlan")
                handler?.removeMessages(MSG_CHECK_DAILY_ROTATION)
                handler?.sendEmptyMessage(MSG_CHECK_DAILY_ROTATION)
            } else {
                logger.i(TAG, "启动时检查角色切换: send MSG_DATA_SYNC plan=$latestChangePlan")
                handler?.removeMessages(MSG_CHECK_ROLE_CHANGE)
                handler?.sendEmptyMessage(MSG_CHECK_ROLE_CHANGE)
            }
        }
    }

    override fun quit(): Boolean {
        return super<HandlerThread>.quit()
    }

    override fun quitSafely(): Boolean {
        return super<HandlerThread>.quitSafely()
    }

}
