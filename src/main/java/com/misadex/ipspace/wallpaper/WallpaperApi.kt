package com.misadex.ipspace.wallpaper

/**
 * File-private, so other files can declare their own TAG without clashing.
 */
private const val TAG = "WallpaperApi"
