/*
 * Exposes notifyPlaybackState as a function value that takes two strings and is bound to this
 * scene.
 */
package com.misadex.ipspace.wallpaper.lockscreen.render

private val LockscreenSceneUI.notifyPlaybackStateOf: (String, String) -> Unit
    get() = this::notifyPlaybackState
