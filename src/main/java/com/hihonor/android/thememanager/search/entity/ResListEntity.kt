/*
 * Pairs a resource type with an optional ItemSlot list, reported as item type 2.
 */
package com.hihonor.android.thememanager.search.entity

import com.hihonor.android.thememanager.hitop.mate.ItemSlot

data class ResListEntity(
    val resType: Int,
    val list: List<ItemSlot>? = null
) : BaseEntity() {
    override fun getItemType(): Int = 2
}
