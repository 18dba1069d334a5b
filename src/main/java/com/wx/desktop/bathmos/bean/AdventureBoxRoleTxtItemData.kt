/*
 * One row of role text, where Gson maps the keys RoleID, Text1 and Text2 onto these fields and
 * index keeps its own name; @Keep stops shrinking from renaming them.
 */
package com.wx.desktop.bathmos.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AdventureBoxRoleTxtItemData(
    @SerializedName("RoleID") var roleID: Int,
    var index: Int,
    @SerializedName("Text1") var text1: String,
    @SerializedName("Text2") var text2: String,
)
