/*
 * Holds one page of recommendation results, with currency labels, an algorithm id, paging cursors
 * and the returned themes.
 */
package com.hihonor.android.thememanager.hitop.entity.res

import androidx.annotation.Keep

@Keep
data class RecommendMultiResourceResultVo(
    val currency: String?,
    val symbol: String?,
    val algoId: String?,
    val pageNum: Int? = 1,
    val cursor: Int? = 0,
    val rankCursor: Int? = 0,
    val resourceList: List<GetThemeRspBean.ThemeBean>?,
)
