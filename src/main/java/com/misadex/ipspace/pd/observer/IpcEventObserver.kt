/*
 * Ties the pendant's IPC connection and event routing to a lifecycle owner. onCreate announces the
 * pendant as open, registers on AppEventBus, and starts the connection with this object as state
 * listener. onConnected then registers the IPC listener on an IO coroutine. IPC events move to the
 * main thread, where they are either re-sent locally or passed to PendantManager as a map, while
 * local EventActionBean posts go straight to PendantManager. onDestroy undoes all of this,
 * cancelling the scope before disconnecting.
 */
package com.misadex.ipspace.pd.observer

import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.misadex.ipspace.ipc.IpcEventListener
import com.misadex.ipspace.pd.PendantManager
import com.misadex.ipspace.pd.utils.PendantUtil
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.api.ipc.IIpcClientApi
import com.wx.desktop.core.app.IApp
import com.wx.desktop.core.bean.EventActionBean
import com.wx.desktop.core.util.ContextUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import unnamed.AppEventBus
import unnamed.SendEventHelper

private const val TAG = "IpcEventObserver"

/**
 * 桌宠进程的 IPC 事件观察者：
 * - 跟随生命周期建立 / 断开 IPC 连接；
 * - 连接后注册 IPC 事件监听，并将收到的事件交给 [PendantManager] 处理；
 * - 同时订阅本地 [EventActionBean] 事件并转交 [PendantManager]。
 */
class IpcEventObserver(
    private val pendantManager: PendantManager
) : DefaultLifecycleObserver, IIpcClientApi.IpcStateListener {

    /**
     * Because this is lazy, the app is first looked up in onCreate, not when the observer is
     * constructed.
     */
    private val app: IApp by lazy {
        ContextUtil.getApp()
    }

    /**
     * The scope's Job is cancelled in onDestroy, and launches into a cancelled scope never run. An
     * instance therefore cannot be reused after it has been destroyed.
     */
    private val ioScope = CoroutineScope(Dispatchers.IO)

    override fun onConnected() {
        // Listener registration runs off the thread that delivers the connection callback.
        ioScope.launch {
            ModuleSharedComponents.logger.i(TAG, "onConnected")
            registerIpcListeners()
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        ModuleSharedComponents.logger.i(TAG, "onCreate")
        PendantUtil.sendPendantOpenEvent()
        AppEventBus.getDefault().register(this)
        app.initIpcConnection(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        ModuleSharedComponents.logger.i(TAG, "onDestroy")
        PendantUtil.sendPendantCloseEvent()
        AppEventBus.getDefault().unregister(this)
        // Cancelling first drops any IPC handlers that are queued but not yet run, before the
        // listeners are removed.
        ioScope.cancel()
        disconnectIpc()
    }

    override fun onDisconnected() {
    }

    /**
     * Wraps eventData and jsonData into a two-entry map. Local events then reach PendantManager in
     * the same map form as IPC events.
     */
    @Subscribe
    fun onEvent(event: EventActionBean) {
        ModuleSharedComponents.logger.i(TAG, "name=1.1.200,code=200122363,commitId=26f7c7982")
        val data = mapOf(
            "eventData" to event.eventData,
            "jsonData" to event.jsonData
        )
        pendantManager.onEvent(event.eventFlag, data)
    }

    private fun disconnectIpc() {
        val ipcClient = app.ipcClient
        // The state listener and this channel's listeners are removed before disconnect(), so the
        // observer is fully detached from the client.
        ipcClient.clearIpcStateChangeListener()
        ipcClient.unregisterEventListener("PENDANT_IPC_EVENT", null)
        ipcClient.disconnect()
    }

    private fun handleIpcInnerEvent(eventName: String?, data: Bundle) {
        // Routing rules: "eventbus" payloads are re-posted inside this process, a missing
        // event_name is logged and dropped, and any other name is forwarded with the Bundle turned
        // into a map.
        when (eventName) {
            "eventbus" -> {
                // 由 SendEventHelper 将 IPC 传回的事件在本进程重新发出
                SendEventHelper.resend(data)
            }

            null -> {
                ModuleSharedComponents.logger.w(TAG, "handleIpcInnerEvent: eventName is null, data=$data")
            }

            else -> {
                pendantManager.onEvent(eventName, data.toMap())
            }
        }
    }

    private fun registerIpcListeners() {
        val ipcClient = app.ipcClient
        // Clearing, then unregistering, then registering keeps exactly one listener on the
        // channel, even when onConnected fires again after a reconnect.
        ipcClient.clearEventListeners("PENDANT_IPC_EVENT")
        ipcClient.unregisterEventListener("PENDANT_IPC_EVENT", mIpcEventListener)
        ipcClient.registerEventListener("PENDANT_IPC_EVENT", mIpcEventListener)
    }

    /**
     * This property is set during construction, so it already exists when onConnected first calls
     * registerIpcListeners.
     */
    private val mIpcEventListener = object : IpcEventListener.Stub() {
        override fun onEvent(eventId: String, data: Bundle) {
            val eventName = data.getString("event_name")
            ModuleSharedComponents.logger.i(TAG, "IPC onEvent()  eventId=$eventId eventName=$eventName")
            // The callback runs on a binder thread. Launching on ioScope with the Main dispatcher
            // moves handling to the main thread and ties it to the cancellation in onDestroy.
            ioScope.launch(Dispatchers.Main) {
                handleIpcInnerEvent(eventName, data)
            }
        }
    }

    /**
     * 把 Bundle 转成 Map 结构。
     */
    private fun Bundle.toMap(): Map<String, Any?> {
        // Copies every key with its untyped value, so consumers must cast the values themselves.
        return keySet().associateWith { key -> get(key) }
    }
}
