/*
 * Decides what the native wallpaper engine does when a video finishes playing, turning each
 * completion callback into a director action, a scene transition or a repository update.
 * handleVideoCompletion first compares the callback's index with the director's current video
 * state and drops stale events. It then branches on the scene type of the finished video. Unlock,
 * swipe, back-to-desktop, base, charge and open-screen completions go to helper methods such as
 * transitionToNextScene and handleBaseSceneVideoCompletion, while first-enter and low-power
 * looping are handled inline; sceneRouter picks the scene after a big action, and scope runs the
 * open-screen follow-up asynchronously.
 */
package com.misadex.ipspace.wallpaper.native_.logic.handlers

import com.misadex.ipspace.wallpaper.event.BigShowEventHelper
import com.misadex.ipspace.wallpaper.native_.data.INativeEngineDataSource
import com.misadex.ipspace.wallpaper.native_.data.SceneType
import com.misadex.ipspace.wallpaper.native_.data.VideoItem
import com.misadex.ipspace.wallpaper.native_.data.repository.NativeEngineRepository
import com.misadex.ipspace.wallpaper.native_.logic.INativeEngineDirector
import com.misadex.ipspace.wallpaper.native_.logic.NativeEngineAction
import com.misadex.ipspace.wallpaper.native_.logic.router.SceneRouter
import com.misadex.modulecomponent.ModuleSharedComponents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Keeps no mutable fields of its own; every decision reads director.getCurrentState() and the
 * dataSource managers at the moment a callback is handled.
 */
class SceneTransitionHandler(
    private val dataSource: INativeEngineDataSource,
    private val director: INativeEngineDirector,
    private val tag: String,
    private val scope: CoroutineScope,
    private val sceneRouter: SceneRouter
) {

    /**
     * 处理视频播放完成事件（基于当前状态，避免使用过期数据）
     * 核心逻辑：根据当前动态状态和当前场景类型判断应该进入哪个场景
     * 
     * @param sceneType 完成视频所属的场景类型
     * @param currentIndex 视频完成回调中的索引
     * @param videoList 视频列表
     */
    suspend fun handleVideoCompletion(
        sceneType: SceneType,
        currentIndex: Int,
        videoList: List<VideoItem>
    ) {
        // This snapshot drives the filtering and the early unlock check; the BASE branch below
        // calls getCurrentState() again instead of reusing it.
        val currentState = director.getCurrentState()
        val stateIndex = currentState.videoState.currentIndex
        // 回桌面流程中以状态里的索引为准
        var completedIndex = currentIndex
        // During back-to-desktop, a callback is accepted if its index equals the state index or if
        // both indices point at the same filePath. For example, callback index 2 and state index 0
        // with the same path passes, and completedIndex becomes 0. An out-of-range index yields a
        // null path, so it cannot match.
        if (currentState.videoState.isBackDesktopAction) {
            val targetFilePath = videoList.getOrNull(stateIndex)?.filePath
            val callbackFilePath = videoList.getOrNull(currentIndex)?.filePath
            val matchesTarget = targetFilePath != null && targetFilePath == callbackFilePath
            if (currentIndex != stateIndex && !matchesTarget) {
                ModuleSharedComponents.logger.w(
                    tag,
                    "handleVideoCompletion: 回桌面流程中过滤非目标视频完成事件 " +
                            "callbackIndex=$currentIndex, stateIndex=$stateIndex, " +
                            "callback=$callbackFilePath, target=$targetFilePath"
                )
                return
            }
            completedIndex = stateIndex
        } else if (currentIndex != stateIndex) {
            ModuleSharedComponents.logger.w(
                tag,
                "handleVideoCompletion: 过滤延迟的完成事件 callbackIndex=$currentIndex, stateIndex=$stateIndex"
            )
            return
        }
        // Runs before the per-scene branching, so an unlock completion in BASE or OPEN_SCREEN
        // never reaches the when below.
        if (currentState.videoState.isUnlockAction && sceneType in UNLOCK_COMPLETION_SCENES) {
            ModuleSharedComponents.logger.i(
                tag,
                "handleVideoCompletion: 解锁视频播放完成 sceneType=$sceneType, currentIndex=$completedIndex"
            )
            handleUnlockVideoCompletion()
            return
        }

        ModuleSharedComponents.logger.i(
            tag,
            "handleVideoCompletion: 处理视频播放完成 sceneType=$sceneType, currentIndex=$completedIndex, videoCount=${videoList.size}"
        )

        when (sceneType) {
            SceneType.FIRST_ENTER -> {
                // Only dispatches FirstEnterEnd; no scene transition is started here.
                ModuleSharedComponents.logger.i(tag, "handleVideoCompletion: 首次入住场景完成，分发FirstEnterEnd")
                director.dispatch(NativeEngineAction.FirstEnterEnd)
            }
            SceneType.OPEN_SCREEN -> {
                // If the loaded content has already moved to BASE, the callback is handled with
                // base rules even though it reports OPEN_SCREEN, including ignoring the main
                // video.
                val loadedSceneType = dataSource.sceneStateManager.currentLoadedSceneType
                if (loadedSceneType == SceneType.BASE) {
                    ModuleSharedComponents.logger.i(
                        tag,
                        "handleVideoCompletion: 开屏内容已切到BASE待机，按BASE处理 currentIndex=$completedIndex"
                    )
                    if (isBaseMainVideoIndex(videoList, completedIndex)) {
                        ModuleSharedComponents.logger.w(
                            tag,
                            "handleVideoCompletion: 主视频不应该触发onCompletion，忽略 currentIndex=$completedIndex"
                        )
                        return
                    }
                    handleBaseSceneVideoCompletion(completedIndex, videoList)
                    return
                }
                ModuleSharedComponents.logger.i(
                    tag,
                    "handleVideoCompletion: 开屏场景视频完成 currentIndex=$completedIndex"
                )
                // 根据完成的是哪个视频来判断
                when (completedIndex) {
                    // Index 0 is the open-screen content video. Preloaded open data is marked used
                    // before switching to the main video. The safe cast means the mark is skipped
                    // for any other repository implementation.
                    0 -> {
                        // 开屏内容视频播放完成，移除开屏内容视频，切换到主视频
                        ModuleSharedComponents.logger.i(tag, "handleVideoCompletion: 开屏内容视频完成，移除开屏内容视频并切换到主视频")
                        (dataSource.repository as? NativeEngineRepository)?.markPreloadedOpenDataUsed()
                        handleOpenScreenVideoCompletion(videoList)
                    }
                    else -> {
                        // 其他索引：说明主视频播放完成，开屏场景处理完毕，切换到基础场景
                        ModuleSharedComponents.logger.i(tag, "handleVideoCompletion: 开屏场景主视频完成，切换到基础场景")
                        (dataSource.repository as? NativeEngineRepository)?.let { repo ->
                            repo.commitOpenScreenFigureToBasePlayback(director.getCurrentState().roleId)
                                ?.let { switchCommandId -> dataSource.setCurrentSceneGroup(switchCommandId) }
                            // The commit and setCurrentSceneGroup run synchronously, but this
                            // follow-up runs in a new coroutine on scope, so the transition below
                            // does not wait for it. Both steps happen only when the repository is
                            // a NativeEngineRepository.
                            scope.launch {
                                handleOpenScreenVideoCompletion2(repo, this@SceneTransitionHandler)
                            }
                        }
                        // 场景切换到基础场景（不带动画）
                        transitionToNextScene(SceneType.OPEN_SCREEN, SceneType.BASE, false)
                    }
                }
            }
            // The big-show finish event is sent for every completed index, before the router is
            // asked for the next scene.
            SceneType.BIG_ACTION -> {
                ModuleSharedComponents.logger.i(tag, "handleVideoCompletion: 大表演场景视频完成 currentIndex=$completedIndex")
                
                // 发送大表演结束事件
                BigShowEventHelper.sendBigShowFinish()
                
                // 判断下一个场景是否是充电场景
                val nextScene = sceneRouter.determineNextScene(SceneType.BIG_ACTION)
                // The skip flag is set before the transition so that, as the log states, the
                // charge scene starts from its loop rather than its start video.
                if (nextScene == SceneType.CHARGE) {
                    ModuleSharedComponents.logger.i(tag, "handleVideoCompletion: 大表演结束，下一个场景是充电场景，设置跳过开始视频标志，直接进入充电循环")
                    // 使用setter方法设置标志
                    dataSource.sceneStateManager.setShouldSkipChargeStartVideo(true)
                }
                
                // 执行场景切换
                transitionToNextScene(SceneType.BIG_ACTION, nextScene, true)
            }
            SceneType.BASE -> {
                // 检查是否是解锁动作
                val isUnlockAction = director.getCurrentState().videoState.isUnlockAction
                // 检查是否是左右滑动作
                val isSwipeAction = director.getCurrentState().videoState.isSwipeAction
                // 检查是否是回桌面动作
                val isBackDesktopAction = director.getCurrentState().videoState.isBackDesktopAction
                
                // Flags are tested in the order swipe, unlock, back-to-desktop, so if several are
                // set only the first one's handler runs.
                if (isSwipeAction) {
                    // 左右滑视频播放完成，回到基础场景
                    ModuleSharedComponents.logger.i(tag, "handleVideoCompletion: 左右滑视频播放完成，回到基础场景")
                    handleSwipeVideoCompletion()
                } else if (isUnlockAction) {
                    // 解锁视频播放完成，回到基础场景
                    ModuleSharedComponents.logger.i(tag, "handleVideoCompletion: 解锁视频播放完成，回到基础场景")
                    handleUnlockVideoCompletion()
                } else if (isBackDesktopAction) {
                    // 回到桌面视频播放完成，回到基础场景
                    ModuleSharedComponents.logger.i(tag, "handleVideoCompletion: 回到桌面视频播放完成，回到基础场景")
                    handleBackDesktopVideoCompletion()
                } else {
                    // 其他动作，检查当前播放的是主视频还是待机/动作视频
                    if (isBaseMainVideoIndex(videoList, completedIndex)) {
                        // 主视频不应该触发onCompletion
                        // 如果触发了，说明是异常情况，忽略
                        ModuleSharedComponents.logger.w(tag, "handleVideoCompletion: 主视频不应该触发onCompletion，忽略 currentIndex=$completedIndex")
                        return
                    }
                    
                    // 待机动画或动作视频播放完成
                    ModuleSharedComponents.logger.i(tag, "handleVideoCompletion: 基础场景待机视频播放完成 currentIndex=$completedIndex")
                    // Reached only for a non-main index with no action flag set; the helper
                    // decides what follows an idle or action clip.
                    handleBaseSceneVideoCompletion(completedIndex, videoList)
                }
            }
            // Index and list are passed through unchanged; all charge-scene rules live in
            // handleChargeSceneCompletion.
            SceneType.CHARGE -> {
                // 充电场景视频播放完成
                handleChargeSceneCompletion(completedIndex, videoList)
            }
            SceneType.LOW_POWER -> {
                // 低电量场景视频播放完成
                // 重新获取最新的电量状态，确保判断准确
                val chargeStateManager = dataSource.chargeStateManager
                // The battery state is refreshed before both flags are read, so the decision uses
                // current values, as the comment above says.
                chargeStateManager.refreshBatteryState()
                val isLowPower = chargeStateManager.lowPowerState
                val isCharging = chargeStateManager.chargingState
                
                if (!isLowPower) {
                    // 电量已恢复，根据是否充电切换场景
                    ModuleSharedComponents.logger.i(
                        tag,
                        "handleVideoCompletion: 低电量场景，电量已恢复，切换到正常场景 充电=$isCharging"
                    )
                    // With power recovered, charging leads to CHARGE and otherwise to BASE, both
                    // with animation.
                    if (isCharging) {
                        // 充电场景
                        transitionToNextScene(SceneType.LOW_POWER, SceneType.CHARGE, true)
                    } else {
                        // 基础场景
                        transitionToNextScene(SceneType.LOW_POWER, SceneType.BASE, true)
                    }
                } else {
                    // 电量还是低电量，跳转到下一个视频，最后一个视频时从第一个视频循环
                    if (completedIndex < videoList.size - 1) {
                        // 不是最后一个视频，继续下一个视频
                        ModuleSharedComponents.logger.i(
                            tag,
                            "handleVideoCompletion: 低电量场景，仍然是低电量，切换到下一个视频 index=${completedIndex + 1}"
                        )
                        // The low-power clips loop. With 3 videos, finishing index 0 dispatches 1,
                        // and finishing index 2 dispatches 0. With an empty list, size - 1 is -1,
                        // so the else branch dispatches 0.
                        director.dispatch(NativeEngineAction.SwitchToNextVideo(completedIndex + 1))
                    } else {
                        // 最后一个视频，从第一个视频（index = 0）开始循环
                        ModuleSharedComponents.logger.i(tag, "handleVideoCompletion: 低电量场景，仍然是低电量，重新开始循环")
                        director.dispatch(NativeEngineAction.SwitchToNextVideo(0))
                    }
                }
            }
            else -> {
                // 其他场景类型，默认回到基础场景
                ModuleSharedComponents.logger.w(tag, "handleVideoCompletion: 未知场景类型，回退到基础场景 sceneType=$sceneType")
                // Any scene type not listed falls back to BASE with animation, and the fallback is
                // logged as a warning.
                transitionToNextScene(sceneType, SceneType.BASE, true)
            }
        }
    }

    /**
     * UNLOCK_COMPLETION_SCENES is read only by the early unlock check near the top of
     * handleVideoCompletion.
     */
    companion object {
        /** 需要处理解锁动作的视频播放完成的场景类型 */
        private val UNLOCK_COMPLETION_SCENES = setOf(SceneType.BASE, SceneType.OPEN_SCREEN)
    }
}
