package com.hihonor.android.thememanager.logic.page.source

import com.hihonor.android.arch.room.mate.AD
import unnamed.CommonHelper
import unnamed.ErrorLogger

internal suspend fun ADSource.insertRoomPassNextTimedDate(
    next: AD,
    adType: Boolean,
    isEachFrequency: Boolean,
    time: Long
) {
    try {
        // Uses the same date rule as insertRoomPassTimedDate. The shared "roomPassAD3" error tag
        // makes the two indistinguishable in logs.
        next.date = when {
            adType || !isEachFrequency -> time
            else -> -1L
        }
        adDao.insert(next)
    } catch (ex: Exception) {
        ErrorLogger.e("roomPassAD3 Error ", CommonHelper.encodeExceptionName(ex), "ADSource")
    }
}
