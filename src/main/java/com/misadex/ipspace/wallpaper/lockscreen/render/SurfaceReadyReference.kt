/*
 * Reads the scene's surface readiness again on every access.
 */
package com.misadex.ipspace.wallpaper.lockscreen.render

private val LockscreenSceneUI.isSurfaceReadyOf: Boolean
    get() = isSurfaceReady()
