/*
 * Compares each new native engine state with the previous state held in a shared reference. Any
 * change that is detected is then handled on the UI scope.
 */
package com.misadex.ipspace.wallpaper.lockscreen.render

import com.misadex.ipspace.wallpaper.native_.data.NativeEngineState
import com.misadex.ipspace.wallpaper.native_.ui.NativeEngineStateChangeDetector
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

private fun LockscreenSceneUI.collectNativeEngineState(
    lastState: Ref.ObjectRef<NativeEngineState?>,
    state: NativeEngineState,
) {
    val changeEvent = NativeEngineStateChangeDetector.detect(
        oldState = lastState.element,
        newState = state,
        ignoreFirstVisibility = false,
    )
    // The handling runs in its own coroutine, so this function returns without waiting for it.
    changeEvent?.let { uiScope.launch { handleStateChange(it) } }
    // The new state is stored even when no change was detected, so the next comparison starts from
    // this state.
    lastState.element = state
}
