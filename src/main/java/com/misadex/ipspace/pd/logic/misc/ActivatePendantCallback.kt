/*
 * Runs once the activate animation ends: clears the ACTIVATING state, then plays the animation for
 * the current status and the activate bubble.
 */
package com.misadex.ipspace.pd.logic.misc

import com.misadex.modulecomponent.ModuleSharedComponents

/**
 * 激活动画回调
 */
internal suspend fun PendantEventHandler.onActivateAnimationCallback() {
    ModuleSharedComponents.logger.i("PendantEventHandler", "activatePendantIfNeeded: playActivateAnimation callback, update state and animation")
    // ACTIVATING is removed first, so the animation chosen by status below is picked without it.
    stateManager.removeState("ACTIVATING")
    animManager.playAnimationByStatus()
    bubbleManager.playActivateBubble()
}
