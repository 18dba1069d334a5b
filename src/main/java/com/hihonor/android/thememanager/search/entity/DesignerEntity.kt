/*
 * Designer search result item with a required id and name and optional brief info. Its item type
 * is DESIGNER_TYPE.
 */
package com.hihonor.android.thememanager.search.entity

import androidx.annotation.Keep

/**
 * 作者
 */
@Keep
data class DesignerEntity(
    val designerId: String,
    val designerName: String,
    val designerBriefInfo: String? = null
) : BaseEntity() {

    override fun getItemType(): Int = DESIGNER_TYPE
}
