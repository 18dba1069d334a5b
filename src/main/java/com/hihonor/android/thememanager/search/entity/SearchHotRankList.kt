/*
 * Carries a rank list of search words plus the resultCode and resultInfo properties that BaseData
 * requires.
 */
package com.hihonor.android.thememanager.search.entity

import androidx.annotation.Keep
import com.hihonor.android.thememanager.hitop.mate.BaseData

@Keep
data class SearchHotRankList(
    val rankList: List<SearchWord>?,
    override var resultCode: String?,
    override var resultInfo: String?
) : BaseData
