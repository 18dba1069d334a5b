package com.wx.desktop.bathmos.bean

import androidx.annotation.Keep

/**
 * Property names must match the table's key names, which become the JSON keys.
 */
@Keep
data class GlobalTipsItemData(
    var Code: Int = 0,
    var Desc: String
)
