/*
 * One GlobalTips row pairing an integer Code with Desc text.
 */
package com.wx.desktop.bathmos.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GlobalTipsItemData(
    @SerializedName("Code") var code: Int = 0,
    @SerializedName("Desc") var desc: String
)
