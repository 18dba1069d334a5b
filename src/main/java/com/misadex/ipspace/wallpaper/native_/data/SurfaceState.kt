/*
 * Holds surface width, height and scale; defaults give zero size and scale 1.
 */
package com.misadex.ipspace.wallpaper.native_.data

data class SurfaceState(
    val surfaceWidth: Float = 0f,
    val surfaceHeight: Float = 0f,
    val scale: Float = 1f
)
