/*
 * Sets the ad's date to 0 and inserts it through source.adDao, logging any exception rather than
 * rethrowing it.
 */
package com.hihonor.android.thememanager.logic.page.source

import com.hihonor.android.arch.room.mate.AD
import unnamed.ErrorLogger4
import unnamed.ErrorLogger
import com.hihonor.android.magicui.box.base64Encode

/**
 * 找到AD,将广告的日期置为0并写回数据库
 *
 * @param ad 这个广告
 */
internal suspend fun insertFindADOther3(source: ADSource,ad: AD) {
    try {
        // Unlike insertFindADOther1 and insertFindADOther2, the date here is fixed rather than
        // taken from the caller.
        val date = 0L
        ad.date = date
        source.adDao.insert(ad)
    } catch (e: Exception) {
        ErrorLogger.logError(
            "countPointer findAD Other3 insert Error ", e.javaClass.simpleName.base64Encode(), "ADSource"
        )
    }
}
