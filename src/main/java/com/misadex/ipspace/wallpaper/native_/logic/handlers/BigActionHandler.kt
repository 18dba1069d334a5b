/*
 * Decides whether a big-action request may start and, if so, asks the shared
 * SceneTransitionHandler to move from the current scene to BIG_ACTION. Refusals return false, and
 * in two of the three cases they also send a result code through BigShowEventHelper. The method
 * returns true only after transitionToNextScene returns without throwing. Any exception is logged
 * and dispatched to the director as ErrorOccurred.
 */
package com.misadex.ipspace.wallpaper.native_.logic.handlers

import com.misadex.ipspace.wallpaper.event.BigShowEventHelper
import com.misadex.ipspace.wallpaper.log.WallpaperLogTag
import com.misadex.ipspace.wallpaper.log.WallpaperRuntimeKind
import com.misadex.ipspace.wallpaper.native_.data.INativeEngineDataSource
import com.misadex.ipspace.wallpaper.native_.data.SceneType
import com.misadex.ipspace.wallpaper.native_.logic.INativeEngineDirector
import com.misadex.ipspace.wallpaper.native_.logic.NativeEngineAction
import com.misadex.modulecomponent.ModuleSharedComponents
import kotlinx.coroutines.CoroutineScope

/**
 * BigActionHandler
 *
 * 处理大表演 Action。
 */
class BigActionHandler(
    private val director: INativeEngineDirector,
    private val dataSource: INativeEngineDataSource,
    private val scope: CoroutineScope,
    private val sceneTransitionHandler: SceneTransitionHandler,
    private val runtime: WallpaperRuntimeKind
) {
    private val tag = WallpaperLogTag.withRuntime(BASE_TAG, runtime)

    suspend fun handleBigActionAction(): Boolean {
        ModuleSharedComponents.logger.i(tag, "handleBigActionAction: 处理大表演")

        return try {
            // A null loaded scene is treated as BASE. With nothing loaded, the checks below still
            // run and the transition starts from BASE.
            val currentSceneType = dataSource.sceneStateManager.currentLoadedSceneType ?: SceneType.BASE
            ModuleSharedComponents.logger.i(tag, "handleBigActionAction: 检查条件 currentSceneType=$currentSceneType")

            if (currentSceneType == SceneType.FIRST_ENTER) {
                ModuleSharedComponents.logger.w(tag, "handleBigActionAction: 当前在FIRST_ENTER场景，不能被打断")
                // While the FIRST_ENTER scene is loaded, the request is refused and -3 is sent as
                // the result.
                BigShowEventHelper.sendBigShowResult(-3)
                return false
            }

            if (currentSceneType == SceneType.BIG_ACTION) {
                ModuleSharedComponents.logger.w(tag, "handleBigActionAction: 已在大表演场景中，忽略新的触发")
                // A repeat trigger during BIG_ACTION returns false without sending any result,
                // unlike the other refusals.
                return false
            }

            val roleId = director.currentState.roleId
            // Resource existence is checked for the roleId taken from the director's current
            // state.
            val hasBigActionResource = SceneResourceChecker.checkSceneResourcesExist(dataSource, roleId, SceneType.BIG_ACTION)

            if (!hasBigActionResource) {
                ModuleSharedComponents.logger.w(tag, "handleBigActionAction: 大表演资源不存在，取消触发，不切换场景")
                // If the resources are missing, -1 is sent and no scene transition is attempted.
                BigShowEventHelper.sendBigShowResult(-1)
                return false
            }

            ModuleSharedComponents.logger.i(tag, "handleBigActionAction: 加载大表演场景")
            sceneTransitionHandler.transitionToNextScene(currentSceneType, SceneType.BIG_ACTION)
            true
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(tag, "handleBigActionAction failed", e)
            // The failure is reported to the director as an action, and the caller still receives
            // false.
            director.dispatch(NativeEngineAction.ErrorOccurred("BigAction action failed: ${e.message}", e))
            false
        }
    }

    companion object {
        private const val BASE_TAG = "wp_BigActionHandler"
    }
}
