/*
 * Ends activation: drops ACTIVATING state, plays status animation and bubble, then the optional
 * callback.
 */
package com.misadex.ipspace.pd.logic.misc

internal suspend fun EventHandler.activatePendant(afterActivate: (() -> Unit)?) {
    stateManager.removeState("ACTIVATING")
    animManager.playAnimationByStatus()
    bubbleManager.playActivateBubble()
    afterActivate?.invoke()
}
