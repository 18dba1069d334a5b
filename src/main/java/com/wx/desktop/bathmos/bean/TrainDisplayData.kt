/*
 * Binds the default table name TrainDisplay to rows of type TrainDisplayItemData.
 */
package com.wx.desktop.bathmos.bean

import androidx.annotation.Keep

@Keep
data class TrainDisplayData(override val tableName: String = "TrainDisplay") :
    IniTable<TrainDisplayItemData>()
