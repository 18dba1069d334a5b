package com.hihonor.android.thememanager.logic.page.source

import com.hihonor.android.arch.room.mate.AD

/**
 * 写入日期后把广告存回数据库
 *
 * @param source 提供广告Dao的数据源
 * @param ad 广告
 * @param now 写入的日期
 */
internal suspend fun restoreAdWithDate(source: ADSource, ad: AD, now: Long) {
    val dao = source.adDao
    // Mutates the caller's ad, so it keeps the new date after insert.
    ad.date = now
    dao.insert(ad)
}
