package com.wx.desktop.bathmos.bean

import androidx.annotation.Keep

@Keep
data class AdventureBoxRoleTxtItemData(
    var RoleID: Int,
    var index: Int,
    var Text1: String,
    var Text2: String,
)
