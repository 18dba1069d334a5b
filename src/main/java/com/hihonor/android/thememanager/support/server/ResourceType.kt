/*
 * Resource kinds; ServerUtils maps them to the integer codes 1, 2, 4, 8 and 16.
 */
package com.hihonor.android.thememanager.support.server

enum class ResourceType {
    WALLPAPER,
    MAGIC_LOCK_SCREEN,
    THEME,
    FONT,
    ICON
}
