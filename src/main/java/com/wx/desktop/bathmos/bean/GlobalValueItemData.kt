package com.wx.desktop.bathmos.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The JSON names are the table's key names (KeyID, Name, Value); the readers use keyID and value.
 */
@Keep
data class GlobalValueItemData(
    @SerializedName("KeyID") var keyID: String?,
    @SerializedName("Name") var name: String?,
    @SerializedName("Value") var value: Float
)
