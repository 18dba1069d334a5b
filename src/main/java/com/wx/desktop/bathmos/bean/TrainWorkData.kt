/*
 * Names the TrainWork IniTable, typed to TrainWorkItemData entries, not TrainItemData.
 */
package com.wx.desktop.bathmos.bean

import androidx.annotation.Keep

@Keep
data class TrainWorkData(
    override val tableName: String = "TrainWork"
) : IniTable<TrainWorkItemData>()
