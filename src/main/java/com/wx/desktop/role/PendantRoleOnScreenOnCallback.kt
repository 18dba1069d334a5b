/*
 * Pendant init callback that records whether the pendant came up with the expected role, then
 * releases a latch so a waiting thread can read isPendantChangeRoleSuccess.
 */
package com.wx.desktop.role

import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.role.model.PendantInitRoleCallback
import java.util.concurrent.CountDownLatch

internal class PendantRoleOnScreenOnCallback(
    private val currentRoleId: Int,
    private val latch: CountDownLatch
) : PendantInitRoleCallback {

    var isSuccess: Boolean = false

    override fun onInit(roleId: Int) {
        ModuleSharedComponents.logger.i("RoleChange", "updatePendantRole 亮屏检查 callback  onInit: ")
        if (currentRoleId == roleId) {
            isSuccess = true
            ModuleSharedComponents.logger.i("RoleChange", "updatePendantRole onInit: 挂件切换角色成功")
        } else {
            ModuleSharedComponents.logger.i(
                "RoleChange",
                "updatePendantRole onInit: 挂件切换角色失败角色=$roleId"
            )
            isSuccess = false
        }
        // Counted down after isSuccess is set, so a thread returning from await sees the result of
        // this init.
        latch.countDown()
    }

    override fun isPendantChangeRoleSuccess(): Boolean {
        return isSuccess
    }
}
