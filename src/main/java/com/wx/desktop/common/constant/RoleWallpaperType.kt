/*
 * Holds the integer codes that identify role wallpaper types, numbered 1 through 6.
 */
package com.wx.desktop.common.constant

object RoleWallpaperType {
    const val SWIPE = 1
    const val INTERACTION = 2
    const val CHARGE = 3
    const val BASE_IDLE = 4
    const val BIG_ACTION = 5
    const val VIDEO_RING = 6
}
