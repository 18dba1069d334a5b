/*
 * Wraps another comparator and uses pushType.getSortPriority() only when that comparator reports a
 * tie, so lower priority values sort first.
 */
package com.hihonor.android.thememanager.overallretentiondialog.manager

import com.hihonor.android.thememanager.overallretentiondialog.data.PushData

class PushTypePriorityComparator(private val next: Comparator<PushData>) : Comparator<PushData> {

    override fun compare(o1: PushData, o2: PushData): Int {
        val result = next.compare(o1, o2)
        return result.takeIf { it != 0 }
            ?: compareValues(o1.pushType.getSortPriority(), o2.pushType.getSortPriority())
    }
}
