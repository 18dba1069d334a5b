/*
 * Parcelable home wallpaper paths, light and dark, plus extra files, all nullable.
 */
package com.hihonor.android.thememanager.wallpaper.thumb

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class HomeBody(
    val home_wallpaper: String? = null,
    val home_wallpaper_dark: String? = null,
    val extra_files: List<String>? = null

) : Parcelable
