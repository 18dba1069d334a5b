/*
 * Parcelable lock-screen data: foreground image, clock style, unlock wallpaper and extra files,
 * each defaulting to null.
 */
package com.hihonor.android.thememanager.wallpaper.thumb

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class KeyguardBody(
    val foreground_image: String? = null,
    val keyguard_clock_style: String? = null,
    val unlock_wallpaper: String? = null,
    val extra_files: List<String>? = null,

) : Parcelable
