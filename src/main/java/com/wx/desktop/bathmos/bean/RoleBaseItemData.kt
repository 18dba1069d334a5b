/*
 * Describes one role row that Gson fills, with SerializedName mapping the capitalized keys onto
 * these properties.
 */
package com.wx.desktop.bathmos.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * IsVoice and the view and scale fields lack SerializedName, so Gson matches them only by their
 * exact property names; srcRoleType is a val, fixed once built.
 */
@Keep
data class RoleBaseItemData(
    @SerializedName("RoleID") var roleID: Int,
    @SerializedName("RoleName") var roleName: String,
    @SerializedName("RoleResName") var roleResName: String,
    @SerializedName("Quality") var quality: Int,
    @SerializedName("Des") var des: String,
    @SerializedName("HiDialogueID") var hiDialogueID: Int,
    @SerializedName("InPhoneRes1") var inPhoneRes1: String,
    @SerializedName("InPhoneRes2") var inPhoneRes2: String,
    @SerializedName("QSpineCount") var qSpineCount: Int,
    @SerializedName("ReceiveCount") var receiveCount: Int,
    @SerializedName("SceneType") var sceneType: Int,
    var IsVoice: Int,
    var viewHeight: Int,
    var viewWidth: Int,
    var viewScale: Float,
    var spriteScale: Float,
    @SerializedName("SrcRoleType") val srcRoleType: Int,
)
