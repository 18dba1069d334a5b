/*
 * Carries one search request's parameters; most extras default to an empty string, zero or null,
 * but personalRecommendFlag has no default and must always be passed.
 */
package com.hihonor.android.thememanager.search.entity

import androidx.annotation.Keep

@Keep
data class RequestSynthesis(
    val specialFeature: Int,
    val chargeFlag: Int,
    val keyWord: String,
    val sign: String,
    val udid: String,
    val queryType: List<QueryType>,
    var aoFeatureExtra: String? = "",
    var liveWPFeatureList: String? = "",
    var engineVersion: String? = null,
    var apkFeatureFlags: Long? = 0,
    var searchReportId: String? = null,
    var personalRecommendFlag: Int,
    var showRanking: Int = 0,
    var version: Int? = null
) {
}
