/*
 * Records whether the wallpaper and pendant parts of a role change succeeded, and reports the
 * result to an optional TaskListener. Callers report each part by calling onSuccess or onFail with
 * a type code. Subclasses supply only the target role id.
 */
package com.wx.desktop.role.model

import com.misadex.modulecomponent.ModuleSharedComponents

abstract class ChangeRoleTask(var allSuccessCb: TaskListener? = null) {

    abstract fun getTaskRoleId(): Int

    var allSuccess = false
    private var wallpaperSuccess = false
    private var pendantSuccess = false
    /**
     * Only the pendant and wallpaper types are tracked; other types return early. Failure is
     * reported only when neither part has succeeded. For example, a wallpaper success followed by
     * a pendant failure triggers no onTaskFailed.
     */
    fun onFail(type: Int, reason: String? = null) {
        ModuleSharedComponents.logger.d("RoleChange:Task", "onFail() called with: type = $type, reason = $reason")
        when (type) {
            ChangeRoleTask_TYPE_PENDANT -> pendantSuccess = false
            ChangeRoleTask_TYPE_WP -> wallpaperSuccess = false
            else -> return
        }

        if (!wallpaperSuccess && !pendantSuccess) {
            allSuccess = false
            allSuccessCb?.onTaskFailed(this)
        }
    }

    /**
     * One success of any type, tracked or not, marks the whole task successful and notifies the
     * listener; repeated calls notify it again.
     */
    fun onSuccess(type: Int) {
        ModuleSharedComponents.logger.d("RoleChange:Task", "onSuccess() called with: type = $type")
        when (type) {
            ChangeRoleTask_TYPE_PENDANT -> pendantSuccess = true
            ChangeRoleTask_TYPE_WP -> wallpaperSuccess = true
        }
        allSuccess = true
        allSuccessCb?.onTaskSuccess()
    }

    override fun toString(): String {
        return "ChangeRoleTask(allSuccess=$allSuccess" +
                ", wallpaperSuccess=$wallpaperSuccess" +
                ", pendantSuccess=$pendantSuccess" +
                ")"
    }

    /**
     * Appends hashCode to tell tasks apart in logs.
     */
    fun traceInfo(): String = "task#roleId=${getTaskRoleId()}, code=${hashCode()}"

    interface TaskListener {
        fun onTaskSuccess()
        fun onTaskFailed(task: ChangeRoleTask)
    }

}
