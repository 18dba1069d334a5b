/*
 * Waits 15 seconds, then closes the sprite-expired loading window only if
 * RoleTrialHandler.consumeDeferFlag returns true; otherwise it logs and leaves the window alone.
 */
package com.wx.desktop.role

import com.misadex.modulecomponent.ModuleSharedComponents
import kotlinx.coroutines.delay

/**
 * 延迟关闭精灵过期Loading窗口（15秒超时）
 *
 * @param accountRoleId 账户角色ID
 * @param targetRoleId 目标角色ID
 */
internal suspend fun deferCloseSpriteExpiredLoading(accountRoleId: Int, targetRoleId: Int) {
    // Cancelling the coroutine during this wait skips the close entirely.
    delay(15000)
    if (!RoleTrialHandler.consumeDeferFlag()) {
        ModuleSharedComponents.logger.i("RoleTrialHandler", "skip close loading timeout")
        return
    }
    RoleTrialHandler.closeSpriteExpiredLoading(
        "超时关闭结束试用Loading窗，超时时间：15000ms. accountRoleId: $accountRoleId, targetRoleId: $targetRoleId"
    )
}
