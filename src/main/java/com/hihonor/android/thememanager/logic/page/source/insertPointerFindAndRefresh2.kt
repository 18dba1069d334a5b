/*
 * Sets the ad's date to 0 and inserts it through source.adDao, with exceptions caught and logged.
 */
package com.hihonor.android.thememanager.logic.page.source

import com.hihonor.android.arch.room.mate.AD
import unnamed.ErrorLogger4
import unnamed.ErrorLogger
import com.hihonor.android.magicui.box.base64Encode

internal suspend fun insertPointerFindAndRefresh2(source: ADSource,ad: AD) {
    try {
        // This differs from insertPointerFindAndRefresh only in writing 0 instead of -1 and in its
        // log tag.
        val date = 0L
        ad.date = date
        source.adDao.insert(ad)
    } catch (e: Exception) {
        ErrorLogger.logError(
            "countPointer pointerFindAndRefresh2 insert Error ", e.javaClass.simpleName.base64Encode(), "ADSource"
        )
    }
}
