/*
 * Binds IniTable to PaperCollectItemData rows, with PaperCollect as the default table name.
 */
package com.wx.desktop.bathmos.bean

import androidx.annotation.Keep

@Keep
data class PaperCollectData(
    override val tableName: String = "PaperCollect"
) : IniTable<PaperCollectItemData>()
