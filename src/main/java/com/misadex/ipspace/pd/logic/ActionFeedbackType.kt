package com.misadex.ipspace.pd.logic

/**
 * 动作反馈表现类型。
 */
object ActionFeedbackType {
    /** 低电量 */
    const val PERFORMANCE_LOW_BATTERY = 1
    /** 性能等级冷却 */
    const val PERFORMANCE_COOLDOWN = 2
    /** 未设置壁纸 */
    const val PERFORMANCE_NO_WALLPAPER_SET = 3
    /** 桌面无网 */
    const val HOME_NO_NETWORK = 4
    /** 清理已执行 */
    const val CLEAN_UP_EXECUTED = 5
}
