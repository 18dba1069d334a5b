package com.wx.desktop.bathmos.bean

import androidx.annotation.Keep

/**
 * Property names must match the table's key names, which become the JSON keys.
 */
@Keep
data class GlobalStringItemData(
    var KeyID: String?,
    var Name: String?,
    var Value: String
)
