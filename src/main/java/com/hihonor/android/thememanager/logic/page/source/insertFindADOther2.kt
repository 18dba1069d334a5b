/*
 * Writes the given date onto the ad and inserts it through source.adDao. Exceptions are caught and
 * logged, so the caller carries on.
 */
package com.hihonor.android.thememanager.logic.page.source

import com.hihonor.android.arch.room.mate.AD
import unnamed.ErrorLogger4
import unnamed.ErrorLogger
import com.hihonor.android.magicui.box.base64Encode

/**
 * 找到AD,更新广告的日期并写回数据库
 *
 * @param ad 这个广告
 * @param date 要写入的日期
 */
internal suspend fun insertFindADOther2(source: ADSource,ad: AD,date: Long) {
    try {
        ad.date = date
        source.adDao.insert(ad)
    } catch (e: Exception) {
        // Only the exception's simple class name is logged, encoded with base64Encode, not its
        // message or stack trace.
        ErrorLogger.logError(
            "countPointer findAD Other2 insert Error ", e.javaClass.simpleName.base64Encode(), "ADSource"
        )
    }
}
