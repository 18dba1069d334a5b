/*
 * Rebuilds playback only when this callback belongs to the latest player restart and the surface
 * is still valid. Otherwise it logs the reason and returns. When both checks pass, it applies the
 * saved video state and target index to a player manager.
 */
package com.misadex.ipspace.wallpaper.lockscreen.render

import com.misadex.ipspace.wallpaper.native_.data.VideoState
import com.misadex.modulecomponent.ModuleSharedComponents

private suspend fun LockscreenSceneUI.restartPlayerIfCurrent(
    restartGeneration: Long,
    reason: String,
    videoState: VideoState,
    targetIndex: Int,
) {
    // A generation mismatch means the callback is stale, so it must not apply outdated state.
    if (restartGeneration != playerRestartGeneration) {
        ModuleSharedComponents.logger.i("LockscreenSceneUI", "忽略过期的播放器重建回调 reason=$reason")
        return
    }
    if (!isSurfaceReady()) {
        ModuleSharedComponents.logger.i("LockscreenSceneUI", "播放器停止后 Surface 已失效，取消重建 reason=$reason")
        return
    }
    // If no manager is obtained, there is nothing to apply, so the function returns silently.
    val manager = obtainPlayerManager(false) ?: return
    applyVideoStateToManager(
        player = manager,
        videoState = videoState,
        targetIndex = targetIndex,
        reason = reason,
    )
}
