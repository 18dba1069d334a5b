/*
 * Wraps another comparator and breaks its ties by saveTime, earliest first. A null saveTime is
 * read as Long.MAX_VALUE, so it sorts after any set time.
 */
package com.hihonor.android.thememanager.overallretentiondialog.manager

import com.hihonor.android.thememanager.overallretentiondialog.data.PushData

class SaveTimeComparator(private val next: Comparator<PushData>) : Comparator<PushData> {

    override fun compare(o1: PushData, o2: PushData): Int {
        val result = next.compare(o1, o2)
        return result.takeIf { it != 0 }
            ?: compareValues(o1.saveTime ?: Long.MAX_VALUE,
                o2.saveTime ?: Long.MAX_VALUE)
    }
}
