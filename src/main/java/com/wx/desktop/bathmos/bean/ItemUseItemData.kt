package com.wx.desktop.bathmos.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 *
 * 道具的配置
 *
 */
@Keep
data class ItemUseItemData(
        @SerializedName("RoleID")
        var roleId: Int = 0,

        @SerializedName("ItemID")
        var itemId: Int = 0,

        @SerializedName("ItemCount")
        var itemCount: Int = 0,

        @SerializedName("HungryValue")
        var hungryValue: Int = 0,

        @SerializedName("MoodValue")
        var moodValue: Int = 0,

        @SerializedName("HealthValue")
        var healthValue: Int = 0,

        @SerializedName("Desc")
        var description: String = "",

        @SerializedName("Res")
        var resource: String = "",

        @SerializedName("UI")
        var uiResource: String = "",

        @SerializedName("AttrArea1")
        var attributeArea1: String = "",

        @SerializedName("BubbleID1")
        var bubbleID1: Int = 0,

        @SerializedName("AttrArea2")
        var attributeArea2: String = "",

        @SerializedName("BubbleID2")
        var bubbleID2: Int = 0,

        @SerializedName("AttrArea3")
        var attributeArea3: String = "",

        @SerializedName("BubbleID3")
        var bubbleID3: Int = 0,

        @SerializedName("LoopCount")
        var loopCount: Int = 0
)
