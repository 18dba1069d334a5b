package com.hihonor.android.thememanager.logic.page.source

import com.hihonor.android.arch.room.mate.AD
import unnamed.CommonHelper
import unnamed.ErrorLogger

internal suspend fun ADSource.insertRoomPassZeroDate(ad: AD) {
    try {
        // This changes the caller's object, so date stays 0 even if the insert fails.
        ad.date = 0
        adDao.insert(ad)
    } catch (ex: Exception) {
        ErrorLogger.e("roomPassAD1 Error ", CommonHelper.encodeExceptionName(ex), "ADSource")
    }
}
