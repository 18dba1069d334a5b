/*
 * Runs the first-enter scene of the native wallpaper engine from start to end. On start, it marks
 * the scene state manager as triggered and clears the pending-trigger flag. It then transitions
 * FIRST_ENTER to itself and records triggered and playing in the engine state through the
 * updateState callback. On end, it clears playing, turns the manager's triggered flag off and
 * completed on, then transitions to whatever scene the router picks. Two stores hold first-enter
 * flags, the mutable sceneStateManager and the immutable NativeEngineState, so each action updates
 * both.
 */
package com.misadex.ipspace.wallpaper.native_.logic.handlers

import com.misadex.ipspace.wallpaper.log.WallpaperLogTag
import com.misadex.ipspace.wallpaper.log.WallpaperRuntimeKind
import com.misadex.ipspace.wallpaper.native_.data.INativeEngineDataSource
import com.misadex.ipspace.wallpaper.native_.data.NativeEngineState
import com.misadex.ipspace.wallpaper.native_.data.SceneType
import com.misadex.ipspace.wallpaper.native_.data.manager.SceneStateManager
import com.misadex.ipspace.wallpaper.native_.logic.INativeEngineDirector
import com.misadex.ipspace.wallpaper.native_.logic.router.SceneRouter
import com.misadex.modulecomponent.ModuleSharedComponents

import kotlinx.coroutines.CoroutineScope

/**
 * 首次入住处理器
 * 负责处理首次入住相关的逻辑
 */
class FirstEnterHandler(
    private val director: INativeEngineDirector,
    private val dataSource: INativeEngineDataSource,
    private val scope: CoroutineScope,
    private val sceneRouter: SceneRouter,
    private val sceneTransitionHandler: SceneTransitionHandler,
    private val updateState: suspend (updater: (NativeEngineState) -> NativeEngineState) -> Unit,
    private val runtime: WallpaperRuntimeKind
) {
    /**
     * The log tag is built from BASE_TAG and the runtime kind, so logs from different runtimes can
     * be told apart.
     */
    private val TAG = WallpaperLogTag.withRuntime(BASE_TAG, runtime)

    // ====================== 公开方法 ======================

    /**
     * 处理首次入住开始
     */
    suspend fun handleFirstEnterStartAction() {
        ModuleSharedComponents.logger.i(TAG, "handleFirstEnterStartAction: ========== 开始处理首次入住开始 ==========")

        val sceneStateManager: SceneStateManager = dataSource.sceneStateManager
        // Both flags are read before any change, so the log below records the state as it was
        // before this call.
        val triggered = sceneStateManager.isFirstEnterTriggered
        val completed = sceneStateManager.isFirstEnterCompleted
        ModuleSharedComponents.logger.i(TAG, "handleFirstEnterStartAction: 设置前状态 triggered=$triggered, completed=$completed")

        // The manager's flags are set before the transition call, while the engine state copy is
        // updated only after that call returns.
        sceneStateManager.isFirstEnterTriggered = true
        // 清除 needTriggerFirstEnter 标记
        sceneStateManager.setNeedTriggerFirstEnter(false)

        ModuleSharedComponents.logger.i(TAG, "handleFirstEnterStartAction: 已清除 needTriggerFirstEnter 标记")

        ModuleSharedComponents.logger.i(
            TAG,
            "handleFirstEnterStartAction: 设置后状态 triggered=${sceneStateManager.isFirstEnterTriggered}"
        )

        // FIRST_ENTER is passed as both the source and the target, so the transition stays on the
        // first-enter scene instead of leaving it.
        sceneTransitionHandler.transitionToNextScene(
            SceneType.FIRST_ENTER,
            SceneType.FIRST_ENTER
        )

        // The updater gets the old state and returns a copy in which only the two firstEnterState
        // fields change; every other field is carried over.
        updateState { old ->
            old.copy(
                firstEnterState = old.firstEnterState.copy(
                    isFirstEnterTriggered = true,
                    isFirstEnterPlaying = true
                )
            )
        }
    }

    /**
     * 处理首次入住结束
     */
    suspend fun handleFirstEnterEndAction() {
        ModuleSharedComponents.logger.i(TAG, "handleFirstEnterEndAction: 处理首次入住结束")
        // The public end action adds only a log line and delegates all the work.
        handleFirstEnterSceneEnded()
    }

    // ====================== 私有方法 ======================

    private suspend fun handleFirstEnterSceneEnded() {
        ModuleSharedComponents.logger.i(TAG, "handleFirstEnterSceneEnded: 处理首次入住场景结束")

        // Only isFirstEnterPlaying changes here, so the engine state's isFirstEnterTriggered stays
        // as the start action set it.
        updateState { old ->
            old.copy(
                firstEnterState = old.firstEnterState.copy(
                    isFirstEnterPlaying = false
                )
            )
        }

        // Completion is recorded on the manager before the router is asked for the next scene.
        dataSource.sceneStateManager.isFirstEnterTriggered = false
        dataSource.sceneStateManager.isFirstEnterCompleted = true
        ModuleSharedComponents.logger.i(TAG, "handleFirstEnterSceneEnded: 首次入住场景已标记为完成")

        val currentScene = SceneType.FIRST_ENTER
        // The router's choice is passed directly into the shared transition path, with FIRST_ENTER
        // as the source.
        val nextScene = sceneRouter.determineNextScene(currentScene)

        ModuleSharedComponents.logger.i(TAG, "handleFirstEnterSceneEnded: 场景路由器决定下一个场景 $nextScene，统一通过transitionToNextScene转换")
        sceneTransitionHandler.transitionToNextScene(currentScene, nextScene)
    }

    companion object {
        private const val BASE_TAG = "wp_FirstEnterHandler"
    }
}
