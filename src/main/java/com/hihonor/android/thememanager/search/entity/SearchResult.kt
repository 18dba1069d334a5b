/*
 * Groups one search's designer, tag and resource results with their per-category totals.
 */
package com.hihonor.android.thememanager.search.entity

import androidx.annotation.Keep

@Keep
data class SearchResult(
    val designerList: List<DesignerEntity>? = null,
    val tagList: List<LabelEntity>? = null,
    val resourceList: ResourceList? = null,
    val searchTotal: SearchTotal? = null,
)
