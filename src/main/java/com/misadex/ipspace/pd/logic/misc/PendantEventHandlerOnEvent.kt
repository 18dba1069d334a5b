/*
 * Routes pendant events to their handlers by string id and passes the optional Bundle only to the
 * handlers that read it. An id with no match is logged as an error. Any Exception thrown by a
 * handler is caught and logged, so it never reaches the caller.
 */
package com.misadex.ipspace.pd.logic.misc

import android.os.Bundle
import com.misadex.modulecomponent.ModuleSharedComponents

/**
 * Each id maps to exactly one handler. data may be null, and the handlers that take it receive it
 * unchanged.
 */
internal suspend fun PendantEventHandler.handleEvent(eventId: String, data: Bundle?) {
    try {
        when (eventId) {
            "GESTURE_INTERRUPTED" -> onGestureInterrupted()
            "SPINE_INIT_FINISH" -> onSpineInitFinish()
            "SCREEN_ON" -> onScreenOn()
            "BIG_SHOW_FINISH" -> onBigShowFinish()
            "POWER_CONNECTED" -> onPowerConnected()
            "USER_PRESENT" -> onUserPresent()
            "BIG_SHOW_RESULT" -> onBigShowResult(data)
            "LAUNCHER_STATE_CHANGED" -> onLauncherStateChanged(data)
            "CONFIGURATION_CHANGED" -> onConfigurationChanged(data)
            "BATTERY_LOW" -> onBatteryLow()
            "DRAG_END" -> onDragEnd()
            "SCREEN_OFF" -> onScreenOff()
            "PENDANT_ACTION_FEEDBACK" -> {
                // A null Bundle gives -1. A Bundle without a "type" key makes getInt return 0, so
                // an empty Bundle yields 0, not -1.
                val feedbackType = data?.getInt("type") ?: -1
                onPendantActionFeedback(feedbackType)
            }
            "DRAG_START" -> onDragStart()
            "TOUCH_OUTSIDE" -> onTouchOutside()
            "EXIT_BATHMOS" -> onExitBathmos()
            "POWER_DISCONNECTED" -> onPowerDisconnected()
            "APP_ENTER" -> onAppEnter()
            "DOUBLE_TAP" -> onDoubleTap()
            "SINGLE_TAP" -> onSingleTap()
            "PENDANT_VIEW_VISIBLE_CHANGE" -> onPendantViewVisibleChange(data)
            "APP_EXIT" -> onAppExit()
            else -> ModuleSharedComponents.logger.e("PendantEventHandler", "onEvent: 未处理事件eventId=$eventId, params=$data")
        }
    } catch (e: Exception) {
        ModuleSharedComponents.logger.e("PendantEventHandler", "onEvent: ", e)
    }

}
