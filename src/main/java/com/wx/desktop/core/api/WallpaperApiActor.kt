/*
 * Declares wallpaper visibility and running flags, a setter for visibility, and launch and
 * engine-initialized callbacks, along with integer action codes.
 */
package com.wx.desktop.core.api

interface WallpaperApiActor {
    /**
     * All ten codes are distinct, and two of them are negative, so any dispatch on these codes
     * must not assume they are non-negative.
     */
    companion object {
        const val ACTION_REFRESH_VIDEO_K_INFO = -1
        const val ACTION_UPDATE_WALLPAPER_SWITCH_TS = 1
        const val ACTION_GET_WALLPAPER_VISIBLE = 2
        const val ACTION_SET_WALLPAPER_VISIBLE = 3
        const val ACTION_ON_WALLPAPER_LAUNCH = 4
        const val ACTION_CHECK_WALLPAPER_SCRIPT_UPDATE = 5
        const val ACTION_CHANGE_ROLE = 6
        const val ACTION_GENERATE_WALLPAPER_THUMBNAIL = -7
        const val ACTION_TRACK_DESKTOP_WALLPAPER_EXPOSURE = 8
        const val ACTION_ON_WALLPAPER_ENGINE_INITIALIZED = 9
    }

    val isWallpaperVisible: Boolean

    val isWallpaperRunning: Boolean

    fun setWallpaperVisible(isVisible: Boolean)

    fun onWallpaperLaunch()

    fun onWallpaperEngineInitialized()
}
