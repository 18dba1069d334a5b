/*
 * Names the TrainMood IniTable of TrainItemData entries; @Keep survives minification.
 */
package com.wx.desktop.bathmos.bean

import androidx.annotation.Keep

@Keep
data class TrainMoodData(
    override val tableName: String = "TrainMood"
) : IniTable<TrainItemData>()
