/*
 * Turns wallpaper visibility changes and display-state callbacks into scene events for the onEvent
 * callback, usually as Gson JSON of a TriggerMsgObject. The flags isScreenOn and isVisible are
 * shared by onVisibleChanged and the display listener. Becoming visible while the screen counts as
 * off reports SCREEN_ON; otherwise it reports BACK_DESKTOP. Becoming invisible reports either
 * DESTROY_SCENE_EVENT or an enter-app message, depending on PowerManager. The listener only runs
 * between register and unregister.
 */
package com.misadex.ipspace.wallpaper.event

import android.content.Context
import android.hardware.display.DisplayManager
import android.os.PowerManager
import android.view.Display

import com.misadex.ipspace.wallpaper.event.bean.InteractionEventType
import com.misadex.ipspace.wallpaper.event.bean.TriggerMsgObject
import com.misadex.ipspace.wallpaper.event.bean.TriggerType
import com.misadex.modulecomponent.ModuleSharedComponents
import com.google.gson.Gson

private const val TAG = "DisplayEventHandler"

/**
 * 显示事件处理器
 * 负责处理屏幕显示状态、可见性、唤醒相关的事件逻辑
 */
class DisplayEventHandler(
    private val context: Context,
    private val onEvent: (eventName: String, eventData: String) -> Unit
) {

    // 屏幕状态跟踪
    private var isScreenOn = false
    /**
     * Written only by onVisibleChanged and read by the display listener, which destroys the scene
     * only when this is false.
     */
    private var isVisible = false

    // 显示监听器
    private var displayListener: DisplayListenerWrapper? = null
    /**
     * Null before register and after unregister; onDisplayChanged then gets no Display and returns
     * early.
     */
    private var displayManager: DisplayManager? = null

    /**
     * 处理可见性变化事件
     * @param visible 当前是否可见
     * @param isSceneEmpty 当前渲染场景是否为空
     */
    fun onVisibleChanged(visible: Boolean, isSceneEmpty: Boolean) {
        isVisible = visible

        ModuleSharedComponents.logger.i(
            TAG,
            "onVisibleChanged: $visible, isScreenOn: $isScreenOn"
        )

        if (visible) {
            handleVisibleState(isSceneEmpty)
        } else {
            handleInvisibleState()
        }
    }

    /**
     * 处理可见状态
     */
    private fun handleVisibleState(isSceneEmpty: Boolean) {
        // isScreenOn starts false, so the first visible call reports SCREEN_ON and sets it true. A
        // later visible call takes the BACK_DESKTOP path.
        if (isScreenOn) {
            handleBackToDesktop(isSceneEmpty)
        } else {
            handleScreenOn()
        }
    }

    /**
     * 处理回到桌面事件
     */
    private fun handleBackToDesktop(isSceneEmpty: Boolean) {
        // 渲染场景为空时视为亮屏，补发亮屏事件
        if (isSceneEmpty) {
            ModuleSharedComponents.logger.d(
                TAG,
                "onVisibleChanged visible but scene is empty, treating as screen on"
            )
            // Sends SCREEN_ON instead of BACK_DESKTOP; isScreenOn is already true here and stays
            // true.
            handleScreenOn()
            return
        }

        ModuleSharedComponents.logger.i(TAG, "Triggering BACK_DESKTOP event")
        val triggerMsg = TriggerMsgObject(
            TriggerType.PHONE_EVENT,
            InteractionEventType.BACK_DESKTOP
        )
        val eventData = Gson().toJson(triggerMsg)
        onEvent("SYSTEM_EVENT", eventData)
    }

    /**
     * 处理亮屏事件
     */
    private fun handleScreenOn() {
        isScreenOn = true
        val triggerMsg = TriggerMsgObject(
            TriggerType.PHONE_EVENT,
            InteractionEventType.SCREEN_ON
        )
        val eventData = Gson().toJson(triggerMsg)
        onEvent("SYSTEM_EVENT", eventData)
    }

    /**
     * 处理不可见状态
     */
    private fun handleInvisibleState() {
        val pm = context.getSystemService(PowerManager::class.java)
        @Suppress("DEPRECATION")
        val isInteractive = pm.isInteractive

        // The enter-app path leaves isScreenOn true, so becoming visible again later reports
        // BACK_DESKTOP, not SCREEN_ON.
        if (!isInteractive) {
            // 屏幕真正关闭
            handleScreenOff()
        } else {
            // 屏幕仍然点亮,其他APP在动态壁纸之上
            handleEnterApp()
        }
    }

    /**
     * 处理进入App事件
     */
    private fun handleEnterApp() {
        ModuleSharedComponents.logger.i(TAG, "Triggering ENTER_APP event")
        val triggerMsg = TriggerMsgObject(
            TriggerType.PHONE_EVENT,
            InteractionEventType.BACK_DESKTOP
        )
        // The type stays BACK_DESKTOP and only contentID carries ENTER_APP's value, so a receiver
        // can tell this message apart only by contentID.
        triggerMsg.contentID = InteractionEventType.ENTER_APP.value
        val msg = Gson().toJson(triggerMsg)
        onEvent("SYSTEM_EVENT", msg)
    }

    /**
     * 处理灭屏事件
     */
    private fun handleScreenOff() {
        ModuleSharedComponents.logger.i(TAG, "Screen off, destroying scene")
        // Event data is an empty string, not JSON. Clearing isScreenOn makes the next visible
        // change report SCREEN_ON.
        onEvent(EventId.DESTROY_SCENE_EVENT, "")
        isScreenOn = false
    }

    /**
     * 注册显示监听器
     */
    fun register() {
        ModuleSharedComponents.logger.d(TAG, "Registering display listener")
        try {
            displayManager = context.getSystemService(DisplayManager::class.java)
            val listener = DisplayListenerWrapper()
            // A null Handler makes callbacks arrive on the calling thread's Looper. The listener
            // is stored only after registration returns, so if it throws, unregister has nothing
            // to remove.
            displayManager?.registerDisplayListener(listener, null)
            displayListener = listener
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(TAG, "Failed to register display listener", e)
        }
    }

    /**
     * 取消注册显示监听器
     */
    fun unregister() {
        displayListener?.let { listener ->
            displayManager?.unregisterDisplayListener(listener)
        }
        // Cleared even when nothing was registered, so a second call finds nothing to remove.
        displayListener = null
        displayManager = null
        ModuleSharedComponents.logger.d(TAG, "Unregistered display listener")
    }

    /**
     * 显示监听器包装类
     * 监听显示状态变化,处理特殊场景
     */
    private inner class DisplayListenerWrapper() : DisplayManager.DisplayListener {
        override fun onDisplayAdded(displayId: Int) {
            // 暂不处理
        }

        override fun onDisplayChanged(displayId: Int) {
            val display: Display? = displayManager?.getDisplay(displayId)
            if (display == null) {
                return
            }

            ModuleSharedComponents.logger.d(
                TAG,
                "${hashCode()}:onDisplayChanged:displayId=$displayId,getState=${display.state}"
            )

            // 屏幕关闭且壁纸不可见时销毁场景
            val isDisplayOff = display.state == Display.STATE_OFF
            // For example, the screen goes dark while another app covers the wallpaper: state OFF,
            // isScreenOn true and isVisible false, so the scene is destroyed. Resetting isScreenOn
            // means later OFF callbacks, or one after handleScreenOff, do nothing.
            if (isDisplayOff && isScreenOn && !isVisible) {
                ModuleSharedComponents.logger.i(
                    TAG,
                    "Screen turned off while not visible, destroying scene"
                )
                ModuleSharedComponents.logger.flush()
                onEvent(EventId.DESTROY_SCENE_EVENT, "")
                isScreenOn = false
            }
        }

        override fun onDisplayRemoved(displayId: Int) {
            // 暂不处理
        }
    }
}
