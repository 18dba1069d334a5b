/*
 * Stores date on the ad and inserts it through source.adDao. Failures are reported to ErrorLogger
 * and swallowed.
 */
package com.hihonor.android.thememanager.logic.page.source

import com.hihonor.android.arch.room.mate.AD
import unnamed.ErrorLogger4
import unnamed.ErrorLogger
import com.hihonor.android.magicui.box.base64Encode

internal suspend fun insertNotFindAD1(source: ADSource,ad: AD,date: Long) {
    try {
        // The date is set before insert so that the stored row carries the new date.
        ad.date = date
        source.adDao.insert(ad)
    } catch (e: Exception) {
        ErrorLogger.logError(
            "countPointer NotFindAD1 insert Error ", e.javaClass.simpleName.base64Encode(), "ADSource"
        )
    }
}
