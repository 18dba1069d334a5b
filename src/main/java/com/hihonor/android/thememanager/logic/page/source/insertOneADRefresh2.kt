/*
 * Takes the same steps as insertOneADRefresh: the date is set on the ad, the ad is inserted
 * through source.adDao, and failures are logged.
 */
package com.hihonor.android.thememanager.logic.page.source

import com.hihonor.android.arch.room.mate.AD
import unnamed.ErrorLogger4
import unnamed.ErrorLogger
import com.hihonor.android.magicui.box.base64Encode

internal suspend fun insertOneADRefresh2(source: ADSource,ad: AD, date: Long) {
    try {
        ad.date = date
        source.adDao.insert(ad)
    } catch (e: Exception) {
        // Only the oneADRefresh2 tag in this message differs from insertOneADRefresh.
        ErrorLogger.logError(
            "countPointer findAD oneADRefresh2 insert Error ", e.javaClass.simpleName.base64Encode(), "ADSource"
        )
    }
}
