package com.wx.desktop.bathmos.bean

import androidx.annotation.Keep

@Keep
data class RoleWallpaperItemData (
    var WallpaperID: Int,
    var  RoleID: Int,
    var  WallpaperType: Int,
    var  Figure: Int,
    var  WallpaperName: String,
    var  QualityID: Int,
    var  OriginalState: Int,
    var  UnlockType: Int,
    var  Icon: String
)
