/*
 * Orders task records newest first by comparing right's date to left's, reversing ascending order.
 */
package com.hihonor.android.thememanager.logic.task.source

import com.hihonor.android.arch.room.mate.TaskRecord

/**
 * 排序规则：按日期逆序
 */
internal class DateDescendingComparator : Comparator<TaskRecord> {
    override fun compare(left: TaskRecord, right: TaskRecord): Int {
        return compareValues(right.date, left.date)
    }
}
