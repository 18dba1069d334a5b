/*
 * Writes date onto the ad and inserts it through source.adDao, catching and logging any exception.
 */
package com.hihonor.android.thememanager.logic.page.source

import com.hihonor.android.arch.room.mate.AD
import unnamed.ErrorLogger4
import unnamed.ErrorLogger
import com.hihonor.android.magicui.box.base64Encode

internal suspend fun insertOneADRefresh(source: ADSource,ad: AD, date: Long) {
    try {
        // This mutates the passed object, so the caller sees the new date after return.
        ad.date = date
        source.adDao.insert(ad)
    } catch (e: Exception) {
        ErrorLogger.logError(
            "countPointer findAD oneADRefresh insert Error ", e.javaClass.simpleName.base64Encode(), "ADSource"
        )
    }
}
