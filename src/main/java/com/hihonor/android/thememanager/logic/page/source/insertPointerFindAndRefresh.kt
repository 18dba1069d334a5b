/*
 * Sets the ad's date to -1 and inserts it through source.adDao, logging any exception instead of
 * rethrowing it.
 */
package com.hihonor.android.thememanager.logic.page.source

import com.hihonor.android.arch.room.mate.AD
import unnamed.ErrorLogger4
import unnamed.ErrorLogger
import com.hihonor.android.magicui.box.base64Encode

internal suspend fun insertPointerFindAndRefresh(source: ADSource,ad: AD) {
    try {
        // Of these insert helpers, only this one writes a negative date.
        val date = -1L
        ad.date = date
        source.adDao.insert(ad)
    } catch (e: Exception) {
        ErrorLogger.logError(
            "countPointer pointerFindAndRefresh insert Error ", e.javaClass.simpleName.base64Encode(), "ADSource"
        )
    }
}
