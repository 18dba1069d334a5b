/*
 * Holds one role wallpaper record; Gson fills each property from the JSON key in its
 * @SerializedName, so a Kotlin property can be renamed without changing its mapping.
 */
package com.wx.desktop.bathmos.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RoleWallpaperItemData (
    @SerializedName("WallpaperID") var wallpaperID: Int,
    @SerializedName("RoleID") var  roleID: Int,
    @SerializedName("WallpaperType") var  wallpaperType: Int,
    @SerializedName("Figure") var  figure: Int,
    @SerializedName("WallpaperName") var  wallpaperName: String,
    @SerializedName("QualityID") var  qualityID: Int,
    @SerializedName("OriginalState") var  originalState: Int,
    @SerializedName("UnlockType") var  unlockType: Int,
    @SerializedName("Icon") var  icon: String
)
