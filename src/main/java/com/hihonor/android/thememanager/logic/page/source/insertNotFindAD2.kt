/*
 * Resets the ad's date to 0 and inserts it through source.adDao, logging any exception without
 * rethrowing it.
 */
package com.hihonor.android.thememanager.logic.page.source

import com.hihonor.android.arch.room.mate.AD
import unnamed.ErrorLogger4
import unnamed.ErrorLogger
import com.hihonor.android.magicui.box.base64Encode

internal suspend fun insertNotFindAD2(source: ADSource,ad: AD) {
    try {
        val date =0L
        ad.date = date
        source.adDao.insert(ad)
    } catch (e: Exception) {
        // The NotFindAD2 tag separates this path from the other insert helpers in the log.
        ErrorLogger.logError(
            "countPointer NotFindAD2 insert Error ", e.javaClass.simpleName.base64Encode(), "ADSource"
        )
    }
}
