/*
 * Forwards Android system broadcasts and screen-reader state changes to PendantManager as named
 * string events, for as long as the owning lifecycle is between create and destroy. onCreate
 * registers one receiver for seven broadcast actions and starts a ScreenReaderWatcher, and
 * onDestroy tears both down in the same order. Each broadcast maps to an event name with no
 * payload. A screen-reader change sends "SCREEN_READER_MODE_CHANGED" with an "enabled" map.
 */
package com.misadex.ipspace.pd.observer

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.misadex.ipspace.pd.PendantManager
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.common.util.ScreenReaderWatcher

/**
 * Lifecycle observer, so it must be added to a Lifecycle for onCreate and onDestroy to run;
 * calling only onDestroy is harmless because both fields start null.
 */
class SystemActionObserver(
    private val context: Context,
    private val pendantManager: PendantManager
) : DefaultLifecycleObserver {

    companion object {
        private const val TAG = "SystemActionObserver"
    }

    // 系统广播管理
    private var systemReceiver: BroadcastReceiver? = null
    /**
     * Kept so onDestroy can stop it; null before onCreate and again after onDestroy.
     */
    private var screenReaderWatcher: ScreenReaderWatcher? = null

    private fun initScreenReaderWatcher() {
        // Every enabled/disabled change the watcher reports is forwarded without filtering, so
        // repeated reports of the same state become repeated events.
        screenReaderWatcher = ScreenReaderWatcher(context) { enabled ->
            handleScreenReaderMode(enabled)
        }.also {
            it.start()
        }
    }

    private fun handleScreenReaderMode(enabled: Boolean) {
        // The receiving side reads the flag from the map under the key "enabled".
        pendantManager.onEvent(
            "SCREEN_READER_MODE_CHANGED",
            mapOf("enabled" to enabled)
        )
    }

    // 注册系统广播接收器
    private fun registerSystemReceiver() {
        // Only these seven actions reach onReceive; adding an action here also needs a matching
        // branch below, or it is received and dropped.
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_BATTERY_LOW)
            addAction(Intent.ACTION_BATTERY_OKAY)
            addAction(Intent.ACTION_POWER_CONNECTED)
            addAction(Intent.ACTION_POWER_DISCONNECTED)
            addAction(Intent.ACTION_SCREEN_ON)
            addAction(Intent.ACTION_SCREEN_OFF)
            addAction(Intent.ACTION_USER_PRESENT)
        }

        systemReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent?) {
                // A null intent or an action with no branch falls through the when and sends
                // nothing.
                when (intent?.action) {
                    Intent.ACTION_BATTERY_LOW -> pendantManager.onEvent("BATTERY_LOW")
                    Intent.ACTION_BATTERY_OKAY -> pendantManager.onEvent("BATTERY_OKAY")
                    Intent.ACTION_POWER_CONNECTED -> pendantManager.onEvent("POWER_CONNECTED")
                    Intent.ACTION_POWER_DISCONNECTED -> pendantManager.onEvent("POWER_DISCONNECTED")
                    Intent.ACTION_SCREEN_ON -> pendantManager.onEvent("SCREEN_ON")
                    Intent.ACTION_SCREEN_OFF -> pendantManager.onEvent("SCREEN_OFF")
                    Intent.ACTION_USER_PRESENT -> pendantManager.onEvent("USER_PRESENT")
                }
            }
        }
        // Registered on the same context that unregisterSystemReceiver later uses, which
        // unregisterReceiver requires.
        context.registerReceiver(systemReceiver, filter)
    }

    private fun unregisterSystemReceiver() {
        systemReceiver?.let { receiver ->
            try {
                // Android throws IllegalArgumentException for a receiver that is not registered;
                // catching it lets onDestroy go on to stop the screen-reader watcher.
                context.unregisterReceiver(receiver)
            } catch (e: IllegalArgumentException) {
                ModuleSharedComponents.logger.w(TAG, "systemReceiver already unregistered or not registered", e)
            }
        }
        // Cleared even when unregistering failed, so a second call does nothing.
        systemReceiver = null
    }

    override fun onCreate(owner: LifecycleOwner) {
        registerSystemReceiver()
        initScreenReaderWatcher()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        unregisterSystemReceiver()
        screenReaderWatcher?.stop()
        screenReaderWatcher = null
    }
}
