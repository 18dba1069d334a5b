/*
 * Holds one row of the KeepCollect table that KeepCollectData lists; no property has a default, so
 * each must be supplied.
 */
package com.wx.desktop.bathmos.bean

import androidx.annotation.Keep

@Keep
data class KeepCollectItemData(
        val RoleID: Int,
        val Order: Int,
        val KeepName: String,
        val Quality: Int,
        val Desc: String,
        val Pic: String,
        val Model: String,
        val PlayerID: String,
        val Param1: Int,
        val Param2: Int,
        val ReceiveID: Int,
        val ReceiveCount: Int
)
