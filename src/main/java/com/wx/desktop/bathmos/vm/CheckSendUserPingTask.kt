/*
 * A timer task that calls the view model's checkSendUserPing on each run, but only while the
 * screen is interactive, so pings pause while it is off.
 */
package com.wx.desktop.bathmos.vm

import android.os.PowerManager
import com.misadex.modulecomponent.ModuleSharedComponents
import java.util.TimerTask

/**
 * 屏幕 OFF 状态下暂停 ping 的定时任务。
 */
class CheckSendUserPingTask(
    private val pm: PowerManager,
    private val model: SessionViewModel
) : TimerTask() {
    override fun run() {
        if (pm.isInteractive) {
            ModuleSharedComponents.logger.d("SessionViewModel", "checkSendUserPing go to again")
            model.checkSendUserPing()
        }
    }
}
