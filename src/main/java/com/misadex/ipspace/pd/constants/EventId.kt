/*
 * Holds string keys that name events: system broadcasts such as screen, unlock, power and battery
 * changes, touch gestures such as taps, long presses and drags, taps outside the pendant,
 * configuration and account changes, spine initialization finishing, screen reader mode changes
 * and gesture interruption. The value of each constant is its own name, so a key reads the same in
 * logs and comparisons as in code.
 */
package com.misadex.ipspace.pd.constants

object EventId {
    // 广播相关：SCREEN_ON/OFF,POWER_CONNECTED/DISCONNECTED,BATTERY_LOW/OKAY
    const val SCREEN_ON = "SCREEN_ON"
    const val SCREEN_OFF = "SCREEN_OFF"
    const val USER_PRESENT = "USER_PRESENT"

    const val POWER_CONNECTED = "POWER_CONNECTED"
    const val POWER_DISCONNECTED = "POWER_DISCONNECTED"
    const val BATTERY_LOW = "BATTERY_LOW"
    const val BATTERY_OKAY = "BATTERY_OKAY"


    // 手势 事件：SINGLE_TAP/DOUBLE_TAP/MULTI_TAP ,LONG_PRESS/LONG_PRESS_END/LONG_PRESS_DRAG/DRAGGING/DRAG_START
    const val SINGLE_TAP = "SINGLE_TAP"
    const val DOUBLE_TAP = "DOUBLE_TAP"
    const val MULTI_TAP = "MULTI_TAP"

    const val LONG_PRESS = "LONG_PRESS"
    const val LONG_PRESS_END = "LONG_PRESS_END"
    const val LONG_PRESS_DRAG = "LONG_PRESS_DRAG"
    const val DRAG_START = "DRAG_START"
    const val DRAGGING = "DRAGGING"
    const val DRAG_END = "DRAG_END"

    /**
     * 外部点击事件
     * 语义：用户点击了 pendant 之外区域
     */
    const val TOUCH_OUTSIDE = "TOUCH_OUTSIDE"

    // 配置相关
    const val CONFIGURATION_CHANGED = "CONFIGURATION_CHANGED"
    const val ACCOUNT_LOGIN = "ACCOUNT_LOGIN"
    const val ACCOUNT_LOGOUT = "ACCOUNT_LOGOUT"


    // spine
    const val SPINE_INIT_FINISH = "SPINE_INIT_FINISH"

    /**
     * 屏幕阅读器模式变更
     */
    const val SCREEN_READER_MODE_CHANGED = "SCREEN_READER_MODE_CHANGED"

    const val GESTURE_INTERRUPTED = "GESTURE_INTERRUPTED"
}
