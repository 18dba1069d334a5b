/*
 * Switches the wallpaper engine from one scene to another, taking the target from the router when
 * none is given, and either loading it at once or wrapping the load in a black-screen transition.
 * The handler reads the director's profile, scene UI and current state, and changes engine state
 * only by passing copy-based reducers to updateState. The transition is marked through the data
 * source's scene state manager. That flag is cleared after the black screen completes, when the
 * delayed load times out, and when starting the animation throws. Every path ends in loadScene
 * with the role id read from the director at that moment.
 */
package com.misadex.ipspace.wallpaper.native_.logic.handlers

import com.misadex.ipspace.wallpaper.native_.data.INativeEngineDataSource
import com.misadex.ipspace.wallpaper.native_.data.NativeEngineState
import com.misadex.ipspace.wallpaper.native_.data.SceneType
import com.misadex.ipspace.wallpaper.native_.logic.INativeEngineDirector
import com.misadex.ipspace.wallpaper.native_.logic.router.SceneRouter
import com.misadex.modulecomponent.ModuleSharedComponents
import kotlin.coroutines.cancellation.CancellationException

/**
 * updateState receives a reducer from old to new NativeEngineState, so the handler never holds or
 * mutates state itself and only returns copies.
 */
class SceneTransitionHandler(
    internal val director: INativeEngineDirector,
    internal val dataSource: INativeEngineDataSource,
    private val sceneRouter: SceneRouter,
    private val updateState: suspend ((NativeEngineState) -> NativeEngineState) -> Unit,
    internal val tag: String
) {

    /**
     * 场景切换
     * 切换当前显示的场景，并处理过渡到下一个场景
     *
     * @param currentScene 当前场景
     * @param targetScene 目标场景，如果为 null 则自动确定
     * @param withAnimation 是否使用过渡动画
     */
    suspend fun transitionToNextScene(
        currentScene: SceneType,
        targetScene: SceneType? = null,
        withAnimation: Boolean = true
    ) {
        // An explicit target wins over the router. The router's choice is then passed through
        // resolveSceneType like any other target.
        val next = targetScene ?: sceneRouter.determineNextScene(currentScene)
        val nextScene = resolveSceneType(next)
        // Both the caller and the profile must allow animation. For example, withAnimation=true
        // with enableTransitionAnimation=false gives useAnimation=false and triggers the log
        // below.
        val useAnimation = withAnimation && director.profile.enableTransitionAnimation
        if (withAnimation && !useAnimation) {
            ModuleSharedComponents.logger.i(
                tag,
                "transitionToNextScene: 当前profile禁用转场动画，直接切换 profile=${director.profile.name}"
            )
        }
        ModuleSharedComponents.logger.i(tag, "transitionToNextScene: 场景切换 currentScene=$currentScene, nextScene=$nextScene, withAnimation=$useAnimation")

        // This compares against the resolved scene. Leaving FIRST_ENTER clears isFirstEnterPlaying
        // so an interrupted first-enter sequence is not treated as still playing. A target that
        // resolves back to FIRST_ENTER keeps the flag.
        if (currentScene == SceneType.FIRST_ENTER && nextScene != SceneType.FIRST_ENTER) {
            val firstEnterState = director.currentState.firstEnterState
            if (firstEnterState.isFirstEnterPlaying) {
                ModuleSharedComponents.logger.i(tag, "transitionToNextScene: 首次入住被打断，清除 isFirstEnterPlaying 标志")
                updateState { state ->
                    state.copy(
                        firstEnterState = state.firstEnterState.copy(
                            isFirstEnterPlaying = false
                        )
                    )
                }
            }
        }

        // Only the no-animation case reloads in place and returns early. The same scene with
        // animation still goes through the full black-screen transition below.
        if (currentScene == nextScene && !useAnimation) {
            ModuleSharedComponents.logger.i(tag, "transitionToNextScene: 目标场景与当前场景相同且不需要过渡动画，直接重新加载场景")
            loadScene(nextScene, director.currentState.roleId)
            return
        }

        if (useAnimation) {
            try {
                ModuleSharedComponents.logger.i(tag, "transitionToNextScene: 开始转场黑屏淡入")
                val sceneStateManager = dataSource.getSceneStateManager()
                // The trace is started before the flag is set, so the traceId logged here belongs
                // to this transition.
                sceneStateManager.startTransitionTrace(currentScene, nextScene)
                val traceId = sceneStateManager.getCurrentTransitionTraceId()
                sceneStateManager.setIsTransitioning(true)
                ModuleSharedComponents.logger.i(
                    tag,
                    "[WallpaperTransition] isTransitioning=true traceId=$traceId current=$currentScene next=$nextScene"
                )
                val sceneUIComponent = director.sceneUI
                // Throwing here sends control to the outer catch, which clears the flag and loads
                // the scene directly. A missing UI therefore still ends with the target loaded.
                if (sceneUIComponent == null) {
                    ModuleSharedComponents.logger.e(
                        tag,
                        "[WallpaperTransition] sceneUI==null after setIsTransitioning(true) traceId=$traceId — " +
                            "playTransitionAnimation 与 onComplete 不会执行，可能导致 transitioning 悬挂且无 loadScene；请查 UI 初始化时机"
                    )
                    throw IllegalStateException("sceneUI is null, traceId=$traceId")
                }
                // onComplete runs once the screen is black. The load is launched with an 8000 ms
                // limit; if it exceeds that, onTimeout resets the transition UI and clears the
                // flag.
                sceneUIComponent?.playTransitionAnimation(
                    onComplete = {
                        ModuleSharedComponents.logger.i(tag, "transitionToNextScene: 黑屏完成，准备切换场景: scene=$currentScene -> nextScene=$nextScene")
                        NonCancellableUtils.launchCancellableNonBlocking(
                            timeoutMillis = 8000L,
                            tag = tag,
                            onTimeout = {
                                try {
                                    director.sceneUI?.cleanupTransitionOnFailure()
                                    dataSource.getSceneStateManager().setIsTransitioning(false)
                                    ModuleSharedComponents.logger.i(tag, "transitionToNextScene: 已清理状态与 UI")
                                } catch (cleanup: Throwable) {
                                    ModuleSharedComponents.logger.e(
                                        tag,
                                        "transitionToNextScene: cleanup failed",
                                        cleanup
                                    )
                                }
                            }
                        ) {
                            try {
                                val stateManager = dataSource.getSceneStateManager()
                                // The flag is cleared before loadScene, so the load runs with
                                // isTransitioning already false.
                                stateManager.setIsTransitioning(false)
                                ModuleSharedComponents.logger.i(
                                    tag,
                                    "[WallpaperTransition] isTransitioning=false traceId=${stateManager.getCurrentTransitionTraceId()}後続loadScene to=$nextScene"
                                )
                                // The role id is read inside the callback, so a role change during
                                // the animation is picked up.
                                val roleId = director.currentState.roleId
                                loadScene(nextScene, roleId)
                            } catch (e: Exception) {
                                // Other failures are logged and rethrown to the launcher. A
                                // cancellation ends the block without a log.
                                if (e !is CancellationException) {
                                    ModuleSharedComponents.logger.e(tag, "transitionToNextScene: 场景切换失败", e)
                                    throw e
                                }
                            }
                        }
                    }
                )
            } catch (e: Exception) {
                // This is the fallback path. A failing UI cleanup is only logged, so the flag
                // reset and direct load still happen. The UI is then told the load was committed.
                val traceId = dataSource.getSceneStateManager().getCurrentTransitionTraceId()
                ModuleSharedComponents.logger.e(
                    tag,
                    "[WallpaperTransition] fade_in_outer_exception traceId=$traceId -> " +
                        "cleanup + setIsTransitioning(false) + loadScene fallback",
                    e
                )
                try {
                    director.sceneUI?.cleanupTransitionAfterCancelled()
                } catch (cleanup: Throwable) {
                    ModuleSharedComponents.logger.e(tag, "transitionToNextScene: 转场 UI 清理失败", cleanup)
                }
                dataSource.getSceneStateManager().setIsTransitioning(false)
                ModuleSharedComponents.logger.e(tag, "transitionToNextScene: 转场黑屏淡入失败", e)
                ModuleSharedComponents.logger.i(tag, "transitionToNextScene: 淡入失败，直接 loadScene scene=$nextScene")
                val roleId = director.currentState.roleId
                loadScene(nextScene, roleId)
                director.sceneUI?.onTransitionSceneLoadCommitted()
            }
        } else {
            // Without animation, the scene loads immediately and the transitioning flag and trace
            // are never touched.
            val roleId = director.currentState.roleId
            loadScene(nextScene, roleId)
        }
    }

    companion object
}
