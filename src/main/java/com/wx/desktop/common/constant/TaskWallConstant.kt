/*
 * Holds the config key that selects the task wall, and its matching value.
 */
package com.wx.desktop.common.constant

object TaskWallConstant {
    /**
     * 控制任务墙方式
     * int类型 1：新任务墙；其他任务墙
     */
    const val CONFIG_KEY_USE_NEW_TASK_WALL = "use_new_task_wall"

    const val USE_NEW_TASK_WALL_INT = 1
}
