/*
 * Loads the ads valid now for a page and type from the DAO, drops some rows, and orders the rest
 * so that rotation resumes after the pointer ad's group. A DAO exception is logged with its class
 * name base64-encoded and gives null, as does an empty result.
 */
package com.hihonor.android.thememanager.logic.page.source

import com.hihonor.android.arch.room.mate.AD
import unnamed.ErrorLogger
import unnamed.LogUtil
import com.hihonor.android.magicui.box.base64Encode
import unnamed.LogUtil2

internal suspend fun ADSource.queryRoomNowAd(page: Int, type: String, pointer: AD?): List<AD>? {
    LogUtil.info("ADSource", "roomNowAD:$page:$type:$pointer")
    var list = try {
        adDao.findByNow(page, type, System.currentTimeMillis()).orEmpty().sortedBy { it.group }
            .filter {
                // Drops rows whose date is -1 when the frequency is -4 or isEachFrequency accepts
                // it.
                !((it.frequency == -4 && it.date == -1L) || (isEachFrequency(it.frequency) && it.date == -1L))
            }
    } catch (ex: Exception) {
        ErrorLogger.e("roomNowAD Error ", ex.javaClass.simpleName.base64Encode(), "ADSource")
        null
    }
    LogUtil2.info("ADSource", "roomNowAD list size:" + list?.size)
    list = when {
        list.isNullOrEmpty() -> null
        // A single ad is returned as it is, without any pointer-based ordering.
        list.size == 1 -> {
            ArrayList<AD>().apply {
                add(list.first())
            }
        }
        pointer == null -> sortByGroupAndIndex(list)
        else -> {
            LogUtil.info("ADSource", "roomNowAD list data:$list")
            // Groups after the pointer first, then groups before it, then the pointer's own group by index
            val group = list.filter { it.group > pointer.group }
            val smallList = list.filter { it.group < pointer.group }
            val sameList = list.filter { it.group == pointer.group }
            ArrayList<AD>().apply {
                addAll(sortByGroupAndIndex(group))
                addAll(sortByGroupAndIndex(smallList))
                // Example: with pointer group 2 and groups 1, 2 and 3, the result is group 3, then
                // group 1, then group 2 by index.
                addAll(sameList.sortedBy { it.index })
            }
        }
    }
    return list
}
