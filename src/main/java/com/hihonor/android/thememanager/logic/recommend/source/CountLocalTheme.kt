/*
 * For target 1100 only, turns the first slot list whose type maps to 0 into a fixed local-theme
 * entry: id LOCAL, a localized title, one row, unbounded columns and an empty list.
 */
package com.hihonor.android.thememanager.logic.recommend.source

import android.app.Application
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.hitop.mate.SlotList

internal suspend fun localTheme(target: Int, resultList: List<SlotList>, app: Application) {
    onCountLocalTheme(target, resultList, app)
}

private fun onCountLocalTheme(target: Int, resultList: List<SlotList>, app: Application) {
    if (target != 1100) {
        return
    }

    val index = resultList.indexOfFirst {
        SlotList.onSlotType(it.slotType) == 0
    }
    // The check index > 0 skips both a miss (-1) and a match at position 0, so a type-0 list at
    // the head of resultList stays unchanged.
    if (index > 0) {
        resultList[index].apply {
            // 本地主題的固定值
            slotId = "LOCAL"
            title = app.getString(R.string.local_title)
            row = 1
            column = Int.MAX_VALUE
            list = mutableListOf()
        }
    }
}
