/*
 * Runs pendants as an Android service and routes start, stop and restart intents to a
 * PendantManager. The manager is built lazily and shares the service's coroutine scope. It gets
 * stopPendantAction as a callback, so it can end the service itself. onCreate sets up the
 * sub-process before it first touches the manager. onDestroy shuts the manager down, cancels the
 * scope, pauses briefly and then kills its own process, so each stop ends the whole process.
 */
package com.misadex.ipspace.pd

import android.app.Service
import android.content.Intent
import android.content.res.Configuration
import android.os.IBinder
import android.os.Process
import android.util.Log
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.app.SubProcessInitializer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking

/**
 * 挂件服务，负责启动、停止和重启挂件。
 */
class PendantService : Service() {
    // 作用域
    private val serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    // 挂件管理器
    private val pendantManager: PendantManager by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED
    ) {
        // Built on first access, which is normally onCreate. SYNCHRONIZED ensures that only one
        // manager is created even if several threads reach it first.
        PendantManager(
            mContext = applicationContext,
            serviceScope = serviceScope,
            stopPendantAction = ::stopPendantAction
        )
    }

    override fun onBind(intent: Intent): IBinder? {
        ModuleSharedComponents.logger.i(TAG, "onBind: ")
        // Returning null means clients can only start this service with intents; they cannot bind
        // to it.
        return null
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        pendantManager.onConfigurationChanged(newConfig)
    }

    override fun onCreate() {
        super.onCreate()
        ModuleSharedComponents.logger.i(TAG, "onCreate: ")
        // Runs before pendantManager is first accessed, so the manager is constructed in a process
        // that is already set up.
        SubProcessInitializer.initProcess(application, TAG)
        pendantManager.onServiceCreate()
    }

    override fun onDestroy() {
        ModuleSharedComponents.logger.i(TAG, "onDestroy: ")
        // The manager is shut down while serviceScope is still active; cancelling the scope next
        // stops any coroutines still running in it.
        pendantManager.onServiceDestroy("PendantServiceDestroy")
        serviceScope.cancel()
        super.onDestroy()
        Log.i(TAG, "onDestroy: ")
        // Blocks the calling thread for about 100 ms between teardown and the process kill.
        runBlocking {
            delay(100)
        }
        Log.i(TAG, "onDestroy: kill")
        // Ends the whole process, not just the service, so nothing in it outlives the pendant.
        Process.killProcess(Process.myPid())
    }

    override fun onStartCommand(intent: Intent?,
                                flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        if (intent == null) {
            ModuleSharedComponents.logger.e(TAG, "onStartCommand: intent is null")
            // Nothing is started for a null intent; START_NOT_STICKY keeps the system from
            // recreating the service to deliver one.
            return START_NOT_STICKY
        }

        handleStartCommand(intent)

        return START_NOT_STICKY
    }

    private fun handleStartCommand(intent: Intent) {
        when (intent.action) {
            ACTION_START_PENDANT -> {
                // 启动挂件
                pendantManager.onServiceStartCommand(intent)
            }

            ACTION_STOP_PENDANT -> {
                // 停止挂件
                ModuleSharedComponents.logger.i(TAG, "handleStartCommand: 关闭挂件： stop pendant from ${
                    intent.getStringExtra(EXTRA_STOP_PENDANT_FROM)}")
                // Called before stopSelf, which leads to onDestroy and the process kill, so the
                // close event goes out while the manager is still alive.
                pendantManager.notifyCloseEventIfNeeded()
                stopSelf()
            }

            ACTION_RESTART_PENDANT -> {
                // 重启挂件
                ModuleSharedComponents.logger.i(TAG, "handleStartCommand: restart pendant")
                pendantManager.restart()
            }
            else -> {
                ModuleSharedComponents.logger.w(TAG, "handleStartCommand: unknown action ${intent.action}")
            }
        }
    }

    /**
     * Given to PendantManager as its stop callback. It logs at error level only when a throwable
     * is passed, then stops the service through the same onDestroy path as ACTION_STOP_PENDANT.
     */
    private fun stopPendantAction(tag: String?, throwable: Throwable?) {
        if (throwable != null) {
            ModuleSharedComponents.logger.e(TAG, "stopPendantAction: $tag", throwable)
        } else {
            ModuleSharedComponents.logger.i(TAG, "stopPendantAction: $tag")
        }
        stopSelf()
    }

    companion object {
        /**
         * EXTRA_STOP_PENDANT_FROM is read here only for logging; the other extras are left to the
         * manager.
         */
        const val EXTRA_STOP_PENDANT_FROM = "stop_pendant_from"
        const val EXTRA_FROM = "from"
        const val EXTRA_IS_BY_USER = "is_by_user"
        const val EXTRA_ROLE_ID = "roleId"
        const val ACTION_RESTART_PENDANT = "action_restart_pendant"
        const val ACTION_STOP_PENDANT = "action_stop_pendant"
        const val ACTION_START_PENDANT = "action_start_pendant"
        private const val TAG = "PendantService"
    }
}
