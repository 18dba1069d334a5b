package com.hihonor.android.thememanager.theme.goldcoins.bean

/**
 * Listed in the order a task advances: unstarted, started, claiming coins, done; the last three
 * are the coin notify steps of the H5 task list.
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
    TASK_STATE_DONE,

    /**
     * 金币到账通知中
     */
    TASK_STATE_COINS_NOTIFYING,

    /**
     * 金币到账通知成功
     */
    TASK_STATE_COINS_NOTIFY_FINISHED,

    /**
     * 金币到账通知失败
     */
    TASK_STATE_COINS_NOTIFY_FAILED
}
