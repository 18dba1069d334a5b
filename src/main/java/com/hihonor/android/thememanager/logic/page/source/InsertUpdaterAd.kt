/*
 * Writes an updated ad entry through `adSource.adDao` and logs the attempt first.
 */
package com.hihonor.android.thememanager.logic.page.source

import com.hihonor.android.arch.room.mate.AD
import unnamed.ErrorLogger4
import unnamed.ErrorLogger
import unnamed.LogUtil2
import com.hihonor.android.magicui.box.base64Encode

internal suspend fun insertUpdaterAd(adSource: ADSource, updater: AD) {
    try {
        LogUtil2.info("ADSource", "countSlotToAD updater insert data")
        adSource.adDao.insert(updater)
    } catch (e: Exception) {
        // Insert failures are caught and logged here instead of being rethrown to the caller.
        ErrorLogger.logError(
            "countSlotToAD updater insert Error ",
            e.javaClass.simpleName.base64Encode(),
            "ADSource"
        )
    }
}
