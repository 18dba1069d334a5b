/*
 * Describes one role's display settings, keyed by RoleID: a description, several image and icon
 * resource strings, a property name, two integer scales and further string settings.
 */
package com.wx.desktop.bathmos.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Gson fills fields by these capitalized keys. RoleScale and ShadowScale must be whole numbers in
 * the JSON, since a value such as 1.5 makes Gson throw rather than round.
 */
@Keep
data class TrainDisplayItemData(
    @SerializedName("RoleID") var roleID: Int,
    @SerializedName("RoleDescDetail") var roleDescDetail: String,
    @SerializedName("AniBoxRoleRes") var aniBoxRoleRes: String,
    @SerializedName("RoleImage") var roleImage: String,
    @SerializedName("AchieveIcon") var achieveIcon: String,
    @SerializedName("ActionLogIcon") var actionLogIcon: String,
    @SerializedName("MultiRoleIcon") var multiRoleIcon: String,
    @SerializedName("PropRoleName") var propRoleName: String,
    @SerializedName("RoleScale") var roleScale: Int,
    @SerializedName("ShadowScale") var shadowScale: Int,
    @SerializedName("YkTravelFace") var ykTravelFace: String,
    @SerializedName("FirstImageParam") var firstImageParam: String
)
