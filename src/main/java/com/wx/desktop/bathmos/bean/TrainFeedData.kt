/*
 * Binds the default table name TrainFeed to rows of type TrainItemData.
 */
package com.wx.desktop.bathmos.bean

import androidx.annotation.Keep

@Keep
data class TrainFeedData(override val tableName: String = "TrainFeed") :
    IniTable<TrainItemData>()
