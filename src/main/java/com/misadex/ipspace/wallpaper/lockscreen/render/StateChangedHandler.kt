/*
 * Runs the scene's onStateChanged handler for one state-change event.
 */
package com.misadex.ipspace.wallpaper.lockscreen.render

import com.misadex.ipspace.wallpaper.native_.data.StateChangeEvent

internal suspend fun LockscreenSceneUI.handleStateChange(event: StateChangeEvent) =
    onStateChanged(event)
