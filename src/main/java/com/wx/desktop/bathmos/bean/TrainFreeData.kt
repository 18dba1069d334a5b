/*
 * Names the TrainFree IniTable of TrainItemData entries; @Keep survives minification.
 */
package com.wx.desktop.bathmos.bean

import androidx.annotation.Keep

@Keep
data class TrainFreeData(
    override val tableName: String = "TrainFree"
) : IniTable<TrainItemData>()
