/*
 * Writes a newer ad entry through `adSource.adDao` and logs the attempt first.
 */
package com.hihonor.android.thememanager.logic.page.source

import com.hihonor.android.arch.room.mate.AD
import unnamed.ErrorLogger4
import unnamed.ErrorLogger
import unnamed.LogUtil2
import com.hihonor.android.magicui.box.base64Encode

internal suspend fun insertNewerAd(adSource: ADSource, newer: AD) {
    try {
        LogUtil2.info("ADSource", "countSlotToAD newer insert data")
        adSource.adDao.insert(newer)
    } catch (e: Exception) {
        // Any Exception is caught and reported with its base64-encoded class name, so the calling
        // coroutine carries on.
        ErrorLogger.logError(
            "countSlotToAD newer insert Error ",
            e.javaClass.simpleName.base64Encode(),
            "ADSource"
        )
    }
}
