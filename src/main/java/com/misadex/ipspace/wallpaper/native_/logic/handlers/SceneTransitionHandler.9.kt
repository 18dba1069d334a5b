/*
 * Loads the video list for a requested scene type into the engine state, then dispatches
 * VideoListUpdated to the director. A CHARGE request while not charging is redirected through the
 * router. A first BASE load may start the first-enter flow instead. A profile's fixed figure is
 * honoured only through NativeEngineRepository. Empty loads fall back, first to alternative videos
 * of the same type and then to another scene chosen by the router or by the previously loaded
 * scene. An empty BASE load shows a placeholder image. Flags read from sceneStateManager are
 * consumed here, so repeated calls see them cleared.
 */
package com.misadex.ipspace.wallpaper.native_.logic.handlers

import com.misadex.ipspace.wallpaper.event.BigShowEventHelper
import com.misadex.ipspace.wallpaper.native_.data.INativeEngineDataSource
import com.misadex.ipspace.wallpaper.native_.data.NativeEngineState
import com.misadex.ipspace.wallpaper.native_.data.SceneType
import com.misadex.ipspace.wallpaper.native_.data.repository.NativeEngineRepository
import com.misadex.ipspace.wallpaper.native_.logic.INativeEngineDirector
import com.misadex.ipspace.wallpaper.native_.logic.NativeEngineAction
import com.misadex.ipspace.wallpaper.native_.logic.router.SceneRouter
import com.misadex.modulecomponent.ModuleSharedComponents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// The scene-loading flow: it loads a scene, handles first-enter and fixed-figure base loading,
// falls back to other scenes when loading fails, and then updates the state and notifies the director.
class SceneTransitionHandler(
    private val director: INativeEngineDirector,
    private val dataSource: INativeEngineDataSource,
    private val scope: CoroutineScope,
    private val sceneRouter: SceneRouter,
    private val updateState: suspend (NativeEngineState.() -> NativeEngineState) -> Unit,
    private val tag: String,
) {
    /**
     * 切换到新场景
     */
    suspend fun loadScene(sceneType: SceneType, roleId: Int) {
        try {
            // Every decision below uses the resolved type, not the requested one; the catch block
            // re-resolves the original argument to choose its fallback.
            val resolvedSceneType = resolveSceneType(sceneType)
            ModuleSharedComponents.logger.i(tag, "loadScene: 加载场景 requestedSceneType=$sceneType, sceneType=$resolvedSceneType, roleId=$roleId")

            if (resolvedSceneType == SceneType.CHARGE && !dataSource.chargeStateManager.chargingState) {
                // The fallback is resolved again, and the redirect only happens when it differs
                // from CHARGE, so the recursive call cannot immediately come back here with the
                // same type.
                val fallbackScene = resolveSceneType(sceneRouter.determineNextScene(SceneType.CHARGE))
                if (fallbackScene != SceneType.CHARGE) {
                    ModuleSharedComponents.logger.w(tag, "loadScene: 未充电，跳过充电场景加载，重定向到 $fallbackScene")
                    loadScene(fallbackScene, roleId)
                    return
                }
            }

            val sceneStateManager = dataSource.sceneStateManager
            // The first-enter check applies only to BASE loads, so a pending flag survives loads
            // of other scene types until the next BASE request.
            if (sceneStateManager.needTriggerFirstEnter() && resolvedSceneType == SceneType.BASE) {
                // When the profile disables first enter, the flow is marked completed, so later
                // loads take the completed branch.
                if (!director.profile.allowFirstEnter) {
                    ModuleSharedComponents.logger.i(tag, "loadScene: 当前profile禁用首次入住，清除 needTriggerFirstEnter 标记并继续加载BASE")
                    sceneStateManager.setNeedTriggerFirstEnter(false)
                    sceneStateManager.setFirstEnterTriggered(false)
                    sceneStateManager.setFirstEnterCompleted(true)
                } else if (!sceneStateManager.isFirstEnterCompleted()) {
                    ModuleSharedComponents.logger.i(tag, "loadScene: 检测到需要触发首次入住场景，先触发首次入住场景")
                    // The pending flag is cleared before the FIRST_ENTER videos are checked, so if
                    // none exist the first-enter flow is not attempted again and BASE loads
                    // normally.
                    sceneStateManager.setNeedTriggerFirstEnter(false)
                    val firstEnterVideos = dataSource.loadSceneVideos(SceneType.FIRST_ENTER, roleId)
                    if (firstEnterVideos.isNotEmpty()) {
                        ModuleSharedComponents.logger.i(tag, "loadScene: 首次入住场景有视频资源，分发 FirstEnterStart Action 触发首次入住场景")
                        director.dispatch(NativeEngineAction.FirstEnterStart)
                        // Returning here leaves the state and the current loaded scene type
                        // untouched; FirstEnterStart is responsible for what plays next.
                        return
                    } else {
                        ModuleSharedComponents.logger.w(tag, "loadScene: 首次入住场景没有视频资源，继续加载基础场景")
                    }
                } else {
                    ModuleSharedComponents.logger.i(tag, "loadScene: 首次入住场景已完成，清除 needTriggerFirstEnter 标记，直接加载基础场景")
                    sceneStateManager.setNeedTriggerFirstEnter(false)
                }
            }

            // The profile's fixed figure only applies to the base scene
            val fixedBaseFigureId = director.profile.fixedBaseFigureId?.takeIf { resolvedSceneType == SceneType.BASE }
            if (fixedBaseFigureId != null) {
                ModuleSharedComponents.logger.i(tag, "loadScene: 当前profile固定BASE形象 figureId=$fixedBaseFigureId, profile=${director.profile.name}")
            }

            var videos = if (fixedBaseFigureId != null) {
                val repo = dataSource.getRepository()
                // Only NativeEngineRepository offers fixed-figure loading; any other repository,
                // or a null one, degrades to a normal load without the figure.
                if (repo is NativeEngineRepository) {
                    repo.loadSceneVideosWithFixedBaseFigure(roleId, resolvedSceneType, fixedBaseFigureId = fixedBaseFigureId).also { loadedVideos ->
                        if (resolvedSceneType == SceneType.BASE && loadedVideos.isNotEmpty()) {
                            // The scene group is recorded only when videos actually loaded, so a
                            // failed fixed-figure load does not change the current group.
                            dataSource.setCurrentSceneGroup(repo.getLastSelectedSceneGroup())
                        }
                    }
                } else {
                    ModuleSharedComponents.logger.w(tag, "loadScene: 固定BASE形象需要 NativeEngineRepository，当前repo=${repo?.javaClass?.simpleName}，降级普通加载")
                    dataSource.loadSceneVideos(resolvedSceneType, roleId)
                }
            } else {
                dataSource.loadSceneVideos(resolvedSceneType, roleId)
            }

            if (videos.isEmpty()) {
                ModuleSharedComponents.logger.w(tag, "loadScene: 场景加载失败，尝试加载同类型的其他场景 sceneType=$resolvedSceneType")
                // Alternatives of the same type are tried before any scene change; if they
                // succeed, processing continues as if the original load had worked.
                val alternativeVideos = dataSource.loadAlternativeSceneVideos(resolvedSceneType, roleId)
                if (alternativeVideos.isNotEmpty()) {
                    ModuleSharedComponents.logger.i(tag, "loadScene: 找到可用的替代场景视频，继续加载 videoCount=${alternativeVideos.size}")
                    videos = alternativeVideos
                } else {
                    if (resolvedSceneType == SceneType.BASE) {
                        ModuleSharedComponents.logger.e(tag, "loadScene: 基础场景加载失败且没有可用的替代场景，加载静态图片")
                        // The placeholder is shown from a separate coroutine, and the method
                        // returns without updating state or dispatching anything, so the previous
                        // video list stays in the state.
                        scope.launch {
                            try {
                                director.getSceneUI()?.showPlaceholderImage("loadScene_failed_base")
                                ModuleSharedComponents.logger.i(tag, "loadScene: 已触发静态图片显示")
                            } catch (e: Exception) {
                                ModuleSharedComponents.logger.e(tag, "loadScene: 显示静态图片失败，静态图片加载失败时会自动关闭壁纸服务", e)
                            }
                        }
                        return
                    }
                    // This is read before any update in this call, so it is the scene that was
                    // showing before the failed request.
                    val previousSceneType = sceneStateManager.getCurrentLoadedSceneType()
                    ModuleSharedComponents.logger.w(
                        tag,
                        "loadScene: 没有可用的替代场景，根据当前要选中场景和上一个场景回退场景 " +
                            "sceneType=$resolvedSceneType, previousSceneType=$previousSceneType",
                    )
                    // CHARGE and LOW_POWER failures follow the router, not the previous scene. If
                    // the router answers with the same type, BASE is used, which avoids recursing
                    // straight back into the same failing load.
                    val routerFallbackScene = if (resolvedSceneType == SceneType.CHARGE || resolvedSceneType == SceneType.LOW_POWER) {
                        val nextScene = resolveSceneType(sceneRouter.determineNextScene(resolvedSceneType))
                        ModuleSharedComponents.logger.i(tag, "loadScene: 充电/低电量场景加载失败，按路由器回退 routerFallbackScene=$nextScene")
                        if (nextScene == resolvedSceneType) {
                            ModuleSharedComponents.logger.w(tag, "loadScene: 路由回退场景与当前场景相同 sceneType=$resolvedSceneType，降级为BASE场景避免循环")
                            SceneType.BASE
                        } else {
                            nextScene
                        }
                    } else if (previousSceneType != null && previousSceneType != resolvedSceneType) {
                        ModuleSharedComponents.logger.i(tag, "loadScene: 根据上一个场景回退场景 previousSceneType=$previousSceneType")
                        // One-shot scenes are not reloaded as fallbacks. For example, requesting
                        // FIRST_ENTER with previous BIG_ACTION reloads BASE, while requesting
                        // BIG_ACTION with previous CHARGE reloads CHARGE.
                        when (previousSceneType) {
                            SceneType.BIG_ACTION,
                            SceneType.FIRST_ENTER,
                            SceneType.OPEN_SCREEN,
                                -> SceneType.BASE

                            else -> previousSceneType
                        }
                    } else {
                        val nextScene = resolveSceneType(sceneRouter.determineNextScene(resolvedSceneType))
                        ModuleSharedComponents.logger.i(tag, "loadScene: 根据路由器决定回退场景 routerFallbackScene=$nextScene")
                        if (nextScene == resolvedSceneType) {
                            ModuleSharedComponents.logger.w(tag, "loadScene: 路由回退场景与当前场景相同 sceneType=$resolvedSceneType，降级为BASE场景避免循环")
                            SceneType.BASE
                        } else {
                            nextScene
                        }
                    }
                    // The recursive call runs the whole flow again, including the charging check
                    // and the first-enter check, for the fallback type.
                    return loadScene(routerFallbackScene, roleId)
                }
            }

            val previousLoadedSceneType = sceneStateManager.getCurrentLoadedSceneType()
            // sceneTypeChanged is used only for logging below; the loaded type is overwritten
            // either way.
            val sceneTypeChanged = previousLoadedSceneType != resolvedSceneType
            sceneStateManager.setCurrentLoadedSceneType(resolvedSceneType)
            ModuleSharedComponents.logger.i(
                tag,
                "loadScene: 设置当前加载的场景类型为 $resolvedSceneType, previousSceneType=$previousLoadedSceneType, isSceneTypeChanged=$sceneTypeChanged",
            )

            if (!sceneTypeChanged && resolvedSceneType != SceneType.BASE) {
                ModuleSharedComponents.logger.i(tag, "loadScene: 场景类型没有变化，保持当前场景组，不重新选择场景组")
            }

            // Both flags are consumed only by a CHARGE load; for any other scene they stay set
            // until a later CHARGE load reads them.
            val screenOffRecoveredFromScreenOff =
                sceneStateManager.wasScreenOffRecovered() && resolvedSceneType == SceneType.CHARGE
            if (screenOffRecoveredFromScreenOff) {
                sceneStateManager.setWasScreenOffRecovered(false)
            }
            val shouldSkipChargeStartVideo =
                sceneStateManager.shouldSkipChargeStartVideo() && resolvedSceneType == SceneType.CHARGE
            if (shouldSkipChargeStartVideo) {
                sceneStateManager.setShouldSkipChargeStartVideo(false)
            }

            // A CHARGE list with one video is treated as its loop clip. For example, one video
            // gives looping true, and three videos give looping false, starting from the start
            // clip.
            var isLooping = when (resolvedSceneType) {
                SceneType.BASE -> false
                SceneType.CHARGE -> {
                    if (videos.size == 1) {
                        ModuleSharedComponents.logger.i(tag, "loadScene: 充电场景只有1个视频，假设是循环视频，设置循环播放")
                        true
                    } else {
                        false
                    }
                }

                SceneType.LOW_POWER,
                SceneType.OPEN_SCREEN,
                    -> true

                SceneType.BIG_ACTION,
                SceneType.FIRST_ENTER,
                    -> false
            }

            var initialVideoIndex = 0
            // Skipping the start clip means starting at index 1. For example, three videos with
            // shouldSkipChargeStartVideo set give index 1 and looping true. A single video stays
            // at index 0 but still loops.
            if ((screenOffRecoveredFromScreenOff || shouldSkipChargeStartVideo) && resolvedSceneType == SceneType.CHARGE) {
                initialVideoIndex = if (videos.size == 1) 0 else 1
                if (initialVideoIndex < videos.size) {
                    val reason = if (screenOffRecoveredFromScreenOff) "从息屏恢复" else "首次入住或大表演结束后"
                    ModuleSharedComponents.logger.i(tag, "loadScene: $reason，直接进入充电循环，设置初始索引为循环视频 index=$initialVideoIndex")
                    isLooping = true
                } else {
                    ModuleSharedComponents.logger.w(tag, "loadScene: 需要进入循环视频，但视频列表不足，无法进入循环视频")
                    initialVideoIndex = 0
                }
            }
            ModuleSharedComponents.logger.d(
                tag,
                "loadScene: 场景循环播放设置 sceneType=$resolvedSceneType, isLooping=$isLooping, currentIndex=$initialVideoIndex, videoCount=${videos.size}",
            )

            // Stays 2 unless the scene is BASE and the repository is NativeEngineRepository, in
            // which case the repository value replaces it.
            var baseVideoTriggerThreshold = 2
            if (resolvedSceneType == SceneType.BASE) {
                val repo = dataSource.getRepository()
                if (repo is NativeEngineRepository) {
                    baseVideoTriggerThreshold = repo.getBaseVideoTriggerThreshold()
                    ModuleSharedComponents.logger.i(tag, "loadScene: 获取主视频触发阈值=$baseVideoTriggerThreshold")
                }
            }

            // All five fields are replaced in one copy, so the state never holds the new list with
            // the old index or looping flag.
            updateState {
                copy(
                    videoList = videos,
                    currentVideoIndex = initialVideoIndex,
                    isLooping = isLooping,
                    currentSceneType = resolvedSceneType,
                    baseVideoTriggerThreshold = baseVideoTriggerThreshold,
                )
            }

            ModuleSharedComponents.logger.i(tag, "loadScene: 场景加载成功，分发VideoListUpdated sceneType=$resolvedSceneType, videoCount=${videos.size}")
            // The state is written before this dispatch, so it already holds the new list when the
            // action is sent.
            director.dispatch(NativeEngineAction.VideoListUpdated(videos))

            if (resolvedSceneType == SceneType.BASE) {
                val repo = dataSource.getRepository()
                if (repo is NativeEngineRepository) {
                    // Preloading runs in its own coroutine and is not awaited; it starts only
                    // after a successful BASE load.
                    scope.launch {
                        repo.preloadOtherSceneGroups(roleId)
                    }
                }
            } else if (resolvedSceneType == SceneType.BIG_ACTION) {
                // The result is sent only after a BIG_ACTION list has loaded and been dispatched;
                // failed BIG_ACTION loads take the fallback paths above instead.
                BigShowEventHelper.sendBigShowResult(0)
            }
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(tag, "loadScene: 场景加载异常 sceneType=$sceneType", e)
            // Any exception during a non-BASE load retries with BASE. An exception while loading
            // BASE becomes ErrorOccurred, and the nested BASE call catches its own exceptions.
            val fallbackSceneType = resolveSceneType(sceneType)
            if (fallbackSceneType != SceneType.BASE) {
                loadScene(SceneType.BASE, roleId)
            } else {
                director.dispatch(NativeEngineAction.ErrorOccurred("场景加载异常: ${e.message}", e))
            }
        }
    }

}
