/*
 * Task listener that releases a latch on either outcome and logs which one it was. The waiting
 * thread learns only that the task finished, not whether it succeeded.
 */
package com.wx.desktop.role

import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.role.model.ChangeRoleTask
import java.util.concurrent.CountDownLatch

internal class ChangeRoleListener(
    private val latch: CountDownLatch
) : ChangeRoleTask.TaskListener {

    override fun onTaskFailed(task: ChangeRoleTask) {
        ModuleSharedComponents.logger.w("RoleChange", "allSuccessCb onTaskFailed: ")
        latch.countDown()
    }

    override fun onTaskSuccess() {
        ModuleSharedComponents.logger.i("RoleChange", "allSuccessCb onTaskSuccess: ")
        latch.countDown()
    }
}
