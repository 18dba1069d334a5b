/*
 * Parcelable record holding a list of WallpaperBody entries, with version defaulting to 1.
 */
package com.hihonor.android.thememanager.wallpaper.thumb

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class WallpaperWriteMeta(
    val version: Int = 1,
    val wallpaper: List<WallpaperBody>
) : Parcelable
