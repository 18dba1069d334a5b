/*
 * Routes string event IDs to the matching EventHandler callbacks, and hands the Bundle only to the
 * handlers that read it. An ID with no branch is logged as an error and otherwise ignored. Any
 * Exception thrown by a handler is caught and logged rather than rethrown.
 */
package com.misadex.ipspace.pd.logic.misc

import android.os.Bundle
import com.misadex.modulecomponent.ModuleSharedComponents

internal suspend fun EventHandler.handleEvent(eventId: String, data: Bundle) {
    try {
        // Only PENDANT_ACTION_FEEDBACK reads a single key from data, the Int "type"; if that key
        // is missing, Bundle.getInt returns 0.
        when (eventId) {
            "SCREEN_ON" -> onScreenOn()
            "SCREEN_OFF" -> onScreenOff()
            "USER_PRESENT" -> onUserPresent()

            "DOUBLE_TAP" -> onDoubleTap()
            "SINGLE_TAP" -> onSingleTap()
            "DRAG_START" -> onDragStart()
            "DRAG_END" -> onDragEnd()
            "TOUCH_OUTSIDE" -> onTouchOutside()
            "GESTURE_INTERRUPTED" -> onGestureInterrupted()

            "EXIT_BATHMOS" -> onExitBathmos()

            "POWER_CONNECTED" -> onPowerConnected()
            "POWER_DISCONNECTED" -> onPowerDisconnected()

            "APP_ENTER" -> onAppEnter()
            "APP_EXIT" -> onAppExit()

            "SPINE_INIT_FINISH" -> onSpineInitFinish()
            "PENDANT_ACTION_FEEDBACK" -> onPendantActionFeedback(data.getInt("type"))
            "BATTERY_LOW" -> onBatteryLow()

            "LAUNCHER_STATE_CHANGED" -> onLauncherStateChanged(data)
            "CONFIGURATION_CHANGED" -> onConfigurationChanged(data)

            "BIG_SHOW_FINISH" -> onBigShowFinish()
            "BIG_SHOW_RESULT" -> onBigShowResult(data)

            "PENDANT_VIEW_VISIBLE_CHANGE" -> onPendantViewVisibleChange(data)

            else -> ModuleSharedComponents.logger.e("EventHandler", "onEvent: 未处理事件eventId=$eventId, params=$data")
        }
    } catch (e: Exception) {
        // The error is swallowed here, so the caller sees no failure.
        ModuleSharedComponents.logger.e("EventHandler", "onEvent: ", e)
    }
}
