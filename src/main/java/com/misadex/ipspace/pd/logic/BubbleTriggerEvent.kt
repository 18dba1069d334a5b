package com.misadex.ipspace.pd.logic

/**
 * 气泡触发事件。
 */
object BubbleTriggerEvent {
    /** 手机解锁 */
    const val PHONE_UNLOCK = 1

    /** 从其他程序返回桌面 */
    const val RETURN_DESKTOP = 2

    /** 从泡泳图退出 */
    const val EXIT_BATHMOS = 3

    /** 双击桌宠触发 */
    const val DOUBLE_TAP = 4

    /** 连续点击桌宠 */
    const val MULTI_TAP = 5

    /** 大秀展示结束 */
    const val BIG_SHOW_END = 7

    /** 充电开始 */
    const val CHARGE_START = 8

    /** 拖拽结束 */
    const val DRAG_END = 9

    /** 性能：低电量 */
    const val PERFORMANCE_LOW_BATTERY = 12

    /** 性能：冷却中 */
    const val PERFORMANCE_COOLDOWN = 13

    /** 性能：未设置壁纸 */
    const val PERFORMANCE_NO_WALLPAPER_SET = 14

    /** 性能：壁纸资源缺失 */
    const val PERFORMANCE_WALLPAPER_RESOURCE_MISSING = 15

    /** 桌面无网 */
    const val HOME_NO_NETWORK = 16

    /** 性能：无权限 */
    const val PERFORMANCE_NO_PERMISSION = 17

    /** 性能：不可打扰 */
    const val PERFORMANCE_UNINTERRUPTIBLE = 18

    /** 首次启动挂件 */
    const val FIRST_LAUNCH_PENDANT = 19
}
