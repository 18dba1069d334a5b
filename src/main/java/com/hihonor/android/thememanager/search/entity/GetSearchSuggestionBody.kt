/*
 * Has the same shape as the hot text body, with resType in place of tabType.
 */
package com.hihonor.android.thememanager.search.entity

import androidx.annotation.Keep

@Keep
data class GetSearchSuggestionBody(
    val sign: String, val resType: Int, val personalRecommendFlag: Int
)
