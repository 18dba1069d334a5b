/*
 * Handles loop-completion events from video playback and decides, per scene type, whether to keep
 * looping, switch to another video or leave the scene. The index from the callback is checked
 * against the director's current state, and the state index wins when the two differ. Stale loop
 * events in the base scene are dropped before that check. State changes go through the injected
 * updateState reducer, and follow-up work goes through director.dispatch or transitionToNextScene.
 * Charging decisions read the live charging state from dataSource.chargeStateManager.
 */
package com.misadex.ipspace.wallpaper.native_.logic.handlers

import com.misadex.ipspace.wallpaper.native_.data.INativeEngineDataSource
import com.misadex.ipspace.wallpaper.native_.data.NativeEngineState
import com.misadex.ipspace.wallpaper.native_.data.SceneType
import com.misadex.ipspace.wallpaper.native_.data.VideoItem
import com.misadex.ipspace.wallpaper.native_.logic.INativeEngineDirector
import com.misadex.ipspace.wallpaper.native_.logic.NativeEngineAction
import com.misadex.modulecomponent.ModuleSharedComponents

// 处理场景切换与场景视频的循环事件
class SceneTransitionHandler(
    internal val director: INativeEngineDirector,
    private val updateState: suspend ((NativeEngineState) -> NativeEngineState) -> Unit,
    internal val dataSource: INativeEngineDataSource
) {

    /**
     * Log tag shared by every log call in this handler.
     */
    internal val tag = "SceneTransitionHandler"

    /**
     * 处理视频循环播放
     *
     * 当视频循环播发时，根据场景类型决定处理方式：
     * - 充电场景：循环视频播放时已拔电，则切换到下一个视频（index=2），只有循环视频时直接切换到基础场景
     * - 基础场景：会单独处理
     *
     * @param sceneType 场景类型
     * @param currentIndex 回调中的视频索引（用于接口兼容，但优先使用状态管理器的索引）
     * @param videoList 场景视频列表
     */
    suspend fun handleVideoRepeat(
        sceneType: SceneType,
        currentIndex: Int,
        videoList: List<VideoItem>
    ) {
        // 优先使用状态管理器的 currentIndex（回调中的可能不准确）
        val stateIndex = director.currentState.videoState.currentIndex
        // 基础场景：先过滤延迟到达的循环事件
        if (sceneType == SceneType.BASE && currentIndex != stateIndex) {
            // 状态已切到主视频而回调仍来自其他视频时，视为延迟事件并忽略
            val mainVideoIndex = resolveBaseMainVideoIndex(videoList)
            // The event is dropped only when all three hold: the main video index resolved (not
            // negative), the callback came from a different video, and the state is already on the
            // main video. For example, with main=0, stateIndex=0 and callback=2, the event is
            // ignored. If the main index is -1, the event falls through to the normal path.
            if (mainVideoIndex >= 0 && currentIndex != mainVideoIndex && stateIndex == mainVideoIndex) {
                ModuleSharedComponents.logger.w(tag, "handleVideoRepeat: 忽略延迟的待机视频循环事件 callbackIndex=$currentIndex, stateIndex=$stateIndex")
                return
            }
        }
        // A mismatch is only logged here; processing continues with the state index.
        if (currentIndex != stateIndex) {
            ModuleSharedComponents.logger.w(tag, "handleVideoRepeat: 回调索引与状态索引不一致，使用状态索引 callbackIndex=$currentIndex, stateIndex=$stateIndex")
        }

        // Both branches yield stateIndex, because when the two indices are equal they are the same
        // value.
        val actualIndex = if (currentIndex != stateIndex) stateIndex else currentIndex

        ModuleSharedComponents.logger.i(tag, "handleVideoRepeat: 处理视频循环播放 sceneType=$sceneType, callbackIndex=$currentIndex, stateIndex=$stateIndex, actualIndex=$actualIndex, videoCount=${videoList.size}")

        when (sceneType) {
            SceneType.CHARGE -> {
                // 充电场景：循环视频播放时检查充电状态；开始视频异常单曲循环时切换到循环视频 index=1
                val repository = dataSource.chargeStateManager
                // The charging state is read when the loop fires, not when the scene started, so
                // unplugging during the loop is caught on the next repeat.
                val isCharging = repository.getChargingState()
                // With a single video, that video is the loop (index 0); otherwise the loop is
                // index 1. For example, with size=3, index 1 is the loop and index 0 is not.
                val isValidLoopIndex = if (videoList.size == 1) actualIndex == 0 else actualIndex == 1

                if (isValidLoopIndex) {
                    if (isCharging) {
                        ModuleSharedComponents.logger.d(tag, "handleVideoRepeat: 循环视频继续播放，充电中")
                    } else {
                        ModuleSharedComponents.logger.i(tag, "handleVideoRepeat: 循环视频播放时拔电，停止循环")
                        // Looping is stopped and any pending switch is cleared before leaving, so
                        // no queued index fires afterwards. chargeSceneState stays null if it was
                        // null.
                        updateState { state ->
                                state.copy(
                                    videoState = state.videoState.copy(
                                        isLooping = false,
                                        pendingVideoIndex = -1
                                    ),
                                    chargeSceneState = state.chargeSceneState?.copy(
                                        isVideoCompleted = true
                                    )
                            )
                        }
                        // A list of one or two videos has nothing after the loop, so the scene
                        // ends and control goes straight back to BASE.
                        if (videoList.size <= 2) {
                            ModuleSharedComponents.logger.i(tag, "handleVideoRepeat: 只有循环视频，直接切换到基础场景")
                            transitionToNextScene(SceneType.CHARGE, SceneType.BASE, true)
                        } else {
                            // With three or more videos, playback moves on to index 2, the video
                            // after the loop.
                            director.dispatch(NativeEngineAction.SwitchToNextVideo(2))
                        }
                    }
                } else {
                    // 非循环视频：开始视频异常单曲循环且有循环视频时，切换到循环视频
                    if (actualIndex == 0 && director.currentState.videoState.isLooping && videoList.size > 1) {
                        ModuleSharedComponents.logger.w(tag, "handleVideoRepeat: 充电开始视频异常单曲循环，切换到循环视频 index=1")
                        // The state index is set to 1 before the dispatch, so later repeat events
                        // compare against the loop video rather than index 0.
                        updateState { state ->
                            state.copy(
                                videoState = state.videoState.copy(
                                    currentIndex = 1,
                                    pendingVideoIndex = -1
                                )
                            )
                        }
                        director.dispatch(NativeEngineAction.SwitchToNextVideo(1))
                        return
                    } else {
                        ModuleSharedComponents.logger.i(tag, "handleVideoRepeat: 充电场景非循环视频，忽略 index=$actualIndex")
                    }
                }
            }

            // Low-power videos keep looping without any state change.
            SceneType.LOW_POWER -> {
                // 低电量场景：继续播放
                ModuleSharedComponents.logger.d(tag, "handleVideoRepeat: 低电量场景，继续循环播放")
            }

            // Open-screen loop events are ignored here.
            SceneType.OPEN_SCREEN -> {
                // 开屏场景：不处理循环
                ModuleSharedComponents.logger.d(tag, "handleVideoRepeat: 开屏场景，不处理循环 sceneType=$sceneType")
            }

            SceneType.BASE -> {
                // 基础场景：左右滑视频的循环忽略，其余交给 handleBaseVideoRepeat 处理
                val isSwipeAction = director.currentState.videoState.isSwipeAction
                // Loop events from swipe-triggered videos are skipped so they don't count toward
                // the base scene's play count.
                if (isSwipeAction) {
                    ModuleSharedComponents.logger.i(tag, "handleVideoRepeat: 左右滑视频循环播放，忽略 - 不影响基础场景播放次数")
                } else {
                    // Receives the state-derived index, not the raw callback index.
                    handleBaseVideoRepeat(actualIndex, videoList)
                }
            }

            else -> {
                // 其他场景：不处理循环
                ModuleSharedComponents.logger.d(tag, "handleVideoRepeat: 其他场景，不处理循环 sceneType=$sceneType")
            }
        }
    }
}
