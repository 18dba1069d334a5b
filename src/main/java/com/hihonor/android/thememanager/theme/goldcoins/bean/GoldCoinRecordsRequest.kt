/*
 * Paging values; pageNum is mutable so callers can advance it.
 */
package com.hihonor.android.thememanager.theme.goldcoins.bean

import androidx.annotation.Keep

@Keep
data class GoldCoinRecordsRequest(
    var pageNum: Int,
    val pageSize: Int
)
