package com.hihonor.android.thememanager.theme.goldcoins.bean

/**
 * Listed in the order a task advances: unstarted, started, claiming coins, done.
 */
enum class AdTaskState {
    /**
     * 未开始
     */
    TASK_STATE_UNSTARTED,

    /**
     * 已开始
     */
    TASK_STATE_STARTED,

    /**
     * 领金币
     */
    TASK_STATE_GET_COINS,

    /**
     * 已完成
     */
    TASK_STATE_DONE
}
