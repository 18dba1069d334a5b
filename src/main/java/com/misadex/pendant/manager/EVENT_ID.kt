/*
 * Holds the string identifiers for pendant events as compile-time constants in one singleton, with
 * no logic or state. Because Kotlin inlines const values into every caller, changing a value only
 * takes effect in code that is recompiled. Almost every value repeats its constant name in upper
 * case. The two exceptions, UPDATE_RES_FINISH and ACCOUNT_LOGOUT, use lower-case text, so that
 * text must be matched exactly rather than derived from the name.
 */
package com.misadex.pendant.manager

/**
 * Declared as an object, so the constants are reached as EVENT_ID.NAME without creating an
 * instance.
 */
object EVENT_ID {
    /**
     * The value is the constant name verbatim, like the three entries below it, which have no doc
     * comment.
     */
    const val NOTIFY_PING_RESULT: String = "NOTIFY_PING_RESULT"

    const val BIG_SHOW_RESULT: String = "BIG_SHOW_RESULT"

    const val BIG_SHOW_FINISH: String = "BIG_SHOW_FINISH"

    /**
     * Spelled exactly as the name, so a string comparison against "CLEAR_UP" matches this event.
     */
    const val CLEAR_UP: String = "CLEAR_UP"

    /**
     * 横竖屏切换事件
     */
    const val CONFIGURATION_CHANGED: String = "CONFIGURATION_CHANGED"

    /**
     * 单击挂件事件
     */
    const val SINGLE_TAP: String = "SINGLE_TAP"

    /**
     * 双击挂件事件
     */
    const val DOUBLE_TAP: String = "DOUBLE_TAP"

    /**
     * 多次点击挂件事件
     */
    const val MULTI_TAP: String = "MULTI_TAP"

    /**
     * 挂件拖动事件,包括长按挂件拖动
     */
    const val DRAGGING: String = "DRAGGING"

    /**
     * 长按挂件拖动事件
     */
    const val LONG_PRESS_DRAG: String = "LONG_PRESS_DRAG"

    /**
     * 挂件拖动开始事件
     */
    const val DRAG_START: String = "DRAG_START"

    /**
     * 挂件拖动结束事件
     */
    const val DRAG_END: String = "DRAG_END"

    /**
     * 长按拖动结束事件
     */
    const val LONG_PRESS_END: String = "LONG_PRESS_END"

    /**
     * 长按事件
     */
    const val LONG_PRESS: String = "LONG_PRESS"

    /**
     * APP 进入前台事件
     */
    const val APP_ENTER: String = "APP_ENTER"

    /**
     * APP 退出前台事件
     */
    const val APP_EXIT: String = "APP_EXIT"

    /**
     * 公共资源更新事件
     */
    const val PUBLIC_RES_UPDATE: String = "PUBLIC_RES_UPDATE"

    /**
     * 资源更新完成
     */
    const val UPDATE_RES_FINISH: String = "updateresfinish"

    /**
     * 挂件方法执行回调事件
     */
    const val PENDANT_ACTION_FEEDBACK: String = "PENDANT_ACTION_FEEDBACK"

    /**
     * 启动器状态改变事件
     */
    const val LAUNCHER_STATE_CHANGED: String = "LAUNCHER_STATE_CHANGED"

    /**
     * 角色资源加载完成
     */
    const val SPINE_INIT_FINISH: String = "SPINE_INIT_FINISH"

    /**
     * 点击屏幕外部
     */
    const val TOUCH_OUTSIDE: String = "TOUCH_OUTSIDE"

    /**
     * 退出泡浴镜
     */
    const val EXIT_BATHMOS: String = "EXIT_BATHMOS"

    /**
     * 用户登录事件
     */
    const val ACCOUNT_LOGIN: String = "ACCOUNT_LOGIN"

    /**
     * 用户登出事件
     */
    const val ACCOUNT_LOGOUT: String = "account_logout"

    /**
     * 窗口显示/隐藏变化事件
     */
    const val PENDANT_VIEW_VISIBLE_CHANGE: String = "PENDANT_VIEW_VISIBLE_CHANGE"

    /**
     * 屏幕唤醒事件
     */
    const val SCREEN_ON: String = "SCREEN_ON"
    /**
     * Its value mirrors SCREEN_ON above; keep the two spelled in the same style.
     */
    const val SCREEN_OFF: String = "SCREEN_OFF"

    /**
     * 用户出现事件
     */
    const val USER_PRESENT: String = "USER_PRESENT"

    /**
     * 电量低事件
     */
    const val BATTERY_LOW: String = "BATTERY_LOW"

    /**
     * 电量正常事件
     */
    const val BATTERY_OKAY: String = "BATTERY_OKAY"

    /**
     * 充电状态变化事件
     */
    const val POWER_CONNECTED: String = "POWER_CONNECTED"
    /**
     * Together with POWER_CONNECTED, this forms the charging-state pair described in the comment
     * above POWER_CONNECTED.
     */
    const val POWER_DISCONNECTED: String = "POWER_DISCONNECTED"

    /**
     * 屏幕阅读模式变化
     */
    const val SCREEN_READER_MODE_CHANGED: String = "SCREEN_READER_MODE_CHANGED"

    /**
     * 手势被拦截事件
     */
    const val GESTURE_INTERRUPTED: String = "GESTURE_INTERRUPTED"
}
