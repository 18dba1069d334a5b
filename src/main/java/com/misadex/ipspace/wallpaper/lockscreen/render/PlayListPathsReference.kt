/*
 * Reads the scene's current playlist paths again on every access.
 */
package com.misadex.ipspace.wallpaper.lockscreen.render

private val LockscreenSceneUI.playListPathsOf: List<String>
    get() = getPlayListPaths()
