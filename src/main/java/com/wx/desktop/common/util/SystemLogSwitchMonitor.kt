/*
 * Reads a system log switch on an IO coroutine and, when it is on, turns on logcat output locally
 * and passes the setting on to the data process. In the data process the app API actor is called
 * directly; elsewhere an asynchronous IPC request carries the flag as the string "true". An atomic
 * flag stops overlapping runs, and nothing is done when the switch is off, so this code never
 * turns logging off.
 */
package com.wx.desktop.common.util

import android.util.Log
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.core.util.ContextUtil
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.ProcessChecker
import unnamed.SystemPropertyReader

private const val TAG = "Log:SysLogSwitch"

/**
 * 监听系统日志开关，开关打开时开启log输出
 */
class SystemLogSwitchMonitor {
    companion object {

        private val isCheckingLogSwitch = AtomicBoolean(false)
        /**
         * 读取系统日志开关，打开时开启logcat输出，并同步到数据进程
         */
        @JvmStatic
        fun toggleLogBySystemSwitch():Job{
            return GlobalScope.launch(Dispatchers.IO) {
                // A call made while another run is active returns at once without reading the
                // switch.
                if(!isCheckingLogSwitch.compareAndSet(false, true)){
                    return@launch
                }
                // Any read failure is logged and treated as the switch being off.
                val isSwitchOn = try {
                    SystemPropertyReader.loadLogSwitch()
                }catch (e:Throwable){
                    ModuleSharedComponents.logger.e(TAG, "toggleLogBySystemSwitch is $e")
                    false
                }
                if(isSwitchOn){
                    Log.i(TAG, "toggleLogBySystemSwitch enabled")
                    ModuleSharedComponents.logger.setLogcatEnabled(true)
                    if (ProcessChecker.isDataProcessByName()) {
                        ContextUtil.getApp().appApiActor.toggleLogcatSwitch(true)
                    } else {
                        ContextUtil.getApp().ipcClient
                            .requestAsync(
                                2,
                                6,
                                "true"
                            )
                    }
                }
                isCheckingLogSwitch.set(false)
            }
        }

    }
}
