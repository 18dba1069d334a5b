/*
 * Orders PushData by pushPopType alone, with lower ranks first: AT_ONCE ranks 0, OVERALL ranks 1
 * and any other type ranks 2.
 */
package com.hihonor.android.thememanager.overallretentiondialog.manager

import com.hihonor.android.thememanager.overallretentiondialog.data.PushData
import com.hihonor.android.thememanager.overallretentiondialog.data.PushPopType

class PushPopTypeComparator : Comparator<PushData> {

    override fun compare(o1: PushData, o2: PushData): Int {
        val first = when (o1.pushPopType) {
            PushPopType.AT_ONCE -> 0
            PushPopType.OVERALL -> 1
            else -> 2
        }
        val second = when (o2.pushPopType) {
            PushPopType.AT_ONCE -> 0
            PushPopType.OVERALL -> 1
            else -> 2
        }
        // For example, AT_ONCE against OVERALL gives compareValues(0, 1), which is negative; two
        // other types both rank 2 and give 0.
        return compareValues(first, second)
    }
}
