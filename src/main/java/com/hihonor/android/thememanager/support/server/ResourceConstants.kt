/*
 * Resource type flags, each a distinct power of two so they can be combined as a bitmask.
 */
package com.hihonor.android.thememanager.support.server

object ResourceConstants {
    const val WALLPAPER = 1
    const val MAGIC_LOCK_SCREEN = 2
    const val THEME = 4
    const val FONT = 8
    const val ICON = 16
}
