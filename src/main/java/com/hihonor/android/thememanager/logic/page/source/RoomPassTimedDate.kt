/*
 * Stamps the passed ad's date from the flags and inserts it through the DAO. A failure is logged
 * under the same tag that insertRoomPassNextTimedDate uses.
 */
package com.hihonor.android.thememanager.logic.page.source

import com.hihonor.android.arch.room.mate.AD
import unnamed.ErrorLogger
import com.hihonor.android.magicui.box.base64Encode

internal suspend fun ADSource.insertRoomPassTimedDate(
    ad: AD,
    adType: Boolean,
    isEachFrequency: Boolean,
    time: Long
) {
    try {
        ad.date = when {
            // Only adType false together with isEachFrequency true stores -1; every other case
            // stores the given time.
            adType || !isEachFrequency -> time
            else -> -1L
        }
        adDao.insert(ad)
    } catch (ex: Exception) {
        ErrorLogger.e("roomPassAD3 Error ", ex.javaClass.simpleName.base64Encode(), "ADSource")
    }
}
