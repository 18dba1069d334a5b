/*
 * Finds the earliest date a popup may show again: starting at the latest past display, it slides a
 * days-long window forward one day at a time until the window holds fewer than times displays.
 */
package com.hihonor.android.thememanager.vip.vipreminder

import java.time.LocalDate

/**
 * 计算频控
 * 计算下一次可执行时间
 *
 */
object FrequencyControl {
    private fun countInWindow(dates: Array<LocalDate>, candidate: LocalDate, days: Int): Int {
        if (days <= 0) return 999 // 非法或不限制
        val windowStart = candidate.minusDays(days.toLong() - 1)
        return dates.count { it >= windowStart && it <= candidate }
    }

    /**
     * 返回下一个可用展示日期（无需等待）。
     * - LocalDate.MAX 表示当前不可展示
     */
    fun calculateNextTriggerTime(record: PopupRecord, config: PopupFrequencyConfig): LocalDate {
        if (config.times <= 0 || config.days <= 0) return LocalDate.MAX
        if (record.showTimes.isEmpty()) {
            return LocalDate.now()
        }
        val latest = record.showTimes.maxOrNull() ?: LocalDate.now()
        val searchLimitDays: Int = config.days // 最大搜索到下一个窗口起点
        // Example: days=3, times=2, shows on the 1st and 2nd. The 2nd and 3rd each see 2 shows in
        // their window, but the 4th sees only the 2nd, so the 4th is returned.
        for (offset in 0 until searchLimitDays) {
            val candidate = latest.plusDays(offset.toLong())
            val recentWithCandidate = record.showTimes
            val count = countInWindow(recentWithCandidate, candidate, config.days)
            if (count + 1 <= config.times) return candidate
        }
        return latest.plusDays(config.days.toLong())
    }

}
