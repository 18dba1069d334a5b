/*
 * Bundles the parameters for one page of a multi-resource recommendation request.
 */
package com.hihonor.android.thememanager.hitop.entity.res

/**
 * Only sign, cursor and pageNum must be passed; the page size and the other fields fall back to
 * defaults.
 */
data class RecommendMultiResourceParam(
    val sign: String?,
    val cursor: String?,
    val pageSize: Int = 20,
    val pageNum: Int,
    val targetType: Int = -1,
    val aiRecommendType: Int = -1,
    val personalRecommendFlag: Int = -1,
    val rankCursor: Int = 0,
)
