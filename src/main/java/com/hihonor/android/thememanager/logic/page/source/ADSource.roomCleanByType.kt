/*
 * Removes every stored ad of one page and slot type, together with the pictures stored under their
 * preview URLs; any exception is logged and swallowed.
 */
package com.hihonor.android.thememanager.logic.page.source

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.CommonHelper
import unnamed.ErrorLogger4
import unnamed.ErrorLogger
import unnamed.LogUtil2

suspend fun ADSource.roomCleanByTypeTask(page: Int, type: String) = withContext(Dispatchers.IO) {
    try {
        LogUtil2.info("ADSource", "roomCleanByType:$page:$type")
        // Pictures are deleted first because their URLs are read from the rows that the final step
        // removes.
        val ads = adDao.findByPageAndType(page, type).orEmpty()
        ads.forEach {
            adPicDao.deleteByUrl(it.preview)
        }
        adDao.deleteByPageAndType(page, type)
    } catch (e: Exception) {
        ErrorLogger.logError("roomCleanByType Error ", CommonHelper.encodeExceptionName(e), "ADSource")
    }
}
