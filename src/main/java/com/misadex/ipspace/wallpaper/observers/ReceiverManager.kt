/*
 * Registers three broadcast receivers against one context and releases them together. onCreate
 * keeps the receivers returned by HardwareEventsReceiver, SystemDownloadReceiver and
 * LanguageChangeReceiver. The first two forward each (eventId, json) pair to the onEvent callback
 * passed to the constructor; the language receiver gets no callback. onDestroy is meant to follow
 * onCreate and unregisters each one with the same context.
 */
package com.misadex.ipspace.wallpaper.observers

import android.content.Context
import com.misadex.ipspace.wallpaper.event.HardwareEventsReceiver
import com.misadex.ipspace.wallpaper.event.SystemDownloadReceiver
import com.misadex.ipspace.wallpaper.log.WallpaperRuntimeKind
import com.misadex.modulecomponent.ModuleSharedComponents.logger
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.wx.desktop.common.receiver.LanguageChangeReceiver
import com.wx.desktop.common.receiver.SimpleActionReceiver

private const val TAG = "ReceiverManager"

@NBSInstrumented
class ReceiverManager(
    private val context: Context,
    private val onEvent: (String, String) -> Unit
) {

    /**
     * Null before onCreate and after onDestroy, so calling onDestroy twice, or without onCreate,
     * unregisters nothing.
     */
    private var broadcastReceiver: SimpleActionReceiver? = null
    private var downloadReceiver: SystemDownloadReceiver? = null
    private var langChangeReceiver: LanguageChangeReceiver? = null

    fun onCreate() {
        broadcastReceiver = HardwareEventsReceiver.register(
            context,
            WallpaperRuntimeKind.DESKTOP
        ) { eventId, json -> onEvent(eventId, json) }
        downloadReceiver = SystemDownloadReceiver.register(context) { eventId, json -> onEvent(eventId, json) }
        langChangeReceiver = LanguageChangeReceiver.register(context)
    }

    fun onDestroy() {
        try {
            broadcastReceiver?.unregister(context)
            broadcastReceiver = null
            downloadReceiver?.unregister(context)
            downloadReceiver = null
            langChangeReceiver?.unregister(context)
            langChangeReceiver = null
        } catch (e: Throwable) {
            // Any Throwable from an unregister call is logged here and not rethrown to the caller.
            logger.e(TAG, "onDestroy: ", e)
        }

    }
}
