/*
 * Sets the passed ad's date to 0 and inserts it through the DAO. An exception is logged and
 * swallowed, not propagated.
 */
package com.hihonor.android.thememanager.logic.page.source

import com.hihonor.android.arch.room.mate.AD
import unnamed.ErrorLogger
import com.hihonor.android.magicui.box.base64Encode

internal suspend fun ADSource.insertRoomPassZeroDate(ad: AD) {
    try {
        ad.date = 0
        adDao.insert(ad)
    } catch (ex: Exception) {
        ErrorLogger.e("roomPassAD1 Error ", ex.javaClass.simpleName.base64Encode(), "ADSource")
    }
}
