/*
 * Forwards a native engine action to the scene's director and suspends until the dispatch returns.
 */
package com.misadex.ipspace.wallpaper.lockscreen.render

import com.misadex.ipspace.wallpaper.native_.logic.NativeEngineAction

private suspend fun LockscreenSceneUI.dispatchNativeEngineAction(action: NativeEngineAction) =
    director.dispatch(action)
