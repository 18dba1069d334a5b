package com.wx.desktop.bathmos.bean

import androidx.annotation.Keep

@Keep
data class PaperCollectItemData(
    val RoleID: Int,
    val Order: Int,
    val PaperType: Int,
    val PaperName: String,
    val Quality: Int,
    val Desc: String,
    val Pic: String,
    val PicHaiBao: String,
    val PicHaiBaoBig: String,
    val Param1: Int,
    val Param2: Int,
    val ReceiveID: Int,
    val ReceiveCount: Int,
)
