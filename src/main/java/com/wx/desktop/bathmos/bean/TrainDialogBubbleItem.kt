/*
 * Holds one dialog bubble row as parsed by Gson: its group and bubble IDs, an integer weight,
 * seven text slots and a position string.
 */
package com.wx.desktop.bathmos.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TrainDialogBubbleItem(
    @SerializedName("DialogGroupID") var dialogGroupID: Int,
    @SerializedName("BubbleID") var bubbleID: Int,
    @SerializedName("Weight") var weight: Int,
    @SerializedName("Text1") var text1: String,
    @SerializedName("Text2") var text2: String,
    @SerializedName("Text3") var text3: String,
    @SerializedName("Text4") var text4: String,
    @SerializedName("Text5") var text5: String,
    @SerializedName("Text6") var text6: String,
    @SerializedName("Text7") var text7: String,
    @SerializedName("TextPos") var textPos: String
)
