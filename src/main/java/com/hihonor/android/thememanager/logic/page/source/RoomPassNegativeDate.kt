/*
 * Sets the passed ad's date to -1 and inserts it through the DAO. A failure is only logged and not
 * rethrown, so callers go on.
 */
package com.hihonor.android.thememanager.logic.page.source

import com.hihonor.android.arch.room.mate.AD
import unnamed.ErrorLogger
import com.hihonor.android.magicui.box.base64Encode

internal suspend fun ADSource.insertRoomPassNegativeDate(ad: AD) {
    try {
        ad.date = -1
        adDao.insert(ad)
    } catch (ex: Exception) {
        ErrorLogger.e("roomPassAD2 Error ", ex.javaClass.simpleName.base64Encode(), "ADSource")
    }
}
