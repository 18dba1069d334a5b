/*
 * Android Handler that drives RoleChangeMgrImpl from numbered messages on a given looper, with
 * instrumentation hooks called before and after each message. Codes 3300–3307 map to manager
 * checks. Any other code is treated as a role switch whose obj must be a ServerChangeRoleTask.
 */
package com.wx.desktop.role

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.misadex.modulecomponent.ModuleSharedComponents
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation
import com.wx.desktop.role.model.ServerChangeRoleTask

@NBSInstrumented
class RoleChangeHandler(
    private val manager: RoleChangeMgrImpl,
    looper: Looper
) : Handler(looper) {
    @JvmField
    @Transient
    var nbsHandler = NBSRunnableInspect()

    override fun handleMessage(msg: Message) {
        NBSRunnableInstrumentation.preRunMethod(this)
        super.handleMessage(msg)
        ModuleSharedComponents.logger.i("RoleChange", "handleMessage: MSG=${msg.what}")
        when (msg.what) {
            // 主进程被拉起、屏幕激活、数据同步、副进程被拉起
            3300, 3301, 3302, 3306 -> {
                // For 3301 (screen on), the pendant role refresh and the trial expiry check run
                // before checkRoleChange. For 3300 and 3306, trial data is reloaded after it. For
                // 3302, checkRoleChange runs alone.
                if (msg.what == 3301) {
                    // 亮屏时更新挂件角色
                    manager.updatePendantRoleOnScreenOn()
                    // 每次亮屏检查角色是否过期
                    manager.checkRoleExpired()
                }
                // 检查角色切换
                manager.checkRoleChange()
                if (msg.what == 3300 || msg.what == 3306) {
                    // 加载角色试用数据
                    manager.loadRoleTrial()
                }
            }

            3307 -> {
                // 角色试用即将过期的提示
                ModuleSharedComponents.logger.i(
                    "RoleChange",
                    "handleMessage: MSG_ROLE_TRIAL_ABOUT_TO_EXPIRE"
                )
                manager.checkShowRoleExpireAlertTip()
            }

            3305 -> {
                // 角色试用定时器超时
                manager.onRoleTrialTimeout()
            }

            3304 -> {
                // 检查每天轮换一次角色
                manager.checkDailyRoleRotation()
            }

            // 3303 runs the pending-plan check first and then the trial tip check, which itself
            // waits 1.5 s on the io scheduler.
            3303 -> {
                // 进入后台
                manager.doReturnToLauncher()
                // 显示角色过期提示
                manager.checkShowRoleExpireTip()
            }

            else -> {
                // 执行角色切换
                performChangeRole(msg)
            }
        }
        NBSRunnableInstrumentation.sufRunMethod(this)
    }

    /**
     * A message whose obj is not a ServerChangeRoleTask is logged as an error and dropped. A task
     * runs performRoleChange on this handler's thread.
     */
    private fun performChangeRole(msg: Message) {
        val obj = msg.obj
        ModuleSharedComponents.logger.i("RoleChange", "handleMessage: 切换角色=======================")
        if (obj is ServerChangeRoleTask) {
            manager.performRoleChange(obj)
        } else {
            ModuleSharedComponents.logger.e(
                "RoleChange",
                "handleMessage: unknown task type = $obj"
            )
        }
    }
}
