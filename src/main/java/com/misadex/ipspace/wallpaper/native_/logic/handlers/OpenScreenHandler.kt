/*
 * Handles a screen-on event by picking the scene to show and handing the switch to
 * SceneTransitionHandler. It refreshes the battery state, clears the screen-off flag, and then
 * checks, in order: charging (go to CHARGE), LOW_POWER (stay), and the repository's wake
 * preparation. Wake preparation leads to OPEN_SCREEN when there is content. Otherwise it leads to
 * BASE, or leaves BASE in place and preloads in the background.
 */
package com.misadex.ipspace.wallpaper.native_.logic.handlers

import com.misadex.ipspace.wallpaper.log.WallpaperLogTag
import com.misadex.ipspace.wallpaper.log.WallpaperRuntimeKind
import com.misadex.ipspace.wallpaper.native_.data.INativeEngineDataSource
import com.misadex.ipspace.wallpaper.native_.data.SceneType
import com.misadex.ipspace.wallpaper.native_.data.repository.NativeEngineRepository
import com.misadex.ipspace.wallpaper.native_.logic.INativeEngineDirector
import com.misadex.modulecomponent.ModuleSharedComponents

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 开屏（解锁）处理器
 *
 * 负责处理屏幕亮起事件、首次入住中途打断、大表演中打断、随机开屏抽选与播放。
 */
class OpenScreenHandler(
    private val director: INativeEngineDirector,
    private val dataSource: INativeEngineDataSource,
    private val sceneTransitionHandler: SceneTransitionHandler,
    private val runtime: WallpaperRuntimeKind
) {
    /**
     * The log tag joins BASE_TAG with the runtime kind, so each runtime's logs can be told apart.
     */
    private val tag = WallpaperLogTag.withRuntime(BASE_TAG, runtime)

    suspend fun handleOpenScreen() {
        val chargeStateManager = dataSource.chargeStateManager
        // The battery state is refreshed before getChargingState is read below, so the charging
        // decision uses the current battery state.
        chargeStateManager.refreshBatteryState()

        val sceneStateManager = dataSource.sceneStateManager
        val currentScene = sceneStateManager.currentLoadedSceneType
        val scene = currentScene ?: SceneType.BASE

        val state = director.currentState
        // The previous screen-off value is read before the flag is cleared; it is used only in the
        // log line below.
        val isScreenOffRecovery = sceneStateManager.isScreenOff
        sceneStateManager.isScreenOff = false

        val isFirstEnterPlaying = state.firstEnterState.isFirstEnterPlaying
        val isFirstEnterCompleted = state.firstEnterState.isFirstEnterCompleted
        // Only this local copy is cleared; the first-enter flag in the director's state is left
        // unchanged here.
        var firstEnterPlaying = isFirstEnterPlaying
        if (scene != SceneType.FIRST_ENTER && firstEnterPlaying) {
            ModuleSharedComponents.logger.i(tag, "handleOpenScreen: 当前场景不是首次入住但 isFirstEnterPlaying=true，首次入住已被打断，清除标志")
            firstEnterPlaying = false
        }

        val chargingState = chargeStateManager.getChargingState()
        ModuleSharedComponents.logger.i(tag, "handleOpenScreen: 当前场景=$scene, 充电=${chargingState}, 息屏恢复=$isScreenOffRecovery, 首次入住播放中=$firstEnterPlaying, 首次入住已完成=$isFirstEnterCompleted")

        // Charging comes before every other case; when the scene is already CHARGE, no transition
        // is made.
        if (chargingState) {
            ModuleSharedComponents.logger.i(tag, "充电状态下开屏，直接进入充电场景")
            if (scene != SceneType.CHARGE) {
                sceneTransitionHandler.transitionToNextScene(scene, SceneType.CHARGE, true)
            }
            return
        }

        // The first-enter and big-action cases only log and then fall through to the open-screen
        // logic below.
        if (firstEnterPlaying) {
            ModuleSharedComponents.logger.i(tag, "首次入住正在播放，开屏将打断首次入住")
        }

        if (scene == SceneType.BIG_ACTION) {
            ModuleSharedComponents.logger.i(tag, "当前在大表演场景，开屏将打断大表演")
        }

        // LOW_POWER returns with no transition, so its loop keeps playing.
        if (scene == SceneType.LOW_POWER) {
            ModuleSharedComponents.logger.i(tag, "已经在 $scene 场景中，且没有首次入住或大表演，开屏继续 $scene 循环播放，忽略开屏触发")
            return
        }

        val repo = dataSource.repository
        // Only a NativeEngineRepository can prepare a wake. Any other repository type goes
        // straight to OPEN_SCREEN, which also reloads that scene when it is already current.
        val wakePrepared = if (repo is NativeEngineRepository) {
            repo.prepareWakeOpenScreen(director.currentState.roleId)
        } else {
            ModuleSharedComponents.logger.w(tag, "Repository 不是 NativeEngineRepository，默认允许开屏")
            if (scene == SceneType.OPEN_SCREEN) {
                ModuleSharedComponents.logger.i(tag, "handleOpenScreen: 当前已在目标场景 ${SceneType.OPEN_SCREEN}，重新加载场景以刷新开屏内容")
            } else {
                ModuleSharedComponents.logger.i(tag, "handleOpenScreen: 切换场景 $scene -> ${SceneType.OPEN_SCREEN}")
            }
            sceneTransitionHandler.transitionToNextScene(scene, SceneType.OPEN_SCREEN, false)
            return
        }

        // Here null means preparation failed. BASE with a scene group starts a preload, BASE with
        // no group does nothing, and any other scene returns to BASE.
        if (wakePrepared == null) {
            ModuleSharedComponents.logger.w(tag, "handleOpenScreen: 亮屏准备失败，保持当前场景并异步预加载")
            val group = dataSource.currentSceneGroup
            if (scene == SceneType.BASE && group != null) {
                // A new scope is made for each call and is not kept, so nothing in this class can
                // cancel the preload.
                CoroutineScope(Dispatchers.IO).launch {
                    (repo as NativeEngineRepository).preloadOpenScreenData(director.currentState.roleId)
                    Unit
                }
            } else if (scene != SceneType.BASE) {
                sceneTransitionHandler.transitionToNextScene(scene, SceneType.BASE, false)
            }
            return
        }

        // The prepared group is stored whether or not open-screen content is available.
        dataSource.currentSceneGroup = wakePrepared.groupId

        if (!wakePrepared.hasOpenScreenContent) {
            ModuleSharedComponents.logger.i(tag, "handleOpenScreen: 随机形象 group=${wakePrepared.groupId}，开屏不可用（冷却等），进入BASE待机")
            (repo as NativeEngineRepository).markPreloadedOpenDataUsed()
            if (scene == SceneType.BASE) {
                // A BASE to BASE transition is still requested, so BASE is reloaded even when it
                // is already current.
                sceneTransitionHandler.transitionToNextScene(SceneType.BASE, SceneType.BASE, false)
            } else {
                sceneTransitionHandler.transitionToNextScene(scene, SceneType.BASE, false)
            }
            return
        }

        ModuleSharedComponents.logger.i(tag, "handleOpenScreen: 随机形象 group=${wakePrepared.groupId}，播放开屏")
        if (scene == SceneType.OPEN_SCREEN) {
            ModuleSharedComponents.logger.i(tag, "handleOpenScreen: 当前已在目标场景 ${SceneType.OPEN_SCREEN}，重新加载场景以刷新开屏内容")
        } else {
            ModuleSharedComponents.logger.i(tag, "handleOpenScreen: 切换场景 $scene -> ${SceneType.OPEN_SCREEN}")
        }
        // From OPEN_SCREEN this reloads the scene, so fresh open-screen content is shown.
        sceneTransitionHandler.transitionToNextScene(scene, SceneType.OPEN_SCREEN, false)
    }

    companion object {
        private const val BASE_TAG = "wp_OpenScreenHandler"
    }
}
