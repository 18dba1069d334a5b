/*
 * After 650 ms, runs the fade-out as a fallback if this transition is still current and still
 * waiting for its first frame.
 */
package com.misadex.ipspace.wallpaper.lockscreen.render

import com.misadex.modulecomponent.ModuleSharedComponents
import kotlinx.coroutines.delay

private suspend fun LockscreenSceneUI.fadeOutFallbackAfterDelay(generation: Long) {
    delay(650)
    // The fallback is skipped if a newer generation has started or if the awaiting-first-frame
    // flag has been cleared.
    if (generation == transitionGeneration && transitionAwaitingFirstFrame) {
        ModuleSharedComponents.logger.w("LockscreenSceneUI", "锁屏远程转场等待首帧超时，执行黑幕淡出兜底 generation=$generation")
        notifyTransitionFadeOutIfNeeded(reason = "锁屏远程转场首帧兜底")
    }
}
