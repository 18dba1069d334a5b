/*
 * Orders elements by ascending AD group and ignores index; any element that is not an AD makes the
 * cast throw ClassCastException.
 */
package com.hihonor.android.thememanager.logic.page.source

import com.hihonor.android.arch.room.mate.AD

internal class RoomOtherGroupAdComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues(
            (o1 as AD).group,
            (o2 as AD).group
        )
    }
}
