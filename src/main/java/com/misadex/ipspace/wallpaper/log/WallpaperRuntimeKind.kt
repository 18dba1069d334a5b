/*
 * Lists the wallpaper runtime kinds, each with a one-letter log tag and a display name, and parses
 * free text into one of them.
 */
package com.misadex.ipspace.wallpaper.log

enum class WallpaperRuntimeKind(
    val shortTag: String,
    val displayName: String
) {
    DESKTOP("D", "desktop"),
    LOCKSCREEN("S", "lockscreen"),
    UNKNOWN("U", "unknown");

    companion object {
        fun from(value: String?): WallpaperRuntimeKind {
            // Input is trimmed and upper-cased, so " lockscreen" and "s" both give LOCKSCREEN,
            // while null or blank input gives UNKNOWN.
            return when (value?.trim()?.uppercase() ?: "") {
                DESKTOP.shortTag,
                DESKTOP.displayName.uppercase(),
                "DESKTOP" -> DESKTOP

                LOCKSCREEN.shortTag,
                LOCKSCREEN.displayName.uppercase(),
                "LOCKSCREEN" -> LOCKSCREEN

                else -> UNKNOWN
            }
        }
    }
}
