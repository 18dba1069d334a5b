/*
 * Holds a combined search response for BaseData; only searchResult has a default, so callers must
 * pass every other argument, even as null.
 */
package com.hihonor.android.thememanager.search.entity

import androidx.annotation.Keep
import com.hihonor.android.thememanager.hitop.mate.BaseData

@Keep
data class SynthesisEntity(
    val searchResult: SearchResult? = null,
    val symbol: String?,
    val currency: String?,
    val vipTag: Int?,
    val availableCoins: Int?,
    val cardType: Int?,
    val deepLink: String?,
    override var resultCode: String?,
    override var resultInfo: String?
) : BaseData
