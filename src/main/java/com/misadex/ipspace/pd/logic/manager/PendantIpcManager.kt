/*
 * Bridges the pendant service to the host over IPC and the in-process event bus. onCreate sends an
 * open event, subscribes to the bus and starts the connection with this object as the state
 * listener. onConnected then registers the IPC event listener on the IO dispatcher. Incoming IPC
 * events are moved to the main dispatcher and either re-sent on the event bus or passed to
 * PendantManager, while EventActionBean bus events are packed into a Bundle and passed there too.
 * onDestroy sends the close event at most once per create, unsubscribes and tears the connection
 * down.
 */
package com.misadex.ipspace.pd.logic.manager

import android.os.Bundle
import androidx.core.os.bundleOf
import com.misadex.ipspace.ipc.IpcEventListener
import com.misadex.ipspace.pd.PendantManager
import com.misadex.ipspace.pd.utils.PendantUtil
import com.misadex.modulecomponent.ModuleSharedComponents
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.wx.desktop.api.ipc.IIpcClientApi
import com.wx.desktop.core.app.IApp
import com.wx.desktop.core.bean.EventActionBean
import com.wx.desktop.core.util.ContextUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import unnamed.AppEventBus
import unnamed.SendEventHelper

private const val TAG = "PendantIpcManager"

@NBSInstrumented
internal class PendantIpcManager(
    private val pendantManager: PendantManager,
    private val serviceScope: CoroutineScope
) : IIpcClientApi.IpcStateListener {

    private val app: IApp by lazy { ContextUtil.getApp() }

    /**
     * 关闭事件只允许发送一次，避免重复调用完成通知
     */
    private var hasSentCloseEvent = false

    /**
     * IPC 内部消息监听器，在主线程中处理收到的事件
     */
    private val ipcEventListener = object : IpcEventListener.Stub() {
        override fun onEvent(eventId: String, data: Bundle) {
            val eventName = data.getString("event_name")
            ModuleSharedComponents.logger.i(
                TAG,
                "IPC onEvent()  eventId=${eventId} eventName=${eventName}"
            )
            // The Binder callback only logs; handling is launched on the main dispatcher inside
            // serviceScope, so it follows that scope's lifetime.
            serviceScope.launch(Dispatchers.Main) {
                handleIpcInnerEvent(eventName,data)
            }
        }
    }

    internal fun handleIpcInnerEvent(eventName: String?, data: Bundle) {
        // Nested Bundles are walked first so their contents are read before the data is re-sent or
        // handed on.
        unparcelAll(data)
        when {
            // The event name picks the route: "eventbus" is re-posted through SendEventHelper,
            // null is only logged, and any other name goes to PendantManager with the same Bundle.
            eventName == "eventbus" -> {
                SendEventHelper.resend(data)
            }
            eventName == null -> {
                ModuleSharedComponents.logger.w(TAG, "handleIpcInnerEvent: eventName is null, data=$data")
            }
            else -> {
                // 其他非 EventBus 事件，分发给 PendantManager
                pendantManager.onEvent(eventName, data)
            }
        }
    }

    override fun onConnected() {
        // Listener registration is moved off the calling thread onto the IO dispatcher.
        serviceScope.launch(Dispatchers.IO) {
            ModuleSharedComponents.logger.i(TAG, "onConnected")
            registerIpcListeners()
        }
    }

    override fun onDisconnected() {
        //断开连接成功
    }

    private fun registerIpcListeners() {
        val ipcClient = app.ipcClient
        // This runs on every connect, so the channel's listeners are cleared and this one removed
        // before it is added again.
        ipcClient.clearEventListeners("PENDANT_IPC_EVENT")
        ipcClient.unregisterEventListener("PENDANT_IPC_EVENT", ipcEventListener)
        ipcClient.registerEventListener("PENDANT_IPC_EVENT", ipcEventListener)
    }

    private fun disconnectIpc() {
        val ipcClient = app.ipcClient
        // The state listener is cleared before disconnecting, so this manager is detached first;
        // the event listener is unregistered with null rather than the stored instance.
        ipcClient.clearIpcStateChangeListener()
        ipcClient.unregisterEventListener(
            "PENDANT_IPC_EVENT",
            null
        )
        ipcClient.disconnect()
    }

    /**
     * 递归解析 Bundle 中的嵌套 Bundle，确保嵌套数据都完成 unparcel。
     * @param bundle 待解析的 Bundle
     * @param maxDepth 最大递归深度
     */
    private fun unparcelAll(bundle: Bundle, maxDepth: Int = 2, currentDepth: Int = 0) {
        // Depth starts at 0 and stops at maxDepth 2. For data → inner → deeper, data and inner
        // have their keys read, while the call for deeper returns at once.
        if (currentDepth >= maxDepth) return
        for (key in bundle.keySet()) {
            val value = bundle.get(key)
            if (value is Bundle) {
                unparcelAll(value, maxDepth, currentDepth + 1)
            }
        }
    }

    /**
     * 尝试通知宿主“挂件已关闭”
     */
    fun notifyPendantClosed() {
        // The guard is reset only in onCreate, so after an explicit call here, the call from
        // onDestroy logs and returns without sending again.
        if (hasSentCloseEvent) {
            ModuleSharedComponents.logger.i(TAG, "notifyPendantClosed: already sent")
            return
        }
        hasSentCloseEvent = true
        // 发送挂件关闭事件
        PendantUtil.sendPendantCloseEvent()
    }

    /**
     * 当挂件服务创建时，执行 IPC 的初始化逻辑
     */
    fun onCreate() {
        ModuleSharedComponents.logger.i(TAG, "onCreate")
        // The flag is cleared before the open event so that the close for this create can be sent.
        hasSentCloseEvent = false
        PendantUtil.sendPendantOpenEvent()
        AppEventBus.getDefault().register(this)
        app.initIpcConnection(this)
    }

    /**
     * 当挂件服务销毁时，断开 IPC 并注销事件监听
     */
    fun onDestroy() {
        ModuleSharedComponents.logger.i(TAG, "onDestroy")
        // The close event is sent before unsubscribing and disconnecting, and notifyPendantClosed
        // skips it if it was already sent.
        notifyPendantClosed()
        AppEventBus.getDefault().unregister(this)
        disconnectIpc()
    }

    @Subscribe
    fun onEvent(event: EventActionBean) {
        ModuleSharedComponents.logger.i(TAG, "name=1.0.8.301, code=200800000, commitId=dfd681027, buildTime=2026-08-17 15:55:01")
        // The bus payload is wrapped under "event_data" and "event_json" and forwarded with
        // eventFlag as the event name.
        val data = bundleOf(
            "event_data" to event.eventData,
            "event_json" to event.jsonData
        )
        pendantManager.onEvent(event.eventFlag, data)
    }
}
