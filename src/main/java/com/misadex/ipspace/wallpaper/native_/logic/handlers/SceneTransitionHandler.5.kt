/*
 * Handles the end of scene videos by rewriting the video list and auto-play flag through the
 * injected updateState reducer. When open-screen playback ends, the figure is committed to BASE,
 * the BASE list is reloaded, the scene is marked BASE and VideoListUpdated is sent to the
 * director. When a swipe video ends, the last entry is trimmed from the director's list. An empty
 * result on either path hands loading to transitionToNextScene.
 */
package com.misadex.ipspace.wallpaper.native_.logic.handlers

import com.misadex.ipspace.wallpaper.native_.data.INativeEngineDataSource
import com.misadex.ipspace.wallpaper.native_.data.NativeEngineState
import com.misadex.ipspace.wallpaper.native_.data.SceneType
import com.misadex.ipspace.wallpaper.native_.data.VideoItem
import com.misadex.ipspace.wallpaper.native_.data.VideoListChangeType
import com.misadex.ipspace.wallpaper.native_.data.repository.NativeEngineRepository
import com.misadex.ipspace.wallpaper.native_.logic.INativeEngineDirector
import com.misadex.ipspace.wallpaper.native_.logic.NativeEngineAction
import com.misadex.modulecomponent.ModuleSharedComponents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 场景切换处理器
 * 负责处理不同场景之间的切换逻辑
 */
class SceneTransitionHandler(
    private val director: INativeEngineDirector,
    private val dataSource: INativeEngineDataSource,
    private val scope: CoroutineScope,
    private val updateState: suspend (updater: (NativeEngineState) -> NativeEngineState) -> Unit,
) {

    private val tag: String = "SceneTransitionHandler"

    /**
     * 充电状态视频播放完成后继续播放基础场景
     */
    private suspend fun handleChargeSceneCompletion() {
        // Runnables cannot suspend, so each listener launches on scope to call updateState; only
        // autoPlay changes.
        val chargeOnListener = Runnable {
            scope.launch {
                updateState {
                    val newVideoState = it.videoState.copy(autoPlay = true)
                    it.copy(videoState = newVideoState)
                }
            }
        }
        val chargeOffListener = Runnable {
            scope.launch {
                updateState {
                    val newVideoState = it.videoState.copy(autoPlay = false)
                    it.copy(videoState = newVideoState)
                }
            }
        }

        // Both listeners are registered on every call. If both returned flags are true, soon wins;
        // if neither is, autoPlay keeps its value.
        val soon = dataSource.getRepository().appendChargeOn(chargeOnListener)
        val off = dataSource.getRepository().appendChargeOff(chargeOffListener)
        if(soon) {
            updateState {
                val newVideoState = it.videoState.copy(autoPlay = true)
                it.copy(videoState = newVideoState)
            }
        } else if (off) {
            updateState {
                val newVideoState = it.videoState.copy(autoPlay = false)
                it.copy(videoState = newVideoState)
            }
        }

    }

    /**
     * 开屏内容视频播放完成后移除开屏内容视频，并切换回主视频
     */
    private suspend fun handleOpenScreenVideoCompletion(videoList: List<VideoItem>) {
        ModuleSharedComponents.logger.i(tag, "handleOpenScreenVideoCompletion: 开屏内容视频播放完成，移除开屏内容视频并切换到主视频")

        val repository = dataSource.getRepository()
        // The role id is read once, so the commit, the reload and the background job all use the
        // same role.
        val currentRoleId = director.getCurrentState().roleId

        // 开屏完成：将开屏形象提交为 BASE 播放
        val committedGroup = if (repository is NativeEngineRepository) {
            // Only a NativeEngineRepository can commit or rebuild. Any other repository gives a
            // null group, which leaves the scene group unchanged, and falls back to trimming the
            // passed list.
            repository.commitOpenScreenFigureToBasePlayback(currentRoleId)
        } else {
            null
        }
        committedGroup?.let { dataSource.setCurrentSceneGroup(it) }

        // 提交后重新加载当前 BASE 场景的完整视频列表
        val updatedVideoList = if (repository is NativeEngineRepository) {
            val rebuilt = repository.loadCurrentBaseSceneVideos(currentRoleId)
            if (rebuilt.isNotEmpty()) {
                ModuleSharedComponents.logger.i(tag, "handleOpenScreenVideoCompletion: 使用当前BASE场景的完整视频列表恢复 size=${rebuilt.size}")
                rebuilt
            } else {
                ModuleSharedComponents.logger.w(tag, "handleOpenScreenVideoCompletion: 获取当前BASE场景完整视频列表失败，降级移除开屏内容视频")
                // An empty rebuild counts as failure, and the first item is dropped instead: a
                // list of 3 becomes 2, and a list of 1 becomes empty.
                if (videoList.size > 1) videoList.drop(1) else emptyList()
            }
        } else {
            if (videoList.size > 1) videoList.drop(1) else emptyList()
        }

        // Returning here skips the scene type, the job, the state and the dispatch steps, leaving
        // all of them to transitionToNextScene.
        if (updatedVideoList.isEmpty()) {
            ModuleSharedComponents.logger.w(tag, "handleOpenScreenVideoCompletion: 移除开屏内容视频后列表为空，统一通过transitionToNextScene加载基础场景")
            // 列表为空时统一交给 transitionToNextScene 加载基础场景
            transitionToNextScene(SceneType.OPEN_SCREEN, SceneType.BASE, withAnimation = false)
            return
        }

        // State gets the new list with currentIndex 0, autoPlay true and COMPLETE_CHANGE. The same
        // list is then dispatched as VideoListUpdated.
        ModuleSharedComponents.logger.i(tag, "handleOpenScreenVideoCompletion: 移除开屏内容视频，恢复到基础场景视频列表 size=${updatedVideoList.size}")
        // 更新场景类型为 BASE
        val sceneStateManager = dataSource.getSceneStateManager()
        sceneStateManager.setCurrentLoadedSceneType(SceneType.BASE)
        ModuleSharedComponents.logger.i(tag, "handleOpenScreenVideoCompletion: 更新场景类型为 BASE，开屏形象 group=$committedGroup")

        // 异步执行开屏完成后的后处理
        if (repository is NativeEngineRepository) {
            // The job is launched, not awaited, so the state update and the dispatch below may run
            // before it finishes.
            scope.launch {
                repository.handleOpenScreenCompletionJob(currentRoleId)
            }
        }

        // 更新状态中的视频列表
        updateState { state ->
            state.copy(videoState = state.videoState.copy(
                videoList = updatedVideoList,
                autoPlay = true,
                currentIndex = 0,
                changeType = VideoListChangeType.COMPLETE_CHANGE
            ))
        }

        // 通知 director 视频列表已更新
        director.dispatch(NativeEngineAction.VideoListUpdated(updatedVideoList))
    }

    /**
     * 左右滑视频播放完成后回到基础场景
     */
    private suspend fun handleSwipeVideoCompletion() {
        ModuleSharedComponents.logger.i(tag, "handleSwipeVideoCompletion: 左右滑视频播放完成，回到基础场景")
        // 获取当前的视频列表
        val currentState = director.getCurrentState()
        // The list is whatever the director's state last held, not a parameter.
        val videoList = currentState.videoState.videoList

        if (videoList.isEmpty()) {
            ModuleSharedComponents.logger.w(tag, "handleSwipeVideoCompletion: 视频列表为空，统一通过transitionToNextScene加载基础场景")
            transitionToNextScene(SceneType.BASE, SceneType.BASE, withAnimation = false)
            return
        }

        // 移除最后一个左右滑内容视频
        val updatedVideoList = videoList.dropLast(1)

        // dropLast(1) treats the final entry as the swipe video, so 4 items become 3 and 1 becomes
        // empty; currentIndex and autoPlay keep their values here.
        if (updatedVideoList.isEmpty()) {
            ModuleSharedComponents.logger.w(tag, "handleSwipeVideoCompletion: 基础视频列表为空，统一通过transitionToNextScene加载基础场景")
            transitionToNextScene(SceneType.BASE, SceneType.BASE, withAnimation = false)
            return
        }

        // SwipeHandler.markSwipeToBaseRecovery is called before the trimmed list is published with
        // COMPLETE_CHANGE and dispatched.
        ModuleSharedComponents.logger.i(tag, "handleSwipeVideoCompletion: 移除左右滑视频，恢复到基础场景视频列表 size=${updatedVideoList.size}")

        // 标记为左右滑结束后回到基础场景
        SwipeHandler.markSwipeToBaseRecovery()

        // 更新状态列表到基础列表
        updateState { it.copy(videoState = it.videoState.copy(videoList = updatedVideoList, changeType = VideoListChangeType.COMPLETE_CHANGE)) }

        // 通知 director 视频列表已更新
        director.dispatch(NativeEngineAction.VideoListUpdated(updatedVideoList))
    }

    companion object
}
