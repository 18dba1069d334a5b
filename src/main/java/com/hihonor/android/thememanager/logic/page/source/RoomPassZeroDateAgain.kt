/*
 * Works the same way as insertRoomPassZeroDate, setting the date to 0 and inserting, but logs
 * failures under a separate tag.
 */
package com.hihonor.android.thememanager.logic.page.source

import com.hihonor.android.arch.room.mate.AD
import unnamed.ErrorLogger
import com.hihonor.android.magicui.box.base64Encode

internal suspend fun ADSource.insertRoomPassZeroDateAgain(ad: AD) {
    try {
        ad.date = 0
        adDao.insert(ad)
    } catch (ex: Exception) {
        ErrorLogger.e("roomPassAD4 Error ", ex.javaClass.simpleName.base64Encode(), "ADSource")
    }
}
