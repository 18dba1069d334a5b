/*
 * Picks and starts Spine animations for the pendant using resource names read from the cached
 * pendant ini config. Every play method passes through playAnimationWithCompletion, which hands
 * the name, facing, loop flag and callback to the pendant's Spine view. playAnimationByStatus
 * chooses between a state-selected animation and the wait-for-activation one, depending on the
 * stored activation flag. Some non-looping animations chain onward through their completion
 * callbacks; for example, the clear animation returns to the status animation.
 */
package com.misadex.ipspace.pd.logic.manager

import android.text.TextUtils
import com.misadex.ipspace.pd.data.PendantModel
import com.misadex.ipspace.pd.logic.selector.AnimSelector
import com.misadex.modulecomponent.ModuleSharedComponents
import com.misadex.pendant.manager.PendantViewManager
import kotlinx.coroutines.launch

private const val TAG: String = "AnimManager"

class AnimManager(
    private val pendantViewManager: PendantViewManager,
    private val pendantModel: PendantModel
) {
    /**
     * Chooses animation names from the config and state managers; only playAnimationByStatus uses
     * it.
     */
    private val animSelector: AnimSelector = AnimSelector(pendantModel.configManager, pendantModel.stateManager)

    /**
     * If activatIngRes is missing, the callback still runs, so callers waiting for it still go on.
     * Otherwise the animation plays once, with facing 0.
     */
    fun playActivateAnimation(onAnimCompletion: (() -> Unit)? = null) {
        val activatIngAnim = pendantModel.configManager.cachedPendantIni.activatIngRes
        if (activatIngAnim.isNullOrEmpty()) {
            ModuleSharedComponents.logger.e(TAG, "AnimManager#playActivateAnimation: missing activatIngRes")
            onAnimCompletion?.invoke()
            return
        }
        playAnimationWithCompletion(activatIngAnim, 0, false, onAnimCompletion)
    }

    /**
     * The default edgeStatus is read from the Spine view at call time. When the pendant is not
     * activated, the edge status is ignored and the wait-for-activation animation plays.
     */
    suspend fun playAnimationByStatus(edgeStatus: Int = pendantViewManager.pendantSpineView.getEdgeStatus()) {
        val isActivate = pendantModel.pendantPrefRepo.getIsActivate()
        if (isActivate) {
            val animationName = animSelector.selectAnimationByState(edgeStatus)
            if (animationName.isNullOrEmpty()) {
                ModuleSharedComponents.logger.e(TAG, "AnimManager#playAnimationByStatus: missing animationName")
                return
            }

            // Map the edge status to the facing direction of the animation.
            val facing = when (edgeStatus) {
                1 -> -1
                3 -> 1
                else -> 0
            }

            playAnimationWithCompletion(animationName, facing, true)
        } else {
            playWaitActivateAnimation()
        }
    }

    /**
     * When the name is empty, this returns without calling onAnimCompletion, so a caller that
     * relies on the callback gets no signal.
     */
    fun playAnimationWithCompletion(animationName: String, facing: Int = 0, loop: Boolean = true, onAnimCompletion: (() -> Unit)? = null)  {
        if (TextUtils.isEmpty(animationName)) {
            ModuleSharedComponents.logger.e(TAG, "AnimManager#playAnimationWithCompletion: animationName is empty")
            return
        }
        ModuleSharedComponents.logger.i(TAG, "AnimManager#playAnimationWithCompletion: animationName=${animationName}, facing=${facing}, loop=${loop}, onAnimCompletion=${onAnimCompletion}")
        pendantViewManager.pendantSpineView.playAnimation(animationName, facing, loop, onAnimCompletion)
    }

    /**
     * Plays on the named layer for repeatCount repeats, and the end callback goes to the Spine
     * view. An empty name also skips that callback.
     */
    fun playAnimationWithRepeatEnd(layer: String, animationName: String, repeatCount: Int, onAnimationRepeatEnd: (() -> Unit)? = null) {
        if (TextUtils.isEmpty(animationName)) {
            ModuleSharedComponents.logger.e(TAG, "AnimManager#playAnimationWithRepeatEnd: animationName is empty")
            return
        }
        ModuleSharedComponents.logger.i(TAG, "AnimManager#playAnimationWithRepeatEnd: layer=$layer, animationName=${animationName}, repeatCount=${repeatCount}, onAnimationRepeatEnd=${onAnimationRepeatEnd}")
        pendantViewManager.pendantSpineView.playAnimationToLayerByName(layer, animationName, repeatCount, onAnimationRepeatEnd)
    }

    fun playClearAnimation()  {
        val cleanAnim = pendantModel.configManager.cachedPendantIni.clearRes
        if (cleanAnim.isNullOrEmpty()) {
            ModuleSharedComponents.logger.e(TAG, "AnimManager#playClearAnimation: missing clearRes")
            return
        }
        // After the clear animation, return to the animation for the current status.
        playAnimationWithCompletion(cleanAnim, 0, false) {
            pendantViewManager.mainScope.launch {
                playAnimationByStatus()
            }
        }
    }

    fun playDefaultAnimation()  {
        val defaultAnim = pendantModel.configManager.cachedPendantIni.simpleRes1
        if (defaultAnim.isNullOrEmpty()) {
            ModuleSharedComponents.logger.e(TAG, "AnimManager#playRunAnimation: missing simpleRes1")
            return
        }
        playAnimationWithCompletion(defaultAnim, 0, true)
    }

    fun playDraggingAnimation() {
        val dragLoopAnim = pendantModel.configManager.cachedPendantIni.dragLoop
        if (dragLoopAnim.isNullOrEmpty()) {
            ModuleSharedComponents.logger.e(TAG, "AnimManager#playDraggingAnimation: missing dragLoop")
            return
        }
        playAnimationWithCompletion(dragLoopAnim, 0, true)
    }

    fun playRunAnimation()  {
        val runningAnim = pendantModel.configManager.cachedPendantIni.runLoop
        if (runningAnim.isNullOrEmpty()) {
            ModuleSharedComponents.logger.e(TAG, "AnimManager#playRunAnimation: missing runLoop")
            return
        }

        playAnimationWithCompletion(runningAnim, 0, true)
    }

    /**
     * If waitActivateRes is missing, this falls back to simpleRes1. If that is missing too,
     * nothing plays.
     */
    suspend fun playWaitActivateAnimation()  {
        ModuleSharedComponents.logger.d(TAG, "AnimManager#playWaitActivateAnimation")

        val waitActivateAnim = pendantModel.configManager.cachedPendantIni.waitActivateRes
        if (waitActivateAnim.isNullOrEmpty()) {
            ModuleSharedComponents.logger.e(TAG, "AnimManager#playWaitActivateAnimation: missing waitActivateRes")
            playDefaultAnimation()
            return
        }

        playAnimationWithCompletion(waitActivateAnim, 0, true)
        // The guide view is only requested after the wait-for-activation animation has actually
        // started, not on the fallback path.
        pendantViewManager.showGuideViewIfPendantVisible()
    }
}
