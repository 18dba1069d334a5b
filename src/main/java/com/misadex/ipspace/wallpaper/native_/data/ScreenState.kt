/*
 * Holds visibility and screen-power flags; by default the screen is on but the content is not yet
 * visible.
 */
package com.misadex.ipspace.wallpaper.native_.data

data class ScreenState(
    val isVisible: Boolean = false,
    val isScreenOn: Boolean = true
)
