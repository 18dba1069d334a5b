/*
 * Holds nullable fields describing one keyword-touch search item.
 */
package com.hihonor.android.thememanager.search.entity

data class SearchKeywordTouchData(
    val availableCoins: Int?,
    val cardType: Int?,
    val vipTag: Int?,
    val deepLink: String?,
    val searchType: Int?,
)
