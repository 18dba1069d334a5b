package com.wx.desktop.bathmos.bean

import androidx.annotation.Keep

@Keep
data class TrainDisplayItemData(
    var RoleID: Int,
    var RoleDescDetail: String,
    var AniBoxRoleRes: String,
    var RoleImage: String,
    var AchieveIcon: String,
    var ActionLogIcon: String,
    var MultiRoleIcon: String,
    var PropRoleName: String,
    var RoleScale: Int,
    var ShadowScale: Int,
    var YkTravelFace: String,
    var FirstImageParam: String
)
