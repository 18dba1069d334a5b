/*
 * Brings up a process's AppInterface on the main thread. initProcess first tries to enable
 * AccountBroadcastReceiver, only in the data process and only if it is not already enabled. The
 * guarded part runs once per process: it makes sure ModuleSharedComponents.appInterface exists,
 * creating an AppInterfaceImpl if needed. It then initializes that interface with moduleApiFinder
 * if one was set beforehand, or else with a finder built by reflection. Exceptions in the receiver
 * step and in the reflection path are logged, not rethrown.
 */
package com.wx.desktop.app

import android.app.Application
import android.content.ComponentName
import android.content.pm.PackageManager
import android.util.Log

import androidx.annotation.Keep
import androidx.annotation.MainThread

import com.misadex.modulecomponent.ModuleApiFinder
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.common.receiver.AccountBroadcastReceiver

import unnamed.ProcessChecker

/**
 * 子进程的初始化者
 */
@Keep
object SubProcessInitializer {
    /**
     * Set before the interface is initialized, so a failed attempt is not retried by later calls
     * in the same process.
     */
    private var inited = false
    /**
     * When set before initProcess, this finder is used and the reflection path is skipped.
     */
    var moduleApiFinder: ModuleApiFinder? = null

    private fun enableAccountBroadcastReceiverIfNeeded(app: Application) {
        if (!ProcessChecker.isDataProcessByName()) {
            Log.i(TAG, "enableAccountBroadcastReceiverIfNeeded: skip, currentProcess=${ProcessChecker.getProcessName(app)}")
            return
        }
        try {
            val receiver = ComponentName(app, AccountBroadcastReceiver::class.java)
            val pm = app.packageManager
            // The current state is read first so an already enabled receiver is left alone; any
            // other state, for example COMPONENT_ENABLED_STATE_DEFAULT, is switched to ENABLED.
            val current = pm.getComponentEnabledSetting(receiver)
            Log.i(TAG, "enableAccountBroadcastReceiverIfNeeded: currentState=$current")
            if (current == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                Log.i(TAG, "enableAccountBroadcastReceiverIfNeeded: receiver already enabled, skip")
                return
            }
            // DONT_KILL_APP keeps the running app process alive while the component state changes.
            pm.setComponentEnabledSetting(
                receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP
            )
            Log.i(TAG, "enableAccountBroadcastReceiverIfNeeded: receiver enabled")
        } catch (e: Exception) {
            Log.e(TAG, "enableAccountBroadcastReceiverIfNeeded: failed", e)
        }
    }

    @MainThread
    fun initProcess(app: Application, from: String) {
        Log.i(TAG, "initProcess:$inited. from:$from. ModuleSharedComponents.appInterface :${ModuleSharedComponents.appInterface}")

        // Runs before the inited check, so every call attempts it, not only the first.
        enableAccountBroadcastReceiverIfNeeded(app)

        if (inited) {
            return
        }
        inited = true

        // 如果尚未初始Application 保证 AppInterface非空
        if (ModuleSharedComponents.appInterface == null) {
            Log.i(TAG,"ModuleSharedComponents.appInterface is null, need init")
            ModuleSharedComponents.appInterface = AppInterfaceImpl()
        }

        // An interface that was already initialized elsewhere returns here, so its setup is not
        // run again.
        if (ModuleSharedComponents.appInterface.isInitialized()) {
            Log.i(TAG,"ModuleSharedComponents.appInterface is already initialized")
            return
        }

        if (moduleApiFinder != null) {
            Log.i(TAG,"ModuleApiFinder is found")
            val appInterface = ModuleSharedComponents.appInterface
            appInterface.initialize(app, moduleApiFinder!!, from)
            return
        }
        try {
            Log.i(TAG,"ModuleApiFinder is found by reflect")
            val appInterface = ModuleSharedComponents.appInterface
            // Builds the finder through its no-argument constructor and casts it; if construction
            // or the cast throws an Exception, it is logged below and the interface stays
            // uninitialized.
            val finder =
                com.misadex.ipspace.ModuleApiFinder::class.java.getDeclaredConstructor().newInstance() as ModuleApiFinder
            appInterface.initialize(
                app, finder, from
            )
        } catch (e: Exception) {
            Log.e(
                TAG,
                "初始化异常，找不到类com.feibaomg.ipspace.ModuleApiFinder??????????????",
                e
            )
        }
    }

    /**
     * True only while no AppInterface has been set; it does not look at inited.
     */
    val isNotInited: Boolean
        get() = ModuleSharedComponents.appInterface == null
}

private const val TAG = "Hd_SubProcessInitializer"
