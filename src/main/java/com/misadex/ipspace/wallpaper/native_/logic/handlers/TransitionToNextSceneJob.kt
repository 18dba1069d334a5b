/*
 * Runs one scene transition as a suspendable job: run first asks prepare whether the switch may go
 * ahead, then loads the next scene with the director's current roleId and tells the scene UI the
 * load was committed. The job keeps no state of its own beyond its constructor values. It reads
 * and updates the handler's sceneStateManager, director and sceneUI. prepare can cancel the switch
 * while the first-enter scene is pending or playing. Any Exception thrown in run goes to recover,
 * which clears the transition state and reloads the scene captured at construction.
 */
package com.misadex.ipspace.wallpaper.native_.logic.handlers

import com.misadex.ipspace.wallpaper.native_.data.SceneType
import com.misadex.ipspace.wallpaper.native_.ui.INativeEngineSceneUI
import com.misadex.modulecomponent.ModuleSharedComponents

/**
 * 执行单次 [transitionToNextScene] 协程体（加载场景 + 清理转场）。
 */
internal class TransitionToNextSceneJob(
    private val handler: SceneTransitionHandler,
    private val nextScene: SceneType,
    private val currentScene: SceneType,
) {
    /**
     * prepare runs before the trace id is read, so a cancelled switch returns without loading
     * anything. An exception that cleanupCancelled rethrows is caught here like any other
     * Exception and goes through recover.
     */
    suspend fun run() {
        try {
            val manager = handler.dataSource.sceneStateManager
            if (!prepare()) return
            val traceId = manager.currentTransitionTraceId
            ModuleSharedComponents.logger.i(
                handler.tag,
                "[WallpaperTransition] fade_in_done traceId=$traceId -> loadScene next=$nextScene"
            )
            // The director's roleId is passed as the scene data, so the next scene loads with the
            // role that is current when loading starts.
            val sceneData = handler.director.currentState.roleId
            handler.loadScene(nextScene, sceneData)
            ModuleSharedComponents.logger.i(
                handler.tag,
                "[WallpaperTransition] loadScene_returned traceId=$traceId -> onTransitionSceneLoadCommitted"
            )
            // The UI is told only after loadScene has returned, and nothing is told when sceneUI
            // is null.
            handler.director.sceneUI?.onTransitionSceneLoadCommitted()
        } catch (e: Exception) {
            recover(e)
        }
    }

    /**
     * Returns false only when it has already cancelled the switch. This local currentScene is the
     * loaded scene type, BASE when none is loaded. It shadows the constructor value that recover
     * later uses for the fallback.
     */
    private suspend fun prepare(): Boolean {
        val manager = handler.dataSource.sceneStateManager
        val currentScene = manager.currentLoadedSceneType ?: SceneType.BASE
        val isFirstEnterTriggered = manager.isFirstEnterTriggered
        val isFirstEnterPlaying = handler.director.currentState.firstEnterState.isFirstEnterPlaying
        val isFirstEnterCompleted = manager.isFirstEnterCompleted
        val needTriggerFirstEnter = manager.needTriggerFirstEnter()

        when {
            // Once first enter is completed, any non-FIRST_ENTER target goes ahead without
            // checking the screen-off state. A FIRST_ENTER target skips every branch here and also
            // returns true.
            isFirstEnterCompleted && nextScene != SceneType.FIRST_ENTER -> {
                ModuleSharedComponents.logger.i(
                    handler.tag,
                    "transitionToNextScene: 首次入住场景已完成，允许切换到 $nextScene"
                )
            }
            nextScene != SceneType.FIRST_ENTER -> {
                val isScreenOffRecovered = manager.wasScreenOffRecovered()
                ModuleSharedComponents.logger.i(
                    handler.tag,
                    "transitionToNextScene currentLoadedScene=$currentScene, wasScreenOffRecovered=$isScreenOffRecovered, " +
                        "needTriggerFirstEnter=$needTriggerFirstEnter, isFirstEnterPlaying=$isFirstEnterPlaying, " +
                        "isFirstEnterTriggered=$isFirstEnterTriggered"
                )
                when {
                    // Example: next=BASE, not completed, loaded=FIRST_ENTER, playing=true, not
                    // recovered from screen-off, so the switch is cancelled and prepare returns
                    // false.
                    currentScene == SceneType.FIRST_ENTER && isFirstEnterPlaying && !isScreenOffRecovered -> {
                        ModuleSharedComponents.logger.i(
                            handler.tag,
                            "transitionToNextScene: 首次入住场景正在播放，且不是从息屏恢复，取消切换到 $nextScene"
                        )
                        val ui = handler.director.sceneUI
                        val traceId = manager.currentTransitionTraceId
                        if (ui != null) {
                            ModuleSharedComponents.logger.w(
                                handler.tag,
                                "[WallpaperTransition] cancel_first_enter_playing traceId=$traceId next=$nextScene -> cleanupTransitionAfterCancelled"
                            )
                            cleanupCancelled(ui, traceId)
                        } else {
                            ModuleSharedComponents.logger.e(
                                handler.tag,
                                "[WallpaperTransition] cancel_first_enter_playing traceId=$traceId ui=null -> setIsTransitioning(false) only"
                            )
                            // With no UI, there is nothing to clean up, so only the transitioning
                            // flag is cleared before prepare returns false.
                            handler.dataSource.sceneStateManager.setIsTransitioning(false)
                        }
                        return false
                    }
                    // Also cancels when first enter still needs triggering, even if the
                    // first-enter scene is not the loaded one, unless the screen-off recovery flag
                    // is set.
                    needTriggerFirstEnter && !isScreenOffRecovered -> {
                        ModuleSharedComponents.logger.i(
                            handler.tag,
                            "transitionToNextScene: 需要触发首次入住场景，且不是从息屏恢复，取消切换到 $nextScene"
                        )
                        val ui = handler.director.sceneUI
                        val traceId = manager.currentTransitionTraceId
                        if (ui != null) {
                            ModuleSharedComponents.logger.w(
                                handler.tag,
                                "[WallpaperTransition] cancel_need_trigger_first_enter traceId=$traceId next=$nextScene -> cleanupTransitionAfterCancelled"
                            )
                            cleanupCancelled(ui, traceId)
                        } else {
                            ModuleSharedComponents.logger.e(
                                handler.tag,
                                "[WallpaperTransition] cancel_need_trigger_first_enter traceId=$traceId ui=null -> setIsTransitioning(false) only"
                            )
                            handler.dataSource.sceneStateManager.setIsTransitioning(false)
                        }
                        return false
                    }
                }
            }
        }
        return true
    }

    /**
     * Logs a cleanup failure with the trace id and rethrows it, so the caller does not carry on as
     * if the cancel had finished.
     */
    private suspend fun cleanupCancelled(ui: INativeEngineSceneUI, traceId: String?) {
        try {
            ui.cleanupTransitionAfterCancelled()
        } catch (t: Throwable) {
            ModuleSharedComponents.logger.e(
                handler.tag,
                "[WallpaperTransition] cleanupTransitionAfterCancelled failed traceId=$traceId",
                t
            )
            throw t
        }
    }

    private suspend fun recover(e: Exception) {
        // The trace id is read before any cleanup, so every log line in recover carries the same
        // id.
        val trace = handler.dataSource.sceneStateManager.currentTransitionTraceId
        ModuleSharedComponents.logger.e(
            handler.tag,
            "[WallpaperTransition] inner_launch_exception traceId=$trace before UI cleanup",
            e
        )
        // A cleanup failure is logged and swallowed, so the transitioning flag below is cleared
        // even when the UI throws.
        try {
            handler.director.sceneUI?.cleanupTransitionAfterCancelled()
        } catch (cleanupErr: Throwable) {
            ModuleSharedComponents.logger.e(
                handler.tag,
                "transitionToNextScene: 清理转场 UI 失败",
                cleanupErr
            )
        }
        handler.dataSource.sceneStateManager.setIsTransitioning(false)
        ModuleSharedComponents.logger.i(
            handler.tag,
            "[WallpaperTransition] inner_launch_exception traceId=$trace cleanup_done setIsTransitioning(false)"
        )
        ModuleSharedComponents.logger.e(handler.tag, "transitionToNextScene: 加载场景失败", e)
        // The fallback reload uses the scene given at construction, not the loaded scene type that
        // prepare read. It runs outside any try, so an exception from this reload leaves run and
        // reaches its caller.
        if (nextScene != currentScene) {
            ModuleSharedComponents.logger.i(
                handler.tag,
                "transitionToNextScene: 场景加载失败，回退到当前场景 currentScene=$currentScene"
            )
            val sceneData = handler.director.currentState.roleId
            handler.loadScene(currentScene, sceneData)
            handler.director.sceneUI?.onTransitionSceneLoadCommitted()
        }
    }
}
