/*
 * Turns system broadcasts and screen-reader state changes into named string events for
 * PendantManager.onEvent. It covers battery low or okay, power connected or disconnected, screen
 * on or off, and user present. onCreate registers the broadcast receiver first and then starts the
 * screen-reader watcher. onDestroy unregisters the receiver, stops the watcher and clears both
 * fields, so a second onDestroy does nothing more. The receiver and watcher are held in fields
 * only so that onDestroy can release them.
 */
package com.misadex.ipspace.pd.logic.manager

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.os.bundleOf
import com.misadex.ipspace.pd.PendantManager
import com.misadex.modulecomponent.ModuleSharedComponents
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.wx.desktop.common.util.ScreenReaderWatcher

@NBSInstrumented
class BroadcastManager(
    private val context: Context,
    private val pendantManager: PendantManager
) {
    companion object {
        private const val TAG = "SystemActionObserver"
    }

    private var screenReaderWatcher: ScreenReaderWatcher? = null

    private var systemReceiver: BroadcastReceiver? = null

    private fun initScreenReaderWatcher() {
        // Each change in screen-reader state is sent as SCREEN_READER_MODE_CHANGED, with the
        // boolean stored under the bundle key "enabled".
        val watcher = ScreenReaderWatcher(context) { accessibilityEnabled ->
            pendantManager.onEvent(
                "SCREEN_READER_MODE_CHANGED",
                bundleOf("enabled" to accessibilityEnabled),
            )
        }
        watcher.start()
        screenReaderWatcher = watcher
    }

    // 监听电池电量和屏幕状态
    private fun registerSystemReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction(Intent.ACTION_BATTERY_LOW)
        intentFilter.addAction(Intent.ACTION_BATTERY_OKAY)
        intentFilter.addAction(Intent.ACTION_POWER_CONNECTED)
        intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED)
        intentFilter.addAction(Intent.ACTION_SCREEN_ON)
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF)
        intentFilter.addAction(Intent.ACTION_USER_PRESENT)

        // Each filtered action maps to an event with the same suffix; for example,
        // ACTION_SCREEN_OFF sends "SCREEN_OFF". A null intent or any other action sends nothing.
        systemReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent?) {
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
        context.registerReceiver(systemReceiver, intentFilter)
    }

    private fun unregisterSystemReceiver() {
        systemReceiver?.let { r ->
            try {
                // Unregistering a receiver that is not registered throws IllegalArgumentException.
                // It is caught and logged here, so onDestroy still goes on to stop the watcher.
                context.unregisterReceiver(r)
            } catch (e: IllegalArgumentException) {
                ModuleSharedComponents.logger.w(TAG, "systemReceiver already unregistered or not registered", e)
            }
        }
        // Clearing the field makes a repeated call skip unregistering.
        systemReceiver = null
    }

    fun onCreate() {
        registerSystemReceiver()
        initScreenReaderWatcher()
    }

    /**
     * Releases things in the same order onCreate set them up: the receiver first, then the
     * watcher.
     */
    fun onDestroy() {
        unregisterSystemReceiver()
        screenReaderWatcher?.stop()
        screenReaderWatcher = null
    }
}
