/*
 * Parcelable entry for one screen_id and orientation.
 */
package com.hihonor.android.thememanager.wallpaper.thumb

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * keyguard and home default to null, so either may be left out.
 */
@Parcelize
data class WallpaperBody(
    val screen_id: Int,
    val orientation: Int,
    val keyguard: KeyguardBody? = null,
    val home: HomeBody? = null
) : Parcelable
