/*
 * Immutable record of an album's cover path, name and path.
 */
package com.hihonor.android.thememanager.wallpaper.bean

internal data class ImageAlbumInfo(
    val albumCoverPath: String,
    val albumName: String,
    val albumPath: String,
)
