/*
 * Turns a list of ItemSlot entries, expected newest first, into a flat list of TrialHistoryItem
 * headers and contents. groupByTime labels each entry by comparing its browseTime with the current
 * year and month. It adds a Header only when the label differs from the previous entry's, so the
 * grouping relies on the input order.
 */
package com.hihonor.android.thememanager.logic.browse.helper

import com.hihonor.android.thememanager.hitop.mate.ItemSlot
import com.hihonor.android.thememanager.logic.trialhistory.mate.TrialHistoryItem
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import unnamed.LogUtil2

object BrowseTimeGroupHelper {

    fun groupByTime(sortedSlots: List<ItemSlot>): MutableList<TrialHistoryItem> {
        // Returning early here keeps the log line below from calling first() on an empty list,
        // which would throw.
        if (sortedSlots.isEmpty()) return ArrayList()

        val groupedItems = mutableListOf<TrialHistoryItem>()
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        // Calendar.MONTH is zero-based; it is only compared with each entry's month and never
        // shown.
        val currentMonth = Calendar.getInstance().get(Calendar.MONTH)

        // 输出第一条数据的时间戳用于调试
        LogUtil2.info("BrowseTimeGroupHelper", "groupByTime latestTime=${sortedSlots.first().info.browseTime}, currentYear=$currentYear")

        var currentGroup: String? = null
        val dayFormat = SimpleDateFormat("MM/dd", Locale.getDefault())
        val monthFormat = SimpleDateFormat("yyyy/MM", Locale.getDefault())
        val yearFormat = SimpleDateFormat("yyyy", Locale.getDefault())

        sortedSlots.forEachIndexed { index, slot ->
            val timestamp = slot.info.browseTime
            // Entries with a browseTime of zero or less are dropped, with no header or content.
            if (timestamp > 0L) {
                val calendar = Calendar.getInstance().apply { setTimeInMillis(timestamp) }

                // 根据年份和月份确定分组
                val groupTitle = when {
                    // Entries from this month get an MM/dd title, so each day forms its own group.
                    // Earlier months this year get yyyy/MM and earlier years get yyyy, so older
                    // entries are grouped more coarsely.
                    calendar.get(Calendar.YEAR) == currentYear && calendar.get(Calendar.MONTH) == currentMonth -> {
                        // 在当前年当前月，显示天（MM/dd）
                        dayFormat.format(java.util.Date(timestamp))
                    }
                    calendar.get(Calendar.YEAR) == currentYear -> {
                        // 在当前年，显示月份（yyyy/MM）
                        monthFormat.format(java.util.Date(timestamp))
                    }
                    else -> {
                        // 不在当前年，显示年（yyyy）
                        yearFormat.format(java.util.Date(timestamp))
                    }
                }

                // 调试：输出每条数据的分组和时间戳
                val isSameGroup = groupTitle == currentGroup
                LogUtil2.info("BrowseTimeGroupHelper", "[$index] timestamp=$timestamp, group=$groupTitle, currentGroup=$currentGroup, isSame=$isSameGroup")

                // A header is added only when the title changes. Unsorted input such as day A, day
                // B, day A therefore produces two headers with the same title.
                if (groupTitle != currentGroup) {
                    currentGroup = groupTitle
                    groupedItems.add(
                        TrialHistoryItem.Header(timeGroup = groupTitle!!)
                    )
                }

                // slotTitle repeats the title of the header most recently added above this entry.
                groupedItems.add(
                    TrialHistoryItem.Content(
                        itemSlot = slot,
                        slotTitle = currentGroup!!,
                        browseTime = timestamp,
                        isAvailable = slot.info.isAvailable
                    )
                )
            }
        }

        LogUtil2.info("BrowseTimeGroupHelper", "groupByTime result size=${groupedItems.size}, groups=${groupedItems.filterIsInstance<TrialHistoryItem.Header>().map { it.timeGroup }}")

        return groupedItems
    }
}
