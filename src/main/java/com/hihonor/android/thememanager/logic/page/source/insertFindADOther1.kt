/*
 * Sets the ad's date to curTime and passes it to source.adDao.insert. Any exception is logged, not
 * rethrown.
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
 * @param curTime 要写入的日期
 */
internal suspend fun insertFindADOther1(source: ADSource,ad: AD,curTime: Long) {
    try {
        // This changes the caller's object in place, so the new date stays on it even if insert
        // throws.
        ad.date = curTime
        source.adDao.insert(ad)
    } catch (e: Exception) {
        ErrorLogger.logError(
            "countPointer findAD Other1 insert Error ", e.javaClass.simpleName.base64Encode(), "ADSource"
        )
    }
}
