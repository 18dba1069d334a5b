/*
 * Holds one bubble row that Gson fills from capitalized keys, tying a bubble text, its position
 * string and weight to a group and role ID.
 */
package com.wx.desktop.bathmos.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RoleBubbleItemData(
    @SerializedName("BubbleGroupID") var bubbleGroupID: Int,
    @SerializedName("BubbleID") var bubbleID: Int,
    @SerializedName("Weight") var weight: Int,
    @SerializedName("Text") var text: String,
    @SerializedName("TextPos") var textPos: String,
    @SerializedName("RoleID") var roleID: Int,
)
