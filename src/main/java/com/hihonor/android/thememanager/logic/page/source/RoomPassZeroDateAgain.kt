package com.hihonor.android.thememanager.logic.page.source

import com.hihonor.android.arch.room.mate.AD
import unnamed.CommonHelper
import unnamed.ErrorLogger

internal suspend fun ADSource.insertRoomPassZeroDateAgain(ad: AD) {
    try {
        // Same as insertRoomPassZeroDate, apart from the "roomPassAD4" error tag.
        ad.date = 0
        adDao.insert(ad)
    } catch (ex: Exception) {
        ErrorLogger.e("roomPassAD4 Error ", CommonHelper.encodeExceptionName(ex), "ADSource")
    }
}
