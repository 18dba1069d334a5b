/*
 * Builds the data for a trial-history list. groupByTime sorts ItemSlots newest first by
 * info.trialTime and drops items without a positive time. It labels each remaining item with
 * getTimeGroup and inserts a Header whenever the label changes. formatDisplayTime supplies the
 * per-row HH:mm text. Labels depend on the current clock, default time zone and default locale, so
 * the same timestamp can move to a coarser group as time passes.
 */
package com.hihonor.android.thememanager.logic.trialhistory.utils

import com.hihonor.android.thememanager.hitop.mate.ItemSlot
import com.hihonor.android.thememanager.logic.trialhistory.mate.TrialHistoryItem

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

import unnamed.LogUtil

/**
 * @desc 时间分组帮助类
 */
object TimeGroupHelper {

    /**
     * 格式化显示时间，不包含年月日，只显示时分
     * @param timestamp 时间戳（毫秒）
     * @return 格式化后的时间字符串，格式为 "HH:mm"；时间戳无效或格式化失败时返回空字符串
     */
    fun formatDisplayTime(timestamp: Long): String {
        // Zero or negative means no recorded time, and it gives "" rather than a clock time near
        // the epoch.
        if (timestamp <= 0) return ""
        return try {
            val dateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
            dateFormat.format(java.util.Date(timestamp))
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * 获取时间分组key
     * @param timestamp 时间戳（毫秒）
     * @return 分组key，格式为 "MM/dd"、"yyyy/MM" 或 "yyyy"
     */
    fun getTimeGroup(timestamp: Long): String {
        // Only year and month are compared, so the 0-based Calendar month needs no adjustment.
        val now = Calendar.getInstance()
        val nowYear = now.get(Calendar.YEAR)
        val nowMonth = now.get(Calendar.MONTH)

        val target = Calendar.getInstance().apply {
            timeInMillis = timestamp
        }
        val targetYear = target.get(Calendar.YEAR)
        val targetMonth = target.get(Calendar.MONTH)

        // A time on the 5th of the current month gives its "MM/05" day label, another month of
        // this year gives "yyyy/MM", and any other year, past or future, gives just the year.
        return when {
            // 同年同月，显示 "MM/dd"
            targetYear == nowYear && targetMonth == nowMonth -> {
                SimpleDateFormat("MM/dd", Locale.getDefault()).format(java.util.Date(timestamp))
            }
            // 同年不同月，显示 "yyyy/MM"
            targetYear == nowYear -> {
                SimpleDateFormat("yyyy/MM", Locale.getDefault()).format(java.util.Date(timestamp))
            }
            // 不同年，显示 "yyyy"
            else -> {
                SimpleDateFormat("yyyy", Locale.getDefault()).format(java.util.Date(timestamp))
            }
        }
    }

    /**
     * 将ItemSlot列表按时间分组转换为Header + Content列表
     * 按时间倒序排序（最近的在前面），试用时间无效的项被跳过
     * @param itemSlots ItemSlot列表
     * @return 包含Header和Content的TrialHistoryItem列表
     */
    fun groupByTime(itemSlots: List<ItemSlot>): MutableList<TrialHistoryItem> {
        // An empty input returns a new empty list rather than a shared one.
        if (itemSlots.isEmpty()) return ArrayList()

        // 按trialTime时间倒序排序（最近的在前面）
        val sortedItems = itemSlots.sortedByDescending { it.info.trialTime }

        val result = mutableListOf<TrialHistoryItem>()
        var currentHeader: String? = null

        // In descending time order, each label covers one unbroken span of time, so comparing with
        // the previous label is enough to emit one Header per group.
        sortedItems.forEachIndexed { index, itemSlot ->
            val timestamp = itemSlot.info.trialTime
            // Items with trialTime of zero or less sort to the end and are left out, so input with
            // only such items yields an empty list.
            if (timestamp > 0) {
                val timeGroup = getTimeGroup(timestamp)
                val isSameGroup = timeGroup == currentHeader
                LogUtil.info(
                    "TimeGroupHelper",
                    "[$index] timestamp=$timestamp, group=$timeGroup, currentGroup=$currentHeader, isSame=$isSameGroup"
                )
                // 如果时间分组变化了，添加新的Header
                if (timeGroup != currentHeader) {
                    result.add(TrialHistoryItem.Header(timeGroup))
                    currentHeader = timeGroup
                }
                // currentHeader is non-null here because the branch above sets it for the first
                // valid item.
                result.add(
                    TrialHistoryItem.Content(
                        itemSlot = itemSlot,
                        slotTitle = currentHeader!!,
                        trialTime = timestamp,
                        isAvailable = itemSlot.info.isAvailable
                    )
                )
            }
        }
        // The header titles are collected only for the log line.
        val headers = result.filterIsInstance<TrialHistoryItem.Header>().map { it.timeGroup }
        LogUtil.info("TimeGroupHelper", "groupByTime result size=${result.size}, groups=$headers")
        return result
    }
}
