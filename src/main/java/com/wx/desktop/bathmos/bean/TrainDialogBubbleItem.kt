package com.wx.desktop.bathmos.bean

import androidx.annotation.Keep

@Keep
data class TrainDialogBubbleItem(
    var DialogGroupID: Int,
    var BubbleID: Int,
    var Weight: Int,
    var Text1: String,
    var Text2: String,
    var Text3: String,
    var Text4: String,
    var Text5: String,
    var Text6: String,
    var Text7: String,
    var TextPos: String
)
