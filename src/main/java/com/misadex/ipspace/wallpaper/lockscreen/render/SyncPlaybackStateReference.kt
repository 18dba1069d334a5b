/*
 * Exposes syncPlaybackState as a function value that takes one string and is bound to this scene.
 */
package com.misadex.ipspace.wallpaper.lockscreen.render

private val LockscreenSceneUI.syncPlaybackStateOf: (String) -> Unit
    get() = this::syncPlaybackState
