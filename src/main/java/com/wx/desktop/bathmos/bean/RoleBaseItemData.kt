package com.wx.desktop.bathmos.bean

import androidx.annotation.Keep

@Keep
data class RoleBaseItemData(
    var RoleID: Int,
    var RoleName: String,
    var RoleResName: String,
    var Quality: Int,
    var Des: String,
    var HiDialogueID: Int,
    var InPhoneRes1: String,
    var InPhoneRes2: String,
    var QSpineCount: Int,
    var ReceiveCount: Int,
    var SceneType: Int,
    var IsVoice: Int,
    var viewHeight: Int,
    var viewWidth: Int,
    var viewScale: Float,
    var spriteScale: Float,
    val SrcRoleType: Int,
)
