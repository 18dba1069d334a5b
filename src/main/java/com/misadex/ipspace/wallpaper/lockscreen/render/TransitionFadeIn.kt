/*
 * Waits 500 ms, then applies the scene switch only if no newer transition has replaced this
 * generation.
 */
package com.misadex.ipspace.wallpaper.lockscreen.render

import com.misadex.modulecomponent.ModuleSharedComponents
import kotlinx.coroutines.delay

private suspend fun LockscreenSceneUI.completeTransitionFadeIn(
    generation: Long,
    onApplyScene: () -> Unit
) {
    delay(500)
    // A changed generation means a later transition is now active, and applying the scene here
    // would override it.
    if (generation != transitionGeneration) {
        ModuleSharedComponents.logger.i("LockscreenSceneUI", "锁屏远程转场淡入等待结束，但已被更新 generation=$generation")
        return
    }
    ModuleSharedComponents.logger.i("LockscreenSceneUI", "锁屏远程转场黑幕淡入等待结束，提交场景切换 generation=$generation")
    onApplyScene()
}
