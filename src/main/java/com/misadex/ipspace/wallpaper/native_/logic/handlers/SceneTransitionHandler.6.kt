package com.misadex.ipspace.wallpaper.native_.logic.handlers

import com.misadex.ipspace.wallpaper.native_.data.NativeEngineState
import com.misadex.ipspace.wallpaper.native_.data.SceneType
import com.misadex.ipspace.wallpaper.native_.data.VideoItem
import com.misadex.ipspace.wallpaper.native_.data.VideoListChangeType
import com.misadex.ipspace.wallpaper.native_.logic.INativeEngineDirector
import com.misadex.ipspace.wallpaper.native_.logic.NativeEngineAction
import com.misadex.modulecomponent.ModuleSharedComponents
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope

/**
 * Handles the end of swipe-selected and unlock videos and picks idle videos; it reads the current
 * state from director and writes changes through the injected updateState function.
 */
class SceneTransitionHandler(
    private val director: INativeEngineDirector,
    private val scope: CoroutineScope,
    private val updateState: suspend ((NativeEngineState) -> NativeEngineState) -> Unit,
    private val tag: String = "NativeMgr-SceneTransition"
) {

    /**
     * 处理滑动选择视频完成
     * 视频完成后，移除滑动选择的视频，回到基础场景，然后通过Director更新状态
     */
    suspend fun handleSwipeVideoCompletion() {
        ModuleSharedComponents.logger.i(tag, "handleSwipeVideoCompletion: 滑动选择视频播放完成，手动移除视频列表的最后一个元素")

        val currentVideoList = director.currentState.videoState.videoList
        if (currentVideoList.isEmpty()) {
            ModuleSharedComponents.logger.w(tag, "handleSwipeVideoCompletion: 视频列表为空，统一通过transitionToNextScene加载基础场景")

            // With no list to trim, this hands off to transitionToNextScene with BASE as both
            // scene arguments and no animation, and skips the state update and dispatch below.
            transitionToNextScene(SceneType.BASE, SceneType.BASE, false)
            return
        }

        // The swipe-selected video is taken to be the last element, so [base, idle, swipe] becomes
        // [base, idle]; a one-item list trims to empty and takes the branch below.
        val baseSceneVideoList = currentVideoList.dropLast(1)
        if (baseSceneVideoList.isEmpty()) {
            ModuleSharedComponents.logger.w(tag, "handleSwipeVideoCompletion: 基础视频列表为空，统一通过transitionToNextScene加载基础场景")
            transitionToNextScene(SceneType.BASE, SceneType.BASE, withAnimation = false)
            return
        }

        ModuleSharedComponents.logger.i(tag, "handleSwipeVideoCompletion: 移除滑动选择视频，恢复到基础场景视频列表 size=${baseSceneVideoList.size}")

        // currentIndex restarts at 0 on the trimmed list, and the state is written before the
        // dispatch, so the VideoListUpdated action is handled when the state already holds the
        // shorter list.
        updateState { state ->
            state.copy(
                videoState = state.videoState.copy(
                    videoList = baseSceneVideoList,
                    currentIndex = 0,
                    shouldRepeat = true,
                    isVideoLocked = false,
                    videoChangeType = VideoListChangeType.SWIPE_TO_BASE
                )
            )
        }

        director.dispatch(
            NativeEngineAction.VideoListUpdated(baseSceneVideoList)
        )
    }

    /**
     * 处理解锁视频播放完成
     * 移除解锁视频，恢复到基础场景，然后通过Director更新状态
     */
    private suspend fun handleUnlockVideoCompletion() {
        ModuleSharedComponents.logger.i(tag, "handleUnlockVideoCompletion: 解锁视频播放完成，回到基础场景")

        val currentVideoList = director.currentState.videoState.videoList
        if (currentVideoList.isEmpty()) {
            ModuleSharedComponents.logger.w(tag, "handleUnlockVideoCompletion: 视频列表为空，统一通过transitionToNextScene加载基础场景")

            transitionToNextScene(SceneType.BASE, SceneType.BASE, false)
            return
        }

        // As with the swipe case, only the last element is dropped, so a one-item list falls
        // through to the BASE transition below.
        val baseSceneVideoList = currentVideoList.dropLast(1)

        if (baseSceneVideoList.isEmpty()) {
            ModuleSharedComponents.logger.w(tag, "handleUnlockVideoCompletion: 基础视频列表为空，统一通过transitionToNextScene加载基础场景")
            transitionToNextScene(SceneType.BASE, SceneType.BASE, withAnimation = false)
            return
        }

        ModuleSharedComponents.logger.i(tag, "handleUnlockVideoCompletion: 移除解锁视频，恢复到基础场景视频列表 size=${baseSceneVideoList.size}")

        // The cooldown end time is read from director before the update and written back
        // unchanged, so the update pins it to the value seen at this moment rather than whatever
        // the lambda's state holds.
        val currentUnlockCooldownEndTime = director.currentState.videoState.unlockCooldownEndTime
        updateState { state ->
            state.copy(
                videoState = state.videoState.copy(
                    videoList = baseSceneVideoList,
                    currentIndex = 0,
                    shouldRepeat = true,
                    isVideoPaused = false,
                    unlockCooldownEndTime = currentUnlockCooldownEndTime,
                    videoChangeType = VideoListChangeType.UNLOCK_TO_BASE
                )
            )
        }
        director.dispatch(
            NativeEngineAction.VideoListUpdated(baseSceneVideoList)
        )
    }

    /**
     * 辅助函数
     * 索引越界时也视为基础主视频
     */
    private fun isBaseMainVideoIndex(videoList: List<VideoItem>, index: Int): Boolean {
        val item = videoList.getOrNull(index)
        // A missing item (index out of range) and an item with no idle config both count as the
        // base main video.
        return item?.idleVideoConfig == null
    }

    private fun resolveBaseMainVideoIndex(videoList: List<VideoItem>): Int {
        // Returns -1 for an empty list or one in which every item has an idle config.
        return videoList.indexOfFirst { it.idleVideoConfig == null }
    }

    private fun resolveSceneType(sceneType: SceneType): SceneType {
        // The profile may map a disabled scene to another one, and the log fires only when that
        // mapping changes the type.
        val resolved = director.getProfile().resolveSceneType(sceneType)
        if (resolved != sceneType) {
            ModuleSharedComponents.logger.i(
                tag,
                "resolveSceneType: profile=${director.getProfile().name} 禁用场景 $sceneType，回退为 $resolved"
            )
        }
        return resolved
    }

    /**
     * 根据权重随机选择闲置视频
     *
     * @param idleVideos 闲置视频列表
     * @param videoList 完整视频列表
     * @param totalWeight 总权重
     * @return 选中的闲置视频索引，找不到时返回 -1
     */
    private fun selectIdleVideoByWeight(
        idleVideos: List<VideoItem>,
        videoList: List<VideoItem>,
        totalWeight: Int
    ): Int {
        // Random.nextInt throws when totalWeight is not above zero, so the caller must pass a
        // positive sum.
        val randomValue = Random.nextInt(0, totalWeight)
        var cumulativeWeight = 0

        var selectedIndex: Int

        for (idleVideo in idleVideos) {
            // A null config counts as weight 100, so totalWeight must be built with the same
            // default or the walk may never pass randomValue. With weights 50 and 100 and
            // randomValue 70, the first entry gives 50 and the second gives 150, so the second is
            // chosen.
            val weight = idleVideo.idleVideoConfig?.weight ?: 100
            cumulativeWeight += weight

            if (randomValue < cumulativeWeight) {
                // The match is by filePath, first occurrence. If that item lacks an idle config,
                // the loop goes on, and later entries also pass the check because the running sum
                // only grows.
                selectedIndex = videoList.indexOfFirst { it.filePath == idleVideo.filePath }

                if (selectedIndex >= 0) {
                    val selectedVideo = videoList[selectedIndex]
                    if (selectedVideo.idleVideoConfig != null) {
                        return selectedIndex
                    }
                }
            }
        }

        // When the weighted walk yields nothing, the first idle video is tried under the same
        // checks.
        if (idleVideos.isNotEmpty()) {
            selectedIndex = videoList.indexOfFirst { it.filePath == idleVideos[0].filePath }

            if (selectedIndex >= 0) {
                val selectedVideo = videoList[selectedIndex]
                if (selectedVideo.idleVideoConfig != null) {
                    return selectedIndex
                }
            }
        }

        // As a last resort, any item with an idle config is chosen, giving -1 if there is none.
        return videoList.indexOfFirst { it.idleVideoConfig != null }
    }

}
