package com.wx.desktop.bathmos.bean

import androidx.annotation.Keep

@Keep
data class TrainBubbleItemData(
    var BubbleGroupID: Int,
    var BubbleID: Int,
    var Weight: Int,
    var Text: String,
    var TextPos: String,
)
