/*
 * Suspends until the scene reports its first rendered frame through onFirstFrameRendered.
 */
package com.misadex.ipspace.wallpaper.lockscreen.render

private suspend fun LockscreenSceneUI.awaitFirstFrame() = onFirstFrameRendered()
