/*
 * Reacts to the end of each charge-scene video by choosing what plays next. The finished video's
 * index is read as a position in a start, loop, end sequence and is combined with the live
 * charging flag and the pending quick-charge flag from the data source. To play another video in
 * the same scene, engine state is first rewritten through updateState and then SwitchToNextVideo
 * is dispatched to the director. Otherwise control passes to transitionToNextScene, with
 * SceneRouter picking the target only after the end video is done.
 */
package com.misadex.ipspace.wallpaper.native_.logic.handlers

import com.misadex.ipspace.wallpaper.native_.data.INativeEngineDataSource
import com.misadex.ipspace.wallpaper.native_.data.NativeEngineState
import com.misadex.ipspace.wallpaper.native_.data.SceneType
import com.misadex.ipspace.wallpaper.native_.data.VideoItem
import com.misadex.ipspace.wallpaper.native_.logic.INativeEngineDirector
import com.misadex.ipspace.wallpaper.native_.logic.NativeEngineAction
import com.misadex.ipspace.wallpaper.native_.logic.router.SceneRouter
import com.misadex.modulecomponent.ModuleSharedComponents.logger

/**
 * The updateState callback receives a function from the old NativeEngineState to the new one, so
 * each call here applies a transformation rather than a full replacement.
 */
internal class SceneTransitionHandler(
    private val director: INativeEngineDirector,
    private val updateState: suspend ((NativeEngineState) -> NativeEngineState) -> Unit,
    private val dataSource: INativeEngineDataSource,
    private val sceneRouter: SceneRouter
) {
    private val tag = "SceneTransitionHandler"

    /**
     * Handles completion of charge scene video.
     *
     * @param currentIndex Index of the completed video
     * @param videoList List of videos in the charge scene
     */
    suspend fun handleChargeSceneCompletion(currentIndex: Int, videoList: List<VideoItem>) {
        logger.i(tag, "handleChargeSceneCompletion: 充电场景视频完成 currentIndex=$currentIndex, videoCount=${videoList.size}")

        // 获取充电状态
        val chargingState =
            dataSource.chargeStateManager.chargingState

        // 只有1个视频时，根据充电状态继续循环播放或切换到基础场景
        if ((videoList.size == 1) && (currentIndex == 0)) {
            // A one-video list has no loop or end entry. While charging, the same video at index 0
            // is replayed; once unplugged, the scene leaves straight for BASE. A one-video list
            // reporting an index other than 0 skips this block and reaches the when below.
            if (chargingState) {
                logger.i(tag, "handleChargeSceneCompletion: 只有1个视频且还在充电，继续循环播放")
                updateState { it.chargeStopLoop() }
                director.dispatch(NativeEngineAction.SwitchToNextVideo(0)) // 重新播放开始视频
            } else {
                logger.i(tag, "handleChargeSceneCompletion: 只有1个视频但已拔电，直接切换到基础场景")
                transitionToNextScene(SceneType.CHARGE, SceneType.BASE, withAnimation = true)
            }
            return
        }

        // Indices follow the list order: 0 is start, 1 is loop and 2 is end. Each branch checks
        // the list size before dispatching a higher index. For example, a two-video list that
        // finishes index 0 while unplugged has no index 2, so it falls back to a scene transition.
        when (currentIndex) {
            0 -> { // 开始视频完成
                val sceneStateManager = dataSource.sceneStateManager
                val hasPendingQuickCharge = sceneStateManager.hasPendingQuickCharge()
                // A pending quick charge takes priority over the charging flag. The flag is
                // cleared here so it is acted on once, and the skip flag is set so the reloaded
                // charge scene does not play its start video again.
                if (hasPendingQuickCharge) {
                    logger.i(tag, "handleChargeSceneCompletion: 开始视频完成，有待处理的快充事件，重新加载充电场景（快充视频列表）")
                    sceneStateManager.setPendingQuickCharge(false)
                    sceneStateManager.setShouldSkipChargeStartVideo(true)
                    // 重新加载充电场景但跳过开始视频（快充事件不重复播放开始视频）
                    transitionToNextScene(SceneType.CHARGE, SceneType.CHARGE, withAnimation = false)
                } else if (chargingState) {
                    logger.i(tag, "handleChargeSceneCompletion: 开始视频完成，还在充电，切换到循环视频")
                    if (videoList.size > 1) {
                        updateState { it.startLoop() }
                        director.dispatch(NativeEngineAction.SwitchToNextVideo(1)) // 切换到下一个视频（循环视频）
                    } else {
                        logger.w(tag, "handleChargeSceneCompletion: 视频列表不足，无法播放循环视频")
                        transitionToNextScene(SceneType.CHARGE, targetScene = null, withAnimation = true)
                    }
                } else {
                    logger.i(tag, "handleChargeSceneCompletion: 开始视频完成，已拔电，切换到结束视频")
                    if (videoList.size > 2) {
                        updateState { it.chargeStopLoop() }
                        director.dispatch(NativeEngineAction.SwitchToNextVideo(2)) // 切换到结束视频
                    } else {
                        logger.w(tag, "handleChargeSceneCompletion: 视频列表不足，无法播放结束视频")
                        transitionToNextScene(SceneType.CHARGE, targetScene = null, withAnimation = true)
                    }
                }
            }
            1 -> { // 循环视频完成
                // While still charging, the loop video is dispatched again at index 1 without a
                // further state update.
                if (chargingState) {
                    logger.w(tag, "handleChargeSceneCompletion: 循环视频完成但还在充电，继续循环")
                    director.dispatch(NativeEngineAction.SwitchToNextVideo(videoIndex = 1))
                } else {
                    logger.i(tag, "handleChargeSceneCompletion: 循环视频完成，已拔电，切换到结束视频")
                    if (videoList.size > 2) {
                        updateState { it.chargeStopLoop() }
                        // 切换到下一个视频（结束视频）
                        director.dispatch(NativeEngineAction.SwitchToNextVideo(videoIndex = 2))
                    } else {
                        logger.w(tag, "handleChargeSceneCompletion: 视频列表不足，无法播放结束视频")
                        transitionToNextScene(SceneType.CHARGE, targetScene = null, withAnimation = true)
                    }
                }
            }
            2 -> { // 结束视频完成
                logger.i(tag, "handleChargeSceneCompletion: 结束视频完成，通过路由决定下一个场景")
                // 使用 SceneRouter 决定下一个场景
                val nextScene = sceneRouter.determineNextScene(SceneType.CHARGE)
                transitionToNextScene(SceneType.CHARGE, nextScene, withAnimation = true)
            }
            else -> {
                // A negative index or any index above 2 also ends the scene, with a null target.
                logger.w(tag, "handleChargeSceneCompletion: 未知充电视频索引 index=$currentIndex")
                transitionToNextScene(SceneType.CHARGE, targetScene = null, withAnimation = true)
            }
        }
    }

}
