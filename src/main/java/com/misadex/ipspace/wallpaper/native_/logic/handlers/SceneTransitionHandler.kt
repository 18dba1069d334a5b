/*
 * Turns completion and loop callbacks from the wallpaper video player into in-scene video switches
 * or whole-scene changes, and loads scenes with fallbacks. handleVideoCompletion and
 * handleVideoRepeat are the entry points. Each first drops stale callbacks by comparing the
 * callback index with the index in director.currentState, then branches by scene type to a
 * handler. A handler either writes a new videoState through updateState and dispatches a
 * NativeEngineAction, or calls transitionToNextScene, which resolves the target through
 * SceneRouter and the director's profile and then calls loadScene directly or after a transition
 * animation. Shared state is director.currentState (read), updateState (write) and flags on
 * dataSource.sceneStateManager; a handler that both writes state and dispatches writes first.
 */
package com.misadex.ipspace.wallpaper.native_.logic.handlers

import com.misadex.ipspace.wallpaper.event.BigShowEventHelper
import com.misadex.ipspace.wallpaper.log.WallpaperLogTag
import com.misadex.ipspace.wallpaper.log.WallpaperRuntimeKind
import com.misadex.ipspace.wallpaper.native_.data.INativeEngineDataSource
import com.misadex.ipspace.wallpaper.native_.data.NativeEngineState
import com.misadex.ipspace.wallpaper.native_.data.SceneType
import com.misadex.ipspace.wallpaper.native_.data.VideoItem
import com.misadex.ipspace.wallpaper.native_.data.VideoListChangeType
import com.misadex.ipspace.wallpaper.native_.data.repository.NativeEngineRepository
import com.misadex.ipspace.wallpaper.native_.data.repository.SelectNHelper
import com.misadex.ipspace.wallpaper.native_.logic.INativeEngineDirector
import com.misadex.ipspace.wallpaper.native_.logic.NativeEngineAction
import com.misadex.ipspace.wallpaper.native_.logic.router.SceneRouter
import com.misadex.modulecomponent.ModuleSharedComponents
import com.misadex.modulecomponent.ModuleSharedComponents.logger
import kotlin.coroutines.cancellation.CancellationException
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch


/**
 * 场景转换和动画协调处理器
 *
 * 职责：
 * 1. 处理场景切换逻辑（基础、开屏、解锁、充电等）
 * 2. 协调场景退出/进入动画
 * 3. 处理解锁动画的完成和播放
 * 4. 管理场景特定的视频切换逻辑
 * 5. 处理透明渲染切换逻辑
 * 6. 处理视频切换时的流畅度保障
 * 7. 处理动画完成逻辑
 * 8. 处理解锁任务执行
 */
class SceneTransitionHandler(
    internal val director: INativeEngineDirector,
    internal val dataSource: INativeEngineDataSource,
    private val scope: CoroutineScope,
    private val sceneRouter: SceneRouter,
    private val updateState: suspend (updater: (NativeEngineState) -> NativeEngineState) -> Unit,
    private val runtime: WallpaperRuntimeKind
) {
    /**
     * Built from BASE_TAG and the runtime kind; every log call in this class passes it, so output
     * from different runtimes can be told apart.
     */
    internal val tag: String = WallpaperLogTag.withRuntime(BASE_TAG, runtime)

    /**
     * 筛选出带待机配置的视频
     */
    private fun baseIdleVideos(videoList: List<VideoItem>): List<VideoItem> {
        // Idle videos are the items with a non-null idleVideoConfig; any item without one counts
        // as a main video (see resolveBaseMainVideoIndex). Input order is kept, and this matters
        // because weighted selection accumulates weights in list order.
        return videoList.filter { it.idleVideoConfig != null }
    }

    /**
     * 返回桌面视频播放完成：恢复到基础场景视频列表
     */
    private suspend fun handleBackDesktopVideoCompletion() {
        ModuleSharedComponents.logger.i(tag, "handleBackDesktopVideoCompletion: 回到桌面视频播放完成，回到基础场景")
        // Reads the live director state rather than a list passed in by the callback, so the list
        // being trimmed is the one the director currently holds.
        val videoState = director.currentState.videoState
        val videoList = videoState.videoList

        // With nothing to restore, the base scene is rebuilt from scratch; BASE to BASE without
        // animation makes transitionToNextScene call loadScene directly.
        if (videoList.isEmpty()) {
            // 视频列表为空，走统一切换入口
            ModuleSharedComponents.logger.w(
                tag,
                "handleBackDesktopVideoCompletion: 视频列表为空，统一通过transitionToNextScene加载基础场景"
            )
            transitionToNextScene(SceneType.BASE, SceneType.BASE, false)
            return
        }

        // BASE_TO_BACK_DESKTOP marks a list whose last item is the back-desktop video appended to
        // the base list, so dropping that tail restores the base list; any other change type keeps
        // the list unchanged. Example: [main, idleA, backDesk] with BASE_TO_BACK_DESKTOP becomes
        // [main, idleA].
        val appendedBackDesktop = videoState.videoListChangeType == VideoListChangeType.BASE_TO_BACK_DESKTOP
        val baseVideoList = if (appendedBackDesktop) {
            videoList.dropLast(1)
        } else {
            videoList
        }

        // Hit when the list held only the appended back-desktop video; that case also falls back
        // to a full base reload.
        if (baseVideoList.isEmpty()) {
            ModuleSharedComponents.logger.w(
                tag,
                "handleBackDesktopVideoCompletion: 基础视频列表为空，统一通过transitionToNextScene加载基础场景"
            )
            transitionToNextScene(SceneType.BASE, SceneType.BASE, false)
            return
        }

        ModuleSharedComponents.logger.i(
            tag,
            "handleBackDesktopVideoCompletion: 恢复到基础场景视频列表 size=${baseVideoList.size}, appendedBackDesktop=$appendedBackDesktop"
        )
        // Focus returns to index 0. The change type records the reverse direction only when a tail
        // item was removed, so consumers of videoListChangeType can tell this update from a full
        // reload; otherwise it is cleared to NONE.
        updateState { state ->
            state.copy(
                videoState = videoState.copy(
                    videoList = baseVideoList,
                    currentIndex = 0,
                    videoListChangeType = if (appendedBackDesktop) {
                        VideoListChangeType.BACK_DESKTOP_TO_BASE
                    } else {
                        VideoListChangeType.NONE
                    }
                )
            )
        }
        
        // Dispatched after the state write, so the director handles the list already stored in
        // state.
        director.dispatch(NativeEngineAction.VideoListUpdated(baseVideoList))
    }

    /**
     * 基础场景视频播放完成：回到主视频继续播放。
     * 注意：待机视频完成后仍然回到主视频（不会继续播下一个待机视频）。
     */
    private suspend fun handleBaseSceneVideoCompletion(
        currentIndex: Int,
        videoList: List<VideoItem>
    ) {
        ModuleSharedComponents.logger.i(
            tag,
            "handleBaseSceneVideoCompletion: 基础场景视频完成 currentIndex=$currentIndex, videoCount=${videoList.size}"
        )
        // 规则：主视频不应该触发 onCompletion，忽略。
        if (isBaseMainVideoIndex(videoList, currentIndex)) {
            ModuleSharedComponents.logger.w(tag, "handleBaseSceneVideoCompletion: 主视频不应该触发onCompletion，忽略")
            return
        }

        // -1 means every item carries an idleVideoConfig, which leaves no main video to return to.
        val mainIndex = resolveBaseMainVideoIndex(videoList)
        if (mainIndex < 0) {
            ModuleSharedComponents.logger.w(tag, "handleBaseSceneVideoCompletion: 无可用主视频，忽略")
            return
        }

        // 当前完成的是：非主视频 且 带 idleVideoConfig：待机播放完成后，回到主视频继续播放。
        val content = videoList.getOrNull(currentIndex) ?: run {
            ModuleSharedComponents.logger.w(tag, "handleBaseSceneVideoCompletion: 索引越界，忽略 currentIndex=$currentIndex, videoCount=${videoList.size}")
            return
        }
        val idleConfig = content.idleVideoConfig 
        if (idleConfig == null) {
            ModuleSharedComponents.logger.w(tag, "handleBaseSceneVideoCompletion: 当前视频不是待机视频，忽略")
            return
        }

        ModuleSharedComponents.logger.i(tag, "handleBaseSceneVideoCompletion: 待机播放完成，切换回主视频（不续播下一个待机）")
        // Only the change type is reset here; the index moves through the dispatch. Example: for
        // [main, idleA, idleB], completion of idleB at index 2 dispatches
        // SwitchToNextVideo(nextIndex = 0), and idleA is not played next.
        updateState { state ->
            state.copy(
                videoState = state.videoState.copy(
                    videoListChangeType = VideoListChangeType.NONE
                )
            )
        }
        director.dispatch(NativeEngineAction.SwitchToNextVideo(nextIndex = mainIndex))
    }

    /**
     * UNLOCK_COMPLETION_SCENES lists the scene types where a completion during an unlock action
     * goes to handleUnlockVideoCompletion before any per-scene branch in handleVideoCompletion.
     */
    companion object {
        private const val BASE_TAG = "wp_SceneTransitionHandler"

        private val UNLOCK_COMPLETION_SCENES = setOf(
            SceneType.BASE,
            SceneType.OPEN_SCREEN
        )
    }


    // ==================== 基础场景：视频循环播放 ====================

    /** 基础场景视频播放结束回调。
     *  每次循环：计数+1，达到阈值则切到待机视频。*/
    private suspend fun handleBaseVideoRepeat(index: Int, videoList: List<VideoItem>) {
        // Only loops of the main video count. Repeats reported for any other index return early,
        // so idle-video loops never advance baseVideoPlayCount.
        val mainIndex = resolveBaseMainVideoIndex(videoList)
        if (mainIndex < 0) {
            ModuleSharedComponents.logger.w(tag, "handleBaseVideoRepeat: 无可用主视频，忽略")
            return
        }
        if (index != mainIndex) {
            ModuleSharedComponents.logger.w(tag, "handleBaseVideoRepeat: 非基础视频循环，忽略 index=$index, mainIndex=$mainIndex")
            return
        }
        val currentVideoState = director.currentState.videoState
        val currentCount = currentVideoState.baseVideoPlayCount
        val threshold = currentVideoState.baseVideoTriggerThreshold
        // Worked example with threshold 2: count 0, first repeat gives newCount 1 (below 2), which
        // is stored and the method returns; the second repeat gives 2, which meets the threshold,
        // so the count is reset to 0 and an idle video is chosen. A threshold of 1 or less lets
        // every main repeat go on to selection.
        val newCount = currentCount + 1
        ModuleSharedComponents.logger.i(tag, "handleBaseVideoRepeat: 基础视频循环播放，当前计数=$currentCount, 新计数=$newCount, 阈值=$threshold")

        if (newCount >= threshold) {
            ModuleSharedComponents.logger.i(tag, "handleBaseVideoRepeat: 基础视频播放次数已达到阈值($newCount >= $threshold)，停止循环并切换到待机视频")
            // The counter is reset before selection. Every path below that dispatches also resets
            // it again, so the next cycle starts from 0 whichever branch wins.
            updateState { it.copy(videoState = it.videoState.copy(baseVideoPlayCount = 0)) }
        } else {
            ModuleSharedComponents.logger.i(tag, "handleBaseVideoRepeat: 基础视频播放次数未达到阈值($newCount < $threshold)，继续循环播放")
            updateState { it.copy(videoState = it.videoState.copy(baseVideoPlayCount = newCount)) }
            return
        }

        // With at most one video there is no idle candidate to switch to, so the main index is
        // dispatched again.
        if (videoList.size <= 1) {
            ModuleSharedComponents.logger.i(tag, "handleBaseVideoRepeat: 只有一个视频，继续播放基础视频")
            updateState { it.copy(videoState = it.videoState.copy(baseVideoPlayCount = 0)) }
            director.dispatch(NativeEngineAction.SwitchToNextVideo(mainIndex))
            return
        }

        // 优先选择刚解锁且被选次数未达到配置次数的待机视频
        var firstSelectIndex = -1
        // Priority selection applies only when the repository is a NativeEngineRepository whose
        // selectNHelper exists and has a positive selectFirstConfigCnt; otherwise the code goes
        // straight to availability filtering.
        val repository = dataSource.repository as? NativeEngineRepository
        if (repository != null) {
            val selectNHelper = repository.selectNHelper
            if (selectNHelper != null && selectNHelper.selectFirstConfigCnt > 0) {
                val idleVideos = baseIdleVideos(videoList)
                // An idle video qualifies when its contentID is positive, the repository reports
                // it as currently unlocked, its unlock bean exists, and the bean's selectedCount
                // is still below selectFirstConfigCnt. The map keeps insertion order; items whose
                // beans compare equal collapse to the later item.
                val unlockedMap = LinkedHashMap<SelectNHelper.WallpaperUnlockedInfo, VideoItem>()
                for (item in idleVideos) {
                    val idleVideoConfig = item.idleVideoConfig
                    if (idleVideoConfig != null && idleVideoConfig.contentID > 0) {
                        val unlockedInfo = repository.isVideoCurUnlocked(idleVideoConfig.contentID, item.filePath)
                        if (unlockedInfo != null) {
                            val unlockBean = selectNHelper.getWallpaperUnlockBean(unlockedInfo.limitId)
                            if (unlockBean != null && unlockBean.selectedCount < selectNHelper.selectFirstConfigCnt) {
                                unlockedMap[unlockBean] = item
                            }
                        }
                    }
                }
                if (unlockedMap.isNotEmpty()) {
                    // The bean with the highest limitId wins. Example: qualifying beans with
                    // limitId 3 and 7 pick the video of 7. Its selectedCount is raised in place
                    // and persisted before the video plays, so each pick uses one of the
                    // selectFirstConfigCnt slots, and the video stops qualifying once the count
                    // reaches that value.
                    val sortedEntries = unlockedMap.entries.sortedByDescending { it.key.limitId }
                    val key = sortedEntries.first().key
                    val value = sortedEntries.first().value
                    ModuleSharedComponents.logger.i(
                        tag,
                        "handleBaseVideoRepeat: 找到刚解锁的待机视频 contentID=${value.idleVideoConfig?.contentID}, limitId=${key.limitId}, selectedCount=${key.selectedCount}"
                    )
                    // Matched by filePath, so when paths repeat the first matching index is used.
                    firstSelectIndex = videoList.indexOfFirst { it.filePath == value.filePath }
                    key.selectedCount = key.selectedCount + 1
                    selectNHelper.updateWallpaperUnlockedBean(key)
                    if (firstSelectIndex >= 0 && !isBaseMainVideoIndex(videoList, firstSelectIndex)) {
                        val weightTotal = idleVideos.sumOf { it.idleVideoConfig?.weight ?: 100 }
                        if (videoList[firstSelectIndex].idleVideoConfig?.copy(weight = weightTotal) != null) {
                            ModuleSharedComponents.logger.i(tag, "handleBaseVideoRepeat: 修改刚解锁视频权重 firstSelectIndex=$firstSelectIndex, weightTotal=$weightTotal")
                        }
                    }
                }
            }
        }

        // 过滤掉未解锁的待机视频
        val availableIdleVideos = baseIdleVideos(videoList).filter { item ->
            val idleVideoConfig = item.idleVideoConfig
            if (idleVideoConfig != null && idleVideoConfig.contentID > 0) {
                val engineRepository = dataSource.repository as? NativeEngineRepository
                if (engineRepository != null) {
                    val contentLimitHelper = engineRepository.contentLimitHelper
                    if (contentLimitHelper != null && !contentLimitHelper.checkContent(3, idleVideoConfig.contentID, item.filePath)) {
                        ModuleSharedComponents.logger.d(tag, "handleBaseVideoRepeat: 待机视频未解锁，跳过 contentID=${idleVideoConfig.contentID}, path=${item.filePath}")
                        return@filter false
                    }
                }
            }
            true
        }

        // Every idle video was filtered out, so the main video resumes with the counter cleared.
        if (availableIdleVideos.isEmpty()) {
            ModuleSharedComponents.logger.w(tag, "handleBaseVideoRepeat: 没有可用的待机视频（所有待机视频都未解锁），继续播放主视频")
            updateState { it.copy(videoState = it.videoState.copy(baseVideoPlayCount = 0)) }
            director.dispatch(NativeEngineAction.SwitchToNextVideo(mainIndex))
            return
        }

        // A missing weight counts as 100. Example: weights 50 and null give a total of 150.
        val totalWeight = availableIdleVideos.sumOf { it.idleVideoConfig?.weight ?: 100 }
        if (totalWeight > 0) {
            // A priority pick is played only if it survived the unlock filter above; otherwise the
            // weighted random pick is used instead.
            if (firstSelectIndex >= 0 && !isBaseMainVideoIndex(videoList, firstSelectIndex)) {
                val firstSelectItem = videoList[firstSelectIndex]
                val isAvailable = availableIdleVideos.any { it.filePath == firstSelectItem.filePath }
                if (isAvailable) {
                    ModuleSharedComponents.logger.i(tag, "handleBaseVideoRepeat: 选择刚解锁的待机视频 index=$firstSelectIndex")
                    updateState { it.copy(videoState = it.videoState.copy(baseVideoPlayCount = 0)) }
                    director.dispatch(NativeEngineAction.SwitchToNextVideo(firstSelectIndex, false))
                    return
                }
                ModuleSharedComponents.logger.w(tag, "handleBaseVideoRepeat: 刚解锁的待机视频不在可用列表中，使用权重随机选择")
                val selectedIndex = selectIdleVideoByWeight(availableIdleVideos, videoList, totalWeight)
                // A result of -1 or a main index dispatches nothing and the method returns at the
                // outer return. The counter is already 0 from the threshold step, so the main
                // video keeps looping and counting starts over.
                if (selectedIndex >= 0 && !isBaseMainVideoIndex(videoList, selectedIndex)) {
                    updateState { it.copy(videoState = it.videoState.copy(baseVideoPlayCount = 0)) }
                    director.dispatch(NativeEngineAction.SwitchToNextVideo(selectedIndex, false))
                    return
                }
            } else {
                val selectedIndex = selectIdleVideoByWeight(availableIdleVideos, videoList, totalWeight)
                if (selectedIndex >= 0 && !isBaseMainVideoIndex(videoList, selectedIndex)) {
                    // Built only for the log line; indices come from filePath matches in the full
                    // list.
                    val availableIndices = availableIdleVideos.map { idle ->
                        videoList.indexOfFirst { it.filePath == idle.filePath }
                    }
                    ModuleSharedComponents.logger.i(tag, "handleBaseVideoRepeat: 权重随机选择待机视频 index=$selectedIndex, 可用待机视频索引=$availableIndices")
                    updateState { it.copy(videoState = it.videoState.copy(baseVideoPlayCount = 0)) }
                    director.dispatch(NativeEngineAction.SwitchToNextVideo(selectedIndex, false))
                    return
                }
            }
            return
        }

        // 权重总和无效时，从可用待机视频中等概率随机选择
        val candidateIndices = availableIdleVideos.mapNotNull { idle ->
            videoList.indexOfFirst { it.filePath == idle.filePath }
                .takeIf { it >= 0 && !isBaseMainVideoIndex(videoList, it) }
        }
        if (candidateIndices.isNotEmpty()) {
            val selectedIndex = candidateIndices.random(Random)
            ModuleSharedComponents.logger.i(tag, "handleBaseVideoRepeat: 随机选择待机视频 index=$selectedIndex, 可用待机视频索引=$candidateIndices")
            updateState { it.copy(videoState = it.videoState.copy(baseVideoPlayCount = 0)) }
            director.dispatch(NativeEngineAction.SwitchToNextVideo(selectedIndex, false))
            return
        }
        // No idle index could be resolved, so playback returns to the main video.
        ModuleSharedComponents.logger.w(tag, "handleBaseVideoRepeat: 无法找到待机视频索引，继续播放主视频")
        updateState { it.copy(videoState = it.videoState.copy(baseVideoPlayCount = 0)) }
        director.dispatch(NativeEngineAction.SwitchToNextVideo(mainIndex))
    }


    /**
     * 重置视频状态（视频位置重置到0，并清除变更类型）
     */
    private fun resetVideoState(state: NativeEngineState): NativeEngineState {
        // These helpers are pure transforms meant for use inside updateState. Each copies only the
        // videoState fields it names and leaves videoList and all other state untouched.
        return state.copy(
            videoState = state.videoState.copy(
                currentIndex = 0,
                videoListChangeType = VideoListChangeType.NONE
            )
        )
    }
    /**
     * 设置同位置视频状态（开启 repeat，position=0）
     */
    private fun startVideoRepeat(state: NativeEngineState): NativeEngineState {
        return state.copy(
            videoState = state.videoState.copy(
                isLooping = true,
                currentIndex = 0
            )
        )
    }
    /**
     * 关闭视频重复播放（不改变焦点位置）
     */
    private fun stopVideoRepeat2(state: NativeEngineState): NativeEngineState {
        return state.copy(
            videoState = state.videoState.copy(
                isLooping = false
            )
        )
    }
    /**
     * 仅开启视频重复播放（不改变焦点位置）
     */
    private fun enableVideoRepeat(state: NativeEngineState): NativeEngineState {
        return state.copy(
            videoState = state.videoState.copy(
                isLooping = true
            )
        )
    }
    /**
     * 仅关闭视频重复播放（不改变焦点位置）
     */
    private fun stopVideoRepeat(state: NativeEngineState): NativeEngineState {
        return state.copy(
            videoState = state.videoState.copy(
                isLooping = false
            )
        )
    }
    /**
     * 视频重复播放、视频焦点设为列表第一项
     */
    private fun enterManageMode(state: NativeEngineState): NativeEngineState {
        return state.copy(
            videoState = state.videoState.copy(
                isLooping = true,
                currentIndex = 0
            )
        )
    }
    /**
     * 焦点设为指定位置，并清除变更类型
     */
    private fun enterCharacter(state: NativeEngineState, position: Int): NativeEngineState {
        // The position is stored as given; it is not checked against the size of videoList.
        return state.copy(
            videoState = state.videoState.copy(
                currentIndex = position,
                videoListChangeType = VideoListChangeType.NONE
            )
        )
    }
    /**
     * 停止视频重复播放（不改变焦点位置）
     */
    private fun exitManageMode(state: NativeEngineState): NativeEngineState {
        return state.copy(
            videoState = state.videoState.copy(
                isLooping = false
            )
        )
    }
    /**
     * Handles completion of charge scene video.
     *
     * @param currentIndex Index of the completed video
     * @param videoList List of videos in the charge scene
     */
    suspend fun handleChargeSceneCompletion(currentIndex: Int, videoList: List<VideoItem>) {
        // The charge list is read by position: 0 is the start video, 1 the loop video and 2 the
        // end video. A list of one video is treated as the loop, matching loadScene, which sets
        // looping for a lone charge video.
        logger.i(tag, "handleChargeSceneCompletion: 充电场景视频完成 currentIndex=$currentIndex, videoCount=${videoList.size}")

        // 获取充电状态
        val chargingState =
            dataSource.chargeStateManager.getChargingState()

        // 只有1个视频时，根据充电状态继续循环播放或切换到基础场景
        if ((videoList.size == 1) && (currentIndex == 0)) {
            if (chargingState) {
                logger.i(tag, "handleChargeSceneCompletion: 只有1个视频且还在充电，继续循环播放")
                updateState { stopVideoRepeat(it) }
                director.dispatch(NativeEngineAction.SwitchToNextVideo(0)) // 重新播放开始视频
            } else {
                logger.i(tag, "handleChargeSceneCompletion: 只有1个视频但已拔电，直接切换到基础场景")
                transitionToNextScene(SceneType.CHARGE, SceneType.BASE, withAnimation = true)
            }
            return
        }

        when (currentIndex) {
            0 -> { // 开始视频完成
                val sceneStateManager = dataSource.sceneStateManager
                val hasPendingQuickCharge = sceneStateManager.hasPendingQuickCharge()
                // A pending quick charge takes precedence over the charging state. The skip flag
                // must be set before the transition, because loadScene reads and clears it and
                // then starts CHARGE at index 1 with looping on; CHARGE to CHARGE without
                // animation reaches loadScene directly.
                if (hasPendingQuickCharge) {
                    logger.i(tag, "handleChargeSceneCompletion: 开始视频完成，有待处理的快充事件，重新加载充电场景（快充视频列表）")
                    sceneStateManager.setPendingQuickCharge(false)
                    sceneStateManager.setShouldSkipChargeStartVideo(true)
                    // 重新加载充电场景但跳过开始视频（快充事件不重复播放开始视频）
                    transitionToNextScene(SceneType.CHARGE, SceneType.CHARGE, withAnimation = false)
                } else if (chargingState) {
                    logger.i(tag, "handleChargeSceneCompletion: 开始视频完成，还在充电，切换到循环视频")
                    // Index 1 must exist. If it does not, a null target lets SceneRouter choose
                    // the scene that follows CHARGE.
                    if (videoList.size > 1) {
                        updateState { enableVideoRepeat(it) }
                        director.dispatch(NativeEngineAction.SwitchToNextVideo(1)) // 切换到下一个视频（循环视频）
                    } else {
                        logger.w(tag, "handleChargeSceneCompletion: 视频列表不足，无法播放循环视频")
                        transitionToNextScene(SceneType.CHARGE, targetScene = null, withAnimation = true)
                    }
                } else {
                    logger.i(tag, "handleChargeSceneCompletion: 开始视频完成，已拔电，切换到结束视频")
                    // The end video sits at index 2, so the list needs more than two items;
                    // otherwise the router picks the next scene.
                    if (videoList.size > 2) {
                        updateState { stopVideoRepeat(it) }
                        director.dispatch(NativeEngineAction.SwitchToNextVideo(2)) // 切换到结束视频
                    } else {
                        logger.w(tag, "handleChargeSceneCompletion: 视频列表不足，无法播放结束视频")
                        transitionToNextScene(SceneType.CHARGE, targetScene = null, withAnimation = true)
                    }
                }
            }
            1 -> { // 循环视频完成
                // While still charging, the loop video is dispatched again at index 1 and the
                // looping flag is left as it is.
                if (chargingState) {
                    logger.w(tag, "handleChargeSceneCompletion: 循环视频完成但还在充电，继续循环")
                    director.dispatch(NativeEngineAction.SwitchToNextVideo(nextIndex = 1))
                } else {
                    logger.i(tag, "handleChargeSceneCompletion: 循环视频完成，已拔电，切换到结束视频")
                    if (videoList.size > 2) {
                        updateState { stopVideoRepeat(it) }
                        // 切换到下一个视频（结束视频）
                        director.dispatch(NativeEngineAction.SwitchToNextVideo(nextIndex = 2))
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
                // An unexpected index leaves the charge scene through the router rather than
                // guessing a video.
                logger.w(tag, "handleChargeSceneCompletion: 未知充电视频索引 index=$currentIndex")
                transitionToNextScene(SceneType.CHARGE, targetScene = null, withAnimation = true)
            }
        }
    }
    /**
     * 开屏内容视频播放完成后移除开屏内容视频，并切换回主视频
     */
    private suspend fun handleOpenScreenVideoCompletion(videoList: List<VideoItem>) {
        ModuleSharedComponents.logger.i(tag, "handleOpenScreenVideoCompletion: 开屏内容视频播放完成，移除开屏内容视频并切换到主视频")

        val repository = dataSource.repository
        val currentRoleId = director.currentState.roleId

        // 开屏完成：将开屏形象提交为 BASE 播放
        val committedGroup = if (repository is NativeEngineRepository) {
            // The commit returns a scene group or null; only a non-null group replaces
            // dataSource.currentSceneGroup.
            repository.commitOpenScreenFigureToBasePlayback(currentRoleId)
        } else {
            null
        }
        committedGroup?.let { dataSource.currentSceneGroup = it }

        // 提交后重新加载当前 BASE 场景的完整视频列表
        val updatedVideoList = if (repository is NativeEngineRepository) {
            // The full BASE list is rebuilt from the repository. If that comes back empty, the
            // fallback treats index 0 as the open-screen content and drops it. Example:
            // [openContent, main, idle] becomes [main, idle], and a single-item list becomes
            // empty.
            val rebuilt = repository.loadCurrentBaseSceneVideos(currentRoleId)
            if (rebuilt.isNotEmpty()) {
                ModuleSharedComponents.logger.i(tag, "handleOpenScreenVideoCompletion: 使用当前BASE场景的完整视频列表恢复 size=${rebuilt.size}")
                rebuilt
            } else {
                ModuleSharedComponents.logger.w(tag, "handleOpenScreenVideoCompletion: 获取当前BASE场景完整视频列表失败，降级移除开屏内容视频")
                if (videoList.size > 1) videoList.drop(1) else emptyList()
            }
        } else {
            if (videoList.size > 1) videoList.drop(1) else emptyList()
        }

        // An empty result leads to a full BASE load; OPEN_SCREEN to BASE without animation makes
        // transitionToNextScene call loadScene directly.
        if (updatedVideoList.isEmpty()) {
            ModuleSharedComponents.logger.w(tag, "handleOpenScreenVideoCompletion: 移除开屏内容视频后列表为空，统一通过transitionToNextScene加载基础场景")
            // 列表为空时统一交给 transitionToNextScene 加载基础场景
            transitionToNextScene(SceneType.OPEN_SCREEN, SceneType.BASE, withAnimation = false)
            return
        }

        ModuleSharedComponents.logger.i(tag, "handleOpenScreenVideoCompletion: 移除开屏内容视频，恢复到基础场景视频列表 size=${updatedVideoList.size}")
        // 更新场景类型为 BASE
        val sceneStateManager = dataSource.sceneStateManager
        // The loaded type becomes BASE while callbacks may still report OPEN_SCREEN.
        // handleVideoCompletion checks this field and then handles those completions as base idle
        // completions.
        sceneStateManager.currentLoadedSceneType = SceneType.BASE
        ModuleSharedComponents.logger.i(tag, "handleOpenScreenVideoCompletion: 更新场景类型为 BASE，开屏形象 group=$committedGroup")

        // 异步执行开屏完成后的后处理
        if (repository is NativeEngineRepository) {
            // Launched in scope so the state update and dispatch below do not wait for the
            // post-processing.
            scope.launch {
                preloadOpenScreenVideoCompletion(repository, currentRoleId)
            }
        }

        // 更新状态中的视频列表
        updateState { state ->
            state.copy(videoState = state.videoState.copy(
                videoList = updatedVideoList,
                currentIndex = 0,
                videoListChangeType = VideoListChangeType.COMPLETE_CHANGE
            ))
        }

        // 通知 director 视频列表已更新
        director.dispatch(NativeEngineAction.VideoListUpdated(updatedVideoList))
    }
    /**
     * 左右滑视频播放完成后回到基础场景
     */
    /**
     * 处理滑动选择视频完成
     * 视频完成后，移除滑动选择的视频，回到基础场景，然后通过Director更新状态
     */
    suspend fun handleSwipeVideoCompletion() {
        ModuleSharedComponents.logger.i(tag, "handleSwipeVideoCompletion: 滑动选择视频播放完成，手动移除视频列表的最后一个元素")

        // The swipe-chosen video is taken to be the last element. Example: [main, idleA, swipe]
        // becomes [main, idleA].
        val currentVideoList = director.currentState.videoState.videoList
        if (currentVideoList.isEmpty()) {
            ModuleSharedComponents.logger.w(tag, "handleSwipeVideoCompletion: 视频列表为空，统一通过transitionToNextScene加载基础场景")

            transitionToNextScene(SceneType.BASE, SceneType.BASE, false)
            return
        }

        val baseSceneVideoList = currentVideoList.dropLast(1)
        if (baseSceneVideoList.isEmpty()) {
            ModuleSharedComponents.logger.w(tag, "handleSwipeVideoCompletion: 基础视频列表为空，统一通过transitionToNextScene加载基础场景")
            transitionToNextScene(SceneType.BASE, SceneType.BASE, withAnimation = false)
            return
        }

        ModuleSharedComponents.logger.i(tag, "handleSwipeVideoCompletion: 移除滑动选择视频，恢复到基础场景视频列表 size=${baseSceneVideoList.size}")

        // Looping is turned back on and SWIPE_TO_BASE is recorded, so the trimmed list is reported
        // as a return from a swipe.
        updateState { state ->
            state.copy(
                videoState = state.videoState.copy(
                    videoList = baseSceneVideoList,
                    currentIndex = 0,
                    isLooping = true,
                    videoListChangeType = VideoListChangeType.SWIPE_TO_BASE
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

        // Same trimming rule as the swipe case: the unlock video is taken to be the last element
        // of the list.
        val currentVideoList = director.currentState.videoState.videoList
        if (currentVideoList.isEmpty()) {
            ModuleSharedComponents.logger.w(tag, "handleUnlockVideoCompletion: 视频列表为空，统一通过transitionToNextScene加载基础场景")

            transitionToNextScene(SceneType.BASE, SceneType.BASE, false)
            return
        }

        val baseSceneVideoList = currentVideoList.dropLast(1)

        if (baseSceneVideoList.isEmpty()) {
            ModuleSharedComponents.logger.w(tag, "handleUnlockVideoCompletion: 基础视频列表为空，统一通过transitionToNextScene加载基础场景")
            transitionToNextScene(SceneType.BASE, SceneType.BASE, withAnimation = false)
            return
        }

        ModuleSharedComponents.logger.i(tag, "handleUnlockVideoCompletion: 移除解锁视频，恢复到基础场景视频列表 size=${baseSceneVideoList.size}")

        // The cooldown end time read here is written into the new videoState, so the restored base
        // list carries the value seen when the handler started.
        val currentUnlockCooldownEndTime = director.currentState.videoState.unlockCooldownEndTime
        updateState { state ->
            state.copy(
                videoState = state.videoState.copy(
                    videoList = baseSceneVideoList,
                    currentIndex = 0,
                    isLooping = true,
                    unlockCooldownEndTime = currentUnlockCooldownEndTime,
                    videoListChangeType = VideoListChangeType.UNLOCK_TO_BASE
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
        // getOrNull returns null for an out-of-range index, and null?.idleVideoConfig == null is
        // true. Example: index 5 in a list of 3 counts as a main video, so callers ignore it.
        val item = videoList.getOrNull(index)
        return item?.idleVideoConfig == null
    }
    private fun resolveBaseMainVideoIndex(videoList: List<VideoItem>): Int {
        // Returns the first item without an idle config, or -1 when every item has one.
        return videoList.indexOfFirst { it.idleVideoConfig == null }
    }
    private fun resolveSceneType(sceneType: SceneType): SceneType {
        // The profile may replace a disabled scene type. loadScene and transitionToNextScene pass
        // both requested and router-chosen scenes through here.
        val resolved = director.profile.resolveSceneType(sceneType)
        if (resolved != sceneType) {
            ModuleSharedComponents.logger.i(
                tag,
                "resolveSceneType: profile=${director.profile.name} 禁用场景 $sceneType，回退为 $resolved"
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
        // Requires totalWeight > 0. Example: weights A=50, B=null (counted as 100), C=30, total
        // 180; a draw of 120 passes A (cumulative 50) and stops at B (cumulative 150). Once the
        // draw is below the running sum it stays below for all later items, so a pick that cannot
        // be matched in videoList falls through to the next item. After that come idleVideos[0]
        // and then any idle item in the list, and -1 is returned only if none exists.
        val randomValue = Random.nextInt(0, totalWeight)
        var cumulativeWeight = 0

        var selectedIndex: Int

        for (idleVideo in idleVideos) {
            val weight = idleVideo.idleVideoConfig?.weight ?: 100
            cumulativeWeight += weight

            if (randomValue < cumulativeWeight) {
                selectedIndex = videoList.indexOfFirst { it.filePath == idleVideo.filePath }

                if (selectedIndex >= 0) {
                    val selectedVideo = videoList[selectedIndex]
                    if (selectedVideo.idleVideoConfig != null) {
                        return selectedIndex
                    }
                }
            }
        }

        if (idleVideos.isNotEmpty()) {
            selectedIndex = videoList.indexOfFirst { it.filePath == idleVideos[0].filePath }

            if (selectedIndex >= 0) {
                val selectedVideo = videoList[selectedIndex]
                if (selectedVideo.idleVideoConfig != null) {
                    return selectedIndex
                }
            }
        }

        return videoList.indexOfFirst { it.idleVideoConfig != null }
    }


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
        // Stale callbacks are filtered against the index in state before anything else happens.
        val currentState = director.currentState
        val stateIndex = currentState.videoState.currentIndex
        // 回桌面流程中以状态里的索引为准
        var completedIndex = currentIndex
        // During the back-desktop flow, a callback is accepted if its index equals the state index
        // or if it reports the same file as the video at the state index; it is then handled as
        // the state index. Example: state index 3 and callback index 1 with the same filePath are
        // accepted as 3.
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
        // An unlock action in BASE or OPEN_SCREEN is handled before the per-scene branches,
        // whichever video finished.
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
                ModuleSharedComponents.logger.i(tag, "handleVideoCompletion: 首次入住场景完成，分发FirstEnterEnd")
                // Only FirstEnterEnd is dispatched; what follows the first-enter scene is left to
                // the director.
                director.dispatch(NativeEngineAction.FirstEnterEnd)
            }
            SceneType.OPEN_SCREEN -> {
                // Set to BASE by handleOpenScreenVideoCompletion after the content video ends.
                // From then on, completions still tagged OPEN_SCREEN follow the base idle rules.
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
                    // Index 0 is the open-screen content video. The preloaded open data is marked
                    // as used before the list is rebuilt.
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
                            repo.commitOpenScreenFigureToBasePlayback(director.currentState.roleId)
                                ?.let { switchCommandId -> dataSource.currentSceneGroup = switchCommandId }
                            scope.launch {
                                preloadVideoCompletion(repo, this@SceneTransitionHandler)
                            }
                        }
                        // 场景切换到基础场景（不带动画）
                        transitionToNextScene(SceneType.OPEN_SCREEN, SceneType.BASE, false)
                    }
                }
            }
            SceneType.BIG_ACTION -> {
                ModuleSharedComponents.logger.i(tag, "handleVideoCompletion: 大表演场景视频完成 currentIndex=$completedIndex")
                
                // 发送大表演结束事件
                BigShowEventHelper.sendBigShowFinish()
                
                // 判断下一个场景是否是充电场景
                val nextScene = sceneRouter.determineNextScene(SceneType.BIG_ACTION)
                if (nextScene == SceneType.CHARGE) {
                    ModuleSharedComponents.logger.i(tag, "handleVideoCompletion: 大表演结束，下一个场景是充电场景，设置跳过开始视频标志，直接进入充电循环")
                    // 使用setter方法设置标志
                    dataSource.sceneStateManager.setShouldSkipChargeStartVideo(true)
                }
                
                // 执行场景切换
                transitionToNextScene(SceneType.BIG_ACTION, nextScene, true)
            }
            // Checked in this order: swipe, then unlock, then back-desktop, then a plain idle
            // completion. An unlock action usually returns early at the UNLOCK_COMPLETION_SCENES
            // check above.
            SceneType.BASE -> {
                // 检查是否是解锁动作
                val isUnlockAction = director.currentState.videoState.isUnlockAction
                // 检查是否是左右滑动作
                val isSwipeAction = director.currentState.videoState.isSwipeAction
                // 检查是否是回桌面动作
                val isBackDesktopAction = director.currentState.videoState.isBackDesktopAction
                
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
                    handleBaseSceneVideoCompletion(completedIndex, videoList)
                }
            }
            SceneType.CHARGE -> {
                // 充电场景视频播放完成
                handleChargeSceneCompletion(completedIndex, videoList)
            }
            SceneType.LOW_POWER -> {
                // 低电量场景视频播放完成
                // 重新获取最新的电量状态，确保判断准确
                val chargeStateManager = dataSource.chargeStateManager
                // The battery state is refreshed before reading, so the decision uses current
                // values rather than cached ones.
                chargeStateManager.refreshBatteryState()
                val isLowPower = chargeStateManager.getLowPowerState()
                val isCharging = chargeStateManager.getChargingState()
                
                // Once power has recovered, the target is CHARGE if the device is charging and
                // BASE otherwise, with animation in both cases.
                if (!isLowPower) {
                    // 电量已恢复，根据是否充电切换场景
                    ModuleSharedComponents.logger.i(
                        tag,
                        "handleVideoCompletion: 低电量场景，电量已恢复，切换到正常场景 充电=$isCharging"
                    )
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
                // Every scene type not handled above falls back to BASE with animation.
                transitionToNextScene(sceneType, SceneType.BASE, true)
            }
        }
    }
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
            if (mainVideoIndex >= 0 && currentIndex != mainVideoIndex && stateIndex == mainVideoIndex) {
                ModuleSharedComponents.logger.w(tag, "handleVideoRepeat: 忽略延迟的待机视频循环事件 callbackIndex=$currentIndex, stateIndex=$stateIndex")
                return
            }
        }
        if (currentIndex != stateIndex) {
            ModuleSharedComponents.logger.w(tag, "handleVideoRepeat: 回调索引与状态索引不一致，使用状态索引 callbackIndex=$currentIndex, stateIndex=$stateIndex")
        }

        // Always equals stateIndex, so every mismatched callback that was not dropped above is
        // handled as the state's index.
        val actualIndex = if (currentIndex != stateIndex) stateIndex else currentIndex

        ModuleSharedComponents.logger.i(tag, "handleVideoRepeat: 处理视频循环播放 sceneType=$sceneType, callbackIndex=$currentIndex, stateIndex=$stateIndex, actualIndex=$actualIndex, videoCount=${videoList.size}")

        when (sceneType) {
            SceneType.CHARGE -> {
                // 充电场景：循环视频播放时检查充电状态；开始视频异常单曲循环时切换到循环视频 index=1
                val repository = dataSource.chargeStateManager
                val isCharging = repository.getChargingState()
                // The loop index is 0 for a single-video list and 1 otherwise.
                val isValidLoopIndex = if (videoList.size == 1) actualIndex == 0 else actualIndex == 1

                if (isValidLoopIndex) {
                    if (isCharging) {
                        ModuleSharedComponents.logger.d(tag, "handleVideoRepeat: 循环视频继续播放，充电中")
                    } else {
                        // Unplugged during the loop: looping is switched off first. With at most
                        // two videos there is no end video, so the scene changes to BASE;
                        // otherwise index 2 is dispatched.
                        ModuleSharedComponents.logger.i(tag, "handleVideoRepeat: 循环视频播放时拔电，停止循环")
                        updateState { state ->
                                state.copy(
                                    videoState = state.videoState.copy(
                                        isLooping = false
                                    )
                            )
                        }
                        if (videoList.size <= 2) {
                            ModuleSharedComponents.logger.i(tag, "handleVideoRepeat: 只有循环视频，直接切换到基础场景")
                            transitionToNextScene(SceneType.CHARGE, SceneType.BASE, true)
                        } else {
                            director.dispatch(NativeEngineAction.SwitchToNextVideo(2))
                        }
                    }
                } else {
                    // 非循环视频：开始视频异常单曲循环且有循环视频时，切换到循环视频
                    if (actualIndex == 0 && director.currentState.videoState.isLooping && videoList.size > 1) {
                        ModuleSharedComponents.logger.w(tag, "handleVideoRepeat: 充电开始视频异常单曲循环，切换到循环视频 index=1")
                        updateState { state ->
                            state.copy(
                                videoState = state.videoState.copy(
                                    currentIndex = 1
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

            // Nothing to do on repeat here; LOW_POWER advances only in handleVideoCompletion.
            SceneType.LOW_POWER -> {
                // 低电量场景：继续播放
                ModuleSharedComponents.logger.d(tag, "handleVideoRepeat: 低电量场景，继续循环播放")
            }

            SceneType.OPEN_SCREEN -> {
                // 开屏场景：不处理循环
                ModuleSharedComponents.logger.d(tag, "handleVideoRepeat: 开屏场景，不处理循环 sceneType=$sceneType")
            }

            SceneType.BASE -> {
                // 基础场景：左右滑视频的循环忽略，其余交给 handleBaseVideoRepeat 处理
                val isSwipeAction = director.currentState.videoState.isSwipeAction
                // Swipe-video loops are excluded so that they never count toward
                // baseVideoPlayCount.
                if (isSwipeAction) {
                    ModuleSharedComponents.logger.i(tag, "handleVideoRepeat: 左右滑视频循环播放，忽略 - 不影响基础场景播放次数")
                } else {
                    handleBaseVideoRepeat(actualIndex, videoList)
                }
            }

            else -> {
                // 其他场景：不处理循环
                ModuleSharedComponents.logger.d(tag, "handleVideoRepeat: 其他场景，不处理循环 sceneType=$sceneType")
            }
        }
    }

    /**
     * 切换到新场景
     */
    suspend fun loadScene(sceneType: SceneType, roleId: Int) {
        try {
            val resolvedSceneType = resolveSceneType(sceneType)
            ModuleSharedComponents.logger.i(tag, "loadScene: 加载场景 requestedSceneType=$sceneType, sceneType=$resolvedSceneType, roleId=$roleId")

            // CHARGE is skipped when the device is not charging, and the load is redirected to the
            // router's next scene. If the router also returns CHARGE, loading continues with
            // CHARGE.
            if (resolvedSceneType == SceneType.CHARGE && !dataSource.chargeStateManager.getChargingState()) {
                val fallbackScene = resolveSceneType(sceneRouter.determineNextScene(SceneType.CHARGE))
                if (fallbackScene != SceneType.CHARGE) {
                    ModuleSharedComponents.logger.w(tag, "loadScene: 未充电，跳过充电场景加载，重定向到 $fallbackScene")
                    loadScene(fallbackScene, roleId)
                    return
                }
            }

            val sceneStateManager = dataSource.sceneStateManager
            // The first-enter gate applies only to BASE loads. If the profile disallows first
            // enter, the flags are cleared and marked completed. If first enter is not completed,
            // the need flag is cleared and FirstEnterStart is dispatched when first-enter videos
            // exist, ending this load without publishing a list. If it is already completed, only
            // the need flag is cleared.
            if (sceneStateManager.needTriggerFirstEnter() && resolvedSceneType == SceneType.BASE) {
                if (!director.profile.allowFirstEnter) {
                    ModuleSharedComponents.logger.i(tag, "loadScene: 当前profile禁用首次入住，清除 needTriggerFirstEnter 标记并继续加载BASE")
                    sceneStateManager.setNeedTriggerFirstEnter(false)
                    sceneStateManager.isFirstEnterTriggered = false
                    sceneStateManager.isFirstEnterCompleted = true
                } else if (!sceneStateManager.isFirstEnterCompleted) {
                    ModuleSharedComponents.logger.i(tag, "loadScene: 检测到需要触发首次入住场景，先触发首次入住场景")
                    sceneStateManager.setNeedTriggerFirstEnter(false)
                    val firstEnterVideos = dataSource.loadSceneVideos(SceneType.FIRST_ENTER, roleId)
                    if (firstEnterVideos.isNotEmpty()) {
                        ModuleSharedComponents.logger.i(tag, "loadScene: 首次入住场景有视频资源，分发 FirstEnterStart Action 触发首次入住场景")
                        director.dispatch(NativeEngineAction.FirstEnterStart)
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
                val repo = dataSource.repository
                if (repo is NativeEngineRepository) {
                    // currentSceneGroup is updated from lastSelectedSceneGroup only for a
                    // non-empty BASE load.
                    repo.loadSceneVideosWithFixedBaseFigure(roleId, resolvedSceneType, fixedBaseFigureId = fixedBaseFigureId).also { loadedVideos ->
                        if (resolvedSceneType == SceneType.BASE && loadedVideos.isNotEmpty()) {
                            dataSource.currentSceneGroup = repo.lastSelectedSceneGroup
                        }
                    }
                } else {
                    ModuleSharedComponents.logger.w(tag, "loadScene: 固定BASE形象需要 NativeEngineRepository，当前repo=${repo?.javaClass?.simpleName}，降级普通加载")
                    dataSource.loadSceneVideos(resolvedSceneType, roleId)
                }
            } else {
                dataSource.loadSceneVideos(resolvedSceneType, roleId)
            }

            // Fallback order for an empty load: alternative videos of the same type; for BASE, a
            // placeholder image and a return with state unchanged; for any other type, a fallback
            // scene chosen below and a recursive load.
            if (videos.isEmpty()) {
                ModuleSharedComponents.logger.w(tag, "loadScene: 场景加载失败，尝试加载同类型的其他场景 sceneType=$resolvedSceneType")
                val alternativeVideos = dataSource.loadAlternativeSceneVideos(resolvedSceneType, roleId)
                if (alternativeVideos.isNotEmpty()) {
                    ModuleSharedComponents.logger.i(tag, "loadScene: 找到可用的替代场景视频，继续加载 videoCount=${alternativeVideos.size}")
                    videos = alternativeVideos
                } else {
                    if (resolvedSceneType == SceneType.BASE) {
                        ModuleSharedComponents.logger.e(tag, "loadScene: 基础场景加载失败且没有可用的替代场景，加载静态图片")
                        scope.launch {
                            try {
                                director.sceneUI?.showPlaceholderImage("loadScene_failed_base")
                                ModuleSharedComponents.logger.i(tag, "loadScene: 已触发静态图片显示")
                            } catch (e: Exception) {
                                ModuleSharedComponents.logger.e(tag, "loadScene: 显示静态图片失败，静态图片加载失败时会自动关闭壁纸服务", e)
                            }
                        }
                        return
                    }
                    val previousSceneType = sceneStateManager.currentLoadedSceneType
                    ModuleSharedComponents.logger.w(
                        tag,
                        "loadScene: 没有可用的替代场景，根据当前要选中场景和上一个场景回退场景 " +
                            "sceneType=$resolvedSceneType, previousSceneType=$previousSceneType",
                    )
                    // CHARGE and LOW_POWER fall back by router. If the router names the same
                    // scene, BASE is used instead so the same failing load is not requested again.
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
                    return loadScene(routerFallbackScene, roleId)
                }
            }

            val previousLoadedSceneType = sceneStateManager.currentLoadedSceneType
            val sceneTypeChanged = previousLoadedSceneType != resolvedSceneType
            sceneStateManager.currentLoadedSceneType = resolvedSceneType
            ModuleSharedComponents.logger.i(
                tag,
                "loadScene: 设置当前加载的场景类型为 $resolvedSceneType, previousSceneType=$previousLoadedSceneType, isSceneTypeChanged=$sceneTypeChanged",
            )

            if (!sceneTypeChanged && resolvedSceneType != SceneType.BASE) {
                ModuleSharedComponents.logger.i(tag, "loadScene: 场景类型没有变化，保持当前场景组，不重新选择场景组")
            }

            // Both flags are one-shot and are cleared only when CHARGE is the scene being loaded;
            // loading any other scene leaves them set for a later CHARGE load.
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

            // As an expression, this when must cover every SceneType, so adding a constant
            // requires a branch here. A lone CHARGE video loops; BASE starts with looping off.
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
            // Skipping the start video begins at the loop video with looping on. Example: a
            // 3-video charge list starts at index 1; a single video starts at 0 and still loops.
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

            // The threshold defaults to 2 unless a BASE load can read it from the repository. It
            // is stored in videoState, where handleBaseVideoRepeat reads it; baseVideoPlayCount is
            // not touched here.
            var baseVideoTriggerThreshold = 2
            if (resolvedSceneType == SceneType.BASE) {
                val repo = dataSource.repository
                if (repo is NativeEngineRepository) {
                    baseVideoTriggerThreshold = repo.getBaseVideoTriggerThreshold()
                    ModuleSharedComponents.logger.i(tag, "loadScene: 获取主视频触发阈值=$baseVideoTriggerThreshold")
                }
            }

            // Only list, index, looping and threshold are written; videoListChangeType keeps
            // whatever value it already had.
            updateState {
                it.copy(videoState = it.videoState.copy(
                    videoList = videos,
                    currentIndex = initialVideoIndex,
                    isLooping = isLooping,
                    baseVideoTriggerThreshold = baseVideoTriggerThreshold,
                ))
            }

            ModuleSharedComponents.logger.i(tag, "loadScene: 场景加载成功，分发VideoListUpdated sceneType=$resolvedSceneType, videoCount=${videos.size}")
            director.dispatch(NativeEngineAction.VideoListUpdated(videos))

            // BASE triggers background preloading. BIG_ACTION reports a result through
            // BigShowEventHelper after the list has been dispatched.
            if (resolvedSceneType == SceneType.BASE) {
                val repo = dataSource.repository
                if (repo is NativeEngineRepository) {
                    scope.launch {
                        preloadLoadScene(repo, roleId)
                    }
                }
            } else if (resolvedSceneType == SceneType.BIG_ACTION) {
                BigShowEventHelper.sendBigShowResult(0)
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so that cancelling the coroutine still stops it. Any other
            // failure retries with BASE, and if BASE itself failed, an ErrorOccurred action is
            // dispatched.
            if (e is CancellationException) throw e
            ModuleSharedComponents.logger.e(tag, "loadScene: 场景加载异常 sceneType=$sceneType", e)
            val fallbackSceneType = resolveSceneType(sceneType)
            if (fallbackSceneType != SceneType.BASE) {
                loadScene(SceneType.BASE, roleId)
            } else {
                director.dispatch(NativeEngineAction.ErrorOccurred("场景加载异常: ${e.message}", e))
            }
        }
    }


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
        // A null target asks the router for the next scene. The result then goes through the
        // profile, so a disabled scene is replaced before any animation starts.
        val next = targetScene ?: sceneRouter.determineNextScene(currentScene)
        val nextScene = resolveSceneType(next)
        // Animation runs only when the caller asks for it and the profile enables transition
        // animations.
        val useAnimation = withAnimation && director.profile.enableTransitionAnimation
        if (withAnimation && !useAnimation) {
            ModuleSharedComponents.logger.i(
                tag,
                "transitionToNextScene: 当前profile禁用转场动画，直接切换 profile=${director.profile.name}"
            )
        }
        ModuleSharedComponents.logger.i(tag, "transitionToNextScene: 场景切换 currentScene=$currentScene, nextScene=$nextScene, withAnimation=$useAnimation")

        // Leaving FIRST_ENTER for any other scene clears isFirstEnterPlaying, so an interrupted
        // first enter is not left marked as playing.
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

        // The same scene without animation is reloaded at once. A different scene without
        // animation also loads directly in the final else branch.
        if (currentScene == nextScene && !useAnimation) {
            ModuleSharedComponents.logger.i(tag, "transitionToNextScene: 目标场景与当前场景相同且不需要过渡动画，直接重新加载场景")
            loadScene(nextScene, director.currentState.roleId)
            return
        }

        if (useAnimation) {
            try {
                ModuleSharedComponents.logger.i(tag, "transitionToNextScene: 开始转场黑屏淡入")
                val sceneStateManager = dataSource.sceneStateManager
                // The trace starts and the transitioning flag is set before the UI is checked, so
                // the catch below must clear the flag when sceneUI is missing.
                sceneStateManager.startTransitionTrace(currentScene, nextScene)
                val traceId = sceneStateManager.currentTransitionTraceId
                sceneStateManager.setIsTransitioning(true)
                ModuleSharedComponents.logger.i(
                    tag,
                    "[WallpaperTransition] isTransitioning=true traceId=$traceId current=$currentScene next=$nextScene"
                )
                val sceneUIComponent = director.sceneUI
                if (sceneUIComponent == null) {
                    ModuleSharedComponents.logger.e(
                        tag,
                        "[WallpaperTransition] sceneUI==null after setIsTransitioning(true) traceId=$traceId — " +
                            "playTransitionAnimation 与 onComplete 不会执行，可能导致 transitioning 悬挂且无 loadScene；请查 UI 初始化时机"
                    )
                    throw IllegalStateException("sceneUI is null, traceId=$traceId")
                }
                // onComplete is the only path that clears the transitioning flag and loads the
                // scene once the fade succeeds (TransitionToNextSceneJob; a failed load is
                // cleaned up there and falls back to the current scene).
                sceneUIComponent?.playTransitionAnimation(
                    onComplete = {
                        ModuleSharedComponents.logger.i(tag, "transitionToNextScene: 黑屏完成，准备切换场景: scene=$currentScene -> nextScene=$nextScene")
                        scope.launch {
                            // Runs later in scope, after this function has returned. Exceptions
                            // thrown in this job are not caught by the surrounding try.
                            TransitionToNextSceneJob(this@SceneTransitionHandler, nextScene, currentScene).run()
                        }
                    }
                )
            } catch (e: Exception) {
                val traceId = dataSource.sceneStateManager.currentTransitionTraceId
                ModuleSharedComponents.logger.e(
                    tag,
                    "[WallpaperTransition] fade_in_outer_exception traceId=$traceId -> " +
                        "cleanup + setIsTransitioning(false) + loadScene fallback",
                    e
                )
                // UI cleanup errors are logged but do not stop the recovery. The flag is cleared,
                // the scene is loaded directly, and the UI is told the load is committed, in that
                // order.
                try {
                    director.sceneUI?.cleanupTransitionAfterCancelled()
                } catch (cleanup: Throwable) {
                    ModuleSharedComponents.logger.e(tag, "transitionToNextScene: 转场 UI 清理失败", cleanup)
                }
                dataSource.sceneStateManager.setIsTransitioning(false)
                ModuleSharedComponents.logger.e(tag, "transitionToNextScene: 转场黑屏淡入失败", e)
                ModuleSharedComponents.logger.i(tag, "transitionToNextScene: 淡入失败，直接 loadScene scene=$nextScene")
                val roleId = director.currentState.roleId
                loadScene(nextScene, roleId)
                director.sceneUI?.onTransitionSceneLoadCommitted()
            }
        } else {
            // Non-animated path: loads the resolved scene for the current role without touching
            // the transition flag.
            val roleId = director.currentState.roleId
            loadScene(nextScene, roleId)
        }
    }
}
