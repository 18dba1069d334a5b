/*
 * Measures how long the app stayed in the background for HotStartCoordinator's survival-time
 * check. markEnterBackground stores a timestamp in preferences, and markEnterForeground turns it
 * into a duration held in memory. getBackgroundDuration returns that duration.
 */
package com.hihonor.android.thememanager.logic.HotStartPage

import unnamed.PreferenceUtils
import unnamed.StartupTracker

/**
 * 热启动时间追踪工具类
 *
 * 用于追踪应用在后台的时间，判断是否达到热启动广告的触发条件。
 */
object HotStartTimeTracker {

    private const val SP_BACKGROUND_TIME = "hot_background_time"

    /**
     * Held only in memory, so it is 0 after a process restart until markEnterForeground runs.
     */
    private var lastBackgroundDuration: Long = 0

    /**
     * 获取上一次的后台时长
     *
     * @return 后台时长（毫秒），如果没有记录则返回 0
     */
    fun getBackgroundDuration(): Long = lastBackgroundDuration

    /**
     * 标记进入后台，保存当前时间戳
     */
    fun markEnterBackground() {
        // Stored in preferences rather than memory, so it survives the process being killed in the
        // background.
        PreferenceUtils.writeLong(SP_BACKGROUND_TIME, System.currentTimeMillis())
    }

    /**
     * 标记进入前台，计算并保存后台时长
     *
     * 如果没有保存的后台时间戳，则使用 StartupTracker 记录的时长作为后台时长。
     */
    fun markEnterForeground() {
        val startTime = PreferenceUtils.readLong(SP_BACKGROUND_TIME, 0L)
        // With background at 100000 ms and foreground at 130000 ms, the duration is 30000; a
        // stored 0 means no timestamp was saved.
        lastBackgroundDuration = if (startTime > 0) {
            System.currentTimeMillis() - startTime
        } else {
            // 兜底方案
            StartupTracker.getInstance().durationTime
        }
    }
}
