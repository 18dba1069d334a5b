/*
 * Names the TrainSick IniTable of TrainItemData entries; @Keep survives minification.
 */
package com.wx.desktop.bathmos.bean

import androidx.annotation.Keep

@Keep
data class TrainSickData(
    override val tableName: String = "TrainSick"
) : IniTable<TrainItemData>()
