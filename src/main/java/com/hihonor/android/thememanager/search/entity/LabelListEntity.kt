/*
 * Wraps a nullable list of LabelEntity as a BaseEntity whose getItemType always returns 1.
 */
package com.hihonor.android.thememanager.search.entity

data class LabelListEntity(
    val list: List<LabelEntity>?
) : BaseEntity() {
    override fun getItemType(): Int {
        return 1
    }
}
