/*
 * Table of TrainDialogBubbleItem rows whose table name defaults to TrainDialogBubble.
 */
package com.wx.desktop.bathmos.bean

import androidx.annotation.Keep

@Keep
data class TrainDialogBubbleData(
    override val tableName: String = "TrainDialogBubble",
): IniTable<TrainDialogBubbleItem>()
