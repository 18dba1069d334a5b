/*
 * Table of TrainBubbleItemData rows whose table name defaults to TrainBubble.
 */
package com.wx.desktop.bathmos.bean

import androidx.annotation.Keep

@Keep
data class TrainBubbleData(
    override val tableName: String = "TrainBubble",
) : IniTable<TrainBubbleItemData>()
