/*
 * Connects this module to the app's IPC client and routes incoming events on the
 * "BATHMOS_IPC_EVENT" channel to a handler. create sets the created flag and starts the
 * connection, with this object as the state listener. On onConnected, a coroutine on
 * Dispatchers.IO re-registers the event listener, but only while created is still true. The
 * listener reads the "event_name" extra: "eventbus" bundles go to SendEventHelper.resend, and
 * others are only logged. destroy clears the flag, removes listeners and disconnects.
 */
package com.wx.desktop.bathmos.log

import android.os.Bundle

import com.misadex.ipspace.ipc.IpcEventListener
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.api.ipc.IIpcClientApi
import com.wx.desktop.core.app.IApp
import com.wx.desktop.core.util.ContextUtil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import unnamed.SendEventHelper

private const val TAG = "BathmosIpcEventMgr"

/**
 * 小窝的IPC事件管理
 */
class BathmosIpcEventManager : CoroutineScope by CoroutineScope(Dispatchers.IO),
    IIpcClientApi.IpcStateListener {
    /**
     * Written by create and destroy on the caller's thread and read inside the IO coroutine, hence
     * volatile.
     */
    @Volatile
    private var created = false

    private val app: IApp by lazy {
        ContextUtil.getApp()
    }

    /**
     * A single instance is reused, so unregister and register calls refer to the same object.
     */
    private val ipcEventListener: IpcEventListener = object : IpcEventListener.Stub() {
        override fun onEvent(eventId: String, data: Bundle) {
            val eventName = data.getString("event_name")
            ModuleSharedComponents.logger.i(TAG, "bathmos IPC onEvent() eventId=$eventId eventName=${eventName}")
            handleIpcInnerEvent(eventName, data)
        }
    }

    /**
     * 处理进程间通信的内部事件
     */
    private fun handleIpcInnerEvent(eventName: String?, data: Bundle) {
        when (eventName) {
            "eventbus" -> {
                //转发EventBus事件
                SendEventHelper.resend(data)
            }

            null -> {
                ModuleSharedComponents.logger.w(
                    TAG,
                    "handleIpcInnerEvent: eventName is null, data=$data"
                )
            }

            else -> ModuleSharedComponents.logger.d(
                TAG,
                "handleIpcInnerEvent: unhandled IPC event msg $eventName,$data"
            )
        }
    }

    private fun registerIpcListeners() {
        // The connect callback's coroutine can run after destroy; this check stops it
        // re-registering then.
        if (!created) {
            ModuleSharedComponents.logger.w(
                TAG,
                "registerIpcListeners ignored, manager already destroyed"
            )
            return
        }
        val ipcClient = app.ipcClient
        ModuleSharedComponents.logger.i(TAG, "registerIpcListeners.")
        // Clearing and unregistering before registering keeps repeated reconnects from stacking
        // the listener.
        ipcClient.clearEventListeners("BATHMOS_IPC_EVENT")
        ipcClient.unregisterEventListener("BATHMOS_IPC_EVENT", ipcEventListener)
        ipcClient.registerEventListener("BATHMOS_IPC_EVENT", ipcEventListener)
    }

    fun create() {
        ModuleSharedComponents.logger.i(TAG, "onCreate: \u5c0f\u7a9d\u521d\u59cb\u5316IPC\u8fde\u63a5")
        // Set before initIpcConnection, so an onConnected that arrives at once already passes the
        // guard.
        created = true
        app.initIpcConnection(this)
    }

    fun destroy() {
        created = false
        ModuleSharedComponents.logger.i(TAG, "destroy: \u5c0f\u7a9d\u65ad\u5f00IPC\u8fde\u63a5...")
        val ipcClient = ContextUtil.getApp().ipcClient
        ModuleSharedComponents.logger.d(TAG, "onDestroy: disconnect IPC")
        ipcClient.clearIpcStateChangeListener()
        // Passes null as the listener for this channel, unlike the registration path, which passes
        // ipcEventListener.
        ipcClient.unregisterEventListener("BATHMOS_IPC_EVENT", null)
        ipcClient.disconnect()
    }

    override fun onConnected() {
        ModuleSharedComponents.logger.i(TAG, "IPC bathmos client onConnected: ")
        // Registration runs on the IO scope, not on the callback's thread.
        launch { registerIpcListeners() }
    }

    override fun onDisconnected() {
        ModuleSharedComponents.logger.i(TAG, "onDisconnected")
    }
}
