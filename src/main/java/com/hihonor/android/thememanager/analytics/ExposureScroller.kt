/*
 * Throttles exposure gathering while a RecyclerView scrolls: onScrolled runs
 * MainExposureUtil.gatherMain for the list at most once per gatherDelay milliseconds of uptime,
 * and the default of 0 runs it on every callback.
 */
package com.hihonor.android.thememanager.analytics

import android.os.SystemClock
import androidx.recyclerview.widget.RecyclerView
import com.hihonor.android.thememanager.analytics.utils.MainExposureUtil

/**
 * 自定义滚动监听器
 */
class ExposureScroller @JvmOverloads constructor(
    /**
     * 收集曝光的延迟
     */
    private val gatherDelay: Long = 0L
) : RecyclerView.OnScrollListener() {
    /**
     * 上次执行时间
     */
    private var lastRunTime: Long = 0L

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val nowTime = SystemClock.uptimeMillis()
        // For example, with gatherDelay 300 and a last run at 1000, a scroll at 1200 is skipped
        // and one at 1300 runs and becomes the new lastRunTime.
        if (nowTime - lastRunTime >= gatherDelay) {
            lastRunTime = nowTime
            MainExposureUtil.executeOperation {
                MainExposureUtil.gatherMain(arrayOf(recyclerView))
            }
        }
    }
}
