/*
 * Runs the wallpaper process side of an IPC link. init asks the app to open the connection with
 * this object as its state listener. Once the link is up, either right away or through the
 * onConnected callback, a coroutine clears the "WALLPAPER_IPC_EVENT" channel and registers a fresh
 * listener. That listener routes each incoming Bundle by its "event_name" extra: "eventbus" goes
 * to SendEventHelper.resend, "APPCONFIG_NOTI" goes to onAppConfigChanged, and anything else is
 * logged as a warning. onDestroy tears the link down in the reverse order.
 */
package com.misadex.ipspace.wallpaper.event

import android.os.Bundle
import com.misadex.ipspace.ipc.IpcEventListener
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.api.ipc.IIpcClientApi
import com.wx.desktop.common.manager.UserConfigManager
import com.wx.desktop.core.app.IApp
import com.wx.desktop.core.bean.EventActionBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.SendEventHelper
import org.greenrobot.eventbus.EventBus

private const val TAG = "WallpaperIpcMsgManager"

/**
 * 壁纸进程的 IPC 消息管理：建立 IPC 连接，连接后注册事件监听，
 * 将收到的 eventbus 事件转发到本进程 EventBus，配置变更通知由 [onAppConfigChanged] 处理。
 */
class WallpaperIpcMsgManager(
    private val app: IApp,
) : CoroutineScope by CoroutineScope(Dispatchers.IO),
    IIpcClientApi.IpcStateListener {

    /**
     * The teardown order reverses setup: the state listener goes first, then the event channel,
     * then the connection itself.
     */
    private fun disconnect() {
        app.ipcClient.apply {
            clearIpcStateChangeListener()
            unregisterEventListener("WALLPAPER_IPC_EVENT", null)
            disconnect()
        }
    }

    private fun handleIpcInnerEvent(eventName: String?, data: Bundle) {
        ModuleSharedComponents.logger.i(TAG, "handleIpcInnerEvent: ========== 开始处理 IPC 事件 ==========")
        ModuleSharedComponents.logger.i(TAG, "handleIpcInnerEvent: eventName=$eventName, INTERNAL_EVENTBUS=eventbus")

        // Either extra may be null here. They are only logged, because the full Bundle is what
        // gets forwarded or handled.
        val eventFlag = data.getString("event_flag")
        val json = data.getString("event_json")
        ModuleSharedComponents.logger.i(TAG, "handleIpcInnerEvent: flag=$eventFlag, json=$json")

        when (eventName) {
            // 内部事件通道：转发到本进程 EventBus
            "eventbus" -> {
                ModuleSharedComponents.logger.i(TAG, "handleIpcInnerEvent: 处理 INTERNAL_EVENTBUS 事件，转发到 EventBus flag=$eventFlag")
                // The whole Bundle is forwarded, not just the flag and json read above.
                SendEventHelper.resend(data)
                ModuleSharedComponents.logger.i(TAG, "handleIpcInnerEvent: 已转发到 EventBus")
            }

            // 应用配置变更通知，由 onAppConfigChanged 处理
            "APPCONFIG_NOTI" -> {
                ModuleSharedComponents.logger.i(TAG, "handleIpcInnerEvent: 处理 APP_CONFIG_CHANGE_NOTIFICATION 事件")
                onAppConfigChanged(data)
            }

            else -> {
                ModuleSharedComponents.logger.w(TAG, "handleIpcInnerEvent: unknown event eventName=$eventName, flag=$eventFlag, json=$json")
            }
        }
        ModuleSharedComponents.logger.i(TAG, "handleIpcInnerEvent: ========== 处理完成 ==========")
    }

    /**
     * 配置变更通知到达时的处理：视情况更新日志开关，重新加载配置并发送壁纸降级检查事件。
     */
    private fun onAppConfigChanged(data: Bundle) {
        // getBoolean returns false for a missing key. Without this check, any config notification
        // that lacks the key would switch logcat off.
        if (data.containsKey("toggle_logcat")) {
            val enable = data.getBoolean("toggle_logcat")
            ModuleSharedComponents.logger.i(TAG, "onEvent: on receive logcat switch enable=$enable")
            ModuleSharedComponents.logger.setLogcatEnabled(enable)
        }
        // 配置更新时，强制重新加载配置，确保使用最新的配置值
        try {
            ModuleSharedComponents.logger.i(TAG, "onAppConfigChanged: 配置更新，强制重新加载配置")
            // The reload happens before the downgrade flag is read, so the posted value comes from
            // the newly pushed config.
            UserConfigManager.getInstance().reloadConfig()
            val isDowngrade = UserConfigManager.getInstance().isWallpaperDowngrade()
            ModuleSharedComponents.logger.i(TAG, "onAppConfigChanged: 重新加载后 isWallpaperDowngrade=$isDowngrade，发送事件通知NativeEngineAppListener")
            // 发送内部事件通知 NativeEngineAppListener
            val eventBean = EventActionBean().apply {
                eventFlag = "WALLPAPER_CHECK_DOWNGRADE"
                // The boolean is carried as text, so jsonData is "true" or "false".
                jsonData = isDowngrade.toString()
            }
            EventBus.getDefault().post(eventBean)
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(TAG, "onAppConfigChanged: 处理配置更新失败", e)
        }
    }

    private fun registerIpcListeners() {
        ModuleSharedComponents.logger.i(TAG, "IPC registerIpcListeners() called")

        val eventListener: IpcEventListener.Stub = object : IpcEventListener.Stub() {
            override fun onEvent(eventId: String, data: Bundle) {
                // Routing depends only on the "event_name" extra; eventId is used just for
                // logging.
                val eventName = data.getString("event_name")
                ModuleSharedComponents.logger.i(TAG, "IPC onEvent()  eventId=$eventId eventName=$eventName")
                handleIpcInnerEvent(eventName, data)
            }
        }
        app.ipcClient.apply {
            // Unregistering first means repeated calls replace the listener instead of stacking a
            // second one on the channel.
            unregisterEventListener("WALLPAPER_IPC_EVENT", null)
            registerEventListener("WALLPAPER_IPC_EVENT", eventListener)
        }
    }

    /**
     * The already-connected check below covers a link that is up as soon as initIpcConnection
     * returns. Otherwise registration waits for onConnected.
     */
    suspend fun init() = withContext(Dispatchers.IO) {
        ModuleSharedComponents.logger.i(TAG, "onCreate")

        app.initIpcConnection(this@WallpaperIpcMsgManager)

        if (app.ipcClient.isConnected()) {
            onConnected()
        } else {
            ModuleSharedComponents.logger.i(TAG, "init: IPC not connected yet, waiting for onConnected callback")
        }
    }

    override fun onConnected() {
        ModuleSharedComponents.logger.i(TAG, "onConnected() called")

        // Registration runs in this object's IO scope, so the connection callback returns at once.
        launch {
            val ipcClient = app.ipcClient

            // The channel is cleared here, and registerIpcListeners unregisters again before it
            // registers.
            ipcClient.clearEventListeners("WALLPAPER_IPC_EVENT")
            registerIpcListeners()
        }
    }

    fun onDestroy() {
        disconnect()
    }

    /**
     * Nothing happens on disconnect. Listeners are registered again on the next onConnected.
     */
    override fun onDisconnected() {
    }
}
