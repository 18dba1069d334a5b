/*
 * Sets the next ad's date from the two flags and inserts it through the DAO. An exception is only
 * logged and never reaches the caller.
 */
package com.hihonor.android.thememanager.logic.page.source

import com.hihonor.android.arch.room.mate.AD
import unnamed.ErrorLogger
import com.hihonor.android.magicui.box.base64Encode

internal suspend fun ADSource.insertRoomPassNextTimedDate(
    next: AD,
    adType: Boolean,
    isEachFrequency: Boolean,
    time: Long
) {
    try {
        next.date = when {
            // Example: adType false with isEachFrequency true gives -1; any other combination
            // stores time.
            adType || !isEachFrequency -> time
            else -> -1L
        }
        adDao.insert(next)
    } catch (ex: Exception) {
        ErrorLogger.e("roomPassAD3 Error ", ex.javaClass.simpleName.base64Encode(), "ADSource")
    }
}
