/*
 * Orders AD objects by their index, ascending, using compareValues.
 */
package com.hihonor.android.thememanager.logic.page.source

import com.hihonor.android.arch.room.mate.AD

/**
 * 按广告序号比较
 */
class AdIndexComparator : Comparator<AD> {
    override fun compare(o1: AD, o2: AD): Int = compareValues(o1.index, o2.index)
}
