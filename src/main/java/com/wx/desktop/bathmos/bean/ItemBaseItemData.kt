/*
 * Holds one item row; Gson maps JSON keys such as "ItemID" or "RoleIDs" onto these properties, and
 * because every parameter has a default, missing keys leave zero or an empty string.
 */
package com.wx.desktop.bathmos.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops the shrinker renaming fields; value lacks SerializedName, so Gson reads key "value".
 */
@Keep
data class ItemBaseItemData(
    @SerializedName("ItemID") var itemId: Int = 0,
    @SerializedName("ItemName") var itemName: String = "",
    @SerializedName("ItemType") var itemType: Int = 0,
    @SerializedName("SubItemType") var subItemType: Int = 0,
    @SerializedName("ItemQuality") var itemQuality: Int = 0,
    @SerializedName("ItemIcon") var itemIcon: String = "",
    @SerializedName("RoleIDs") var roleIds: String = "",
    @SerializedName("GetTip") var getTip: String = "",
    @SerializedName("MoneyBuy") var moneyBuy: Int = 0,
    @SerializedName("Param1") var param1: Int = 0,
    @SerializedName("Param2") var param2: Int = 0,
    @SerializedName("Param3") var param3: Int = 0,
    @SerializedName("Param4") var param4: Int = 0,
    @SerializedName("Param5") var param5: Int = 0,
    @SerializedName("ViewID") var viewId: Int = 0,
    var value:Int=0
)
