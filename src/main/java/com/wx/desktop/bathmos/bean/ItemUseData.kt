/*
 * Declares the "item_use" table, whose rows are ItemUseItemData, through IniTable.
 */
package com.wx.desktop.bathmos.bean

import androidx.annotation.Keep

@Keep
data class ItemUseData(
    override val tableName: String="item_use",
) : IniTable<ItemUseItemData>()
