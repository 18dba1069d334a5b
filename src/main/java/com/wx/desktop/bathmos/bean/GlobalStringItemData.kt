/*
 * One GlobalString row; the capitalized serialized names match the table's column keys.
 */
package com.wx.desktop.bathmos.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GlobalStringItemData(
    @SerializedName("KeyID") var keyID: String?,
    @SerializedName("Name") var name: String?,
    @SerializedName("Value") var value: String
)
