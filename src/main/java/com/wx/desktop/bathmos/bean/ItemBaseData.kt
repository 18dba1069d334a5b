/*
 * Names the item_base table, whose ItemBaseItemData rows sit in the inherited datalist.
 */
package com.wx.desktop.bathmos.bean

import androidx.annotation.Keep

@Keep
data class ItemBaseData(override val tableName: String = "item_base") : IniTable<ItemBaseItemData>()
