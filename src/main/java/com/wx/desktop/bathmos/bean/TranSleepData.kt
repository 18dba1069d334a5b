/*
 * Names the TranSleep IniTable of TrainItemData entries; @Keep survives minification.
 */
package com.wx.desktop.bathmos.bean

import androidx.annotation.Keep

@Keep
data class TranSleepData(
    override val tableName: String = "TranSleep"
) : IniTable<TrainItemData>()
