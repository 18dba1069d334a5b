/*
 * Handles the end of each loop of the base scene's main video. It counts loops in the shared
 * engine state and, once a threshold is reached, picks an idle video to switch to. Counts are read
 * from the director's current state and written back only through the updateState transformer.
 * Playback changes go out as SwitchToNextVideo actions dispatched to the director. Candidates are
 * tried in order: an unlocked idle video still under its configured selection count, then a
 * weighted pick among idle videos that pass the content check, then an equal-chance pick, and
 * finally the main video again.
 */
package com.misadex.ipspace.wallpaper.native_.logic.handlers

import com.misadex.ipspace.wallpaper.native_.data.INativeEngineDataSource
import com.misadex.ipspace.wallpaper.native_.data.NativeEngineState
import com.misadex.ipspace.wallpaper.native_.data.VideoItem
import com.misadex.ipspace.wallpaper.native_.data.repository.NativeEngineRepository
import com.misadex.ipspace.wallpaper.native_.data.repository.SelectNHelper
import com.misadex.ipspace.wallpaper.native_.logic.INativeEngineDirector
import com.misadex.ipspace.wallpaper.native_.logic.NativeEngineAction
import com.misadex.modulecomponent.ModuleSharedComponents
import kotlin.random.Random

/**
 * updateState receives a function from the old state to the new one, so each write below copies
 * only videoState.baseVideoPlayCount and leaves the rest of the state as it was.
 */
internal class SceneTransitionHandler(
    private val director: INativeEngineDirector,
    private val dataSource: INativeEngineDataSource,
    private val updateState: suspend ((NativeEngineState) -> NativeEngineState) -> Unit,
    private val tag: String
) {

    // ==================== 基础场景：视频循环播放 ====================

    /** 基础场景视频播放结束回调。
     *  每次循环：计数+1，达到阈值则切到待机视频。*/
    private suspend fun handleBaseVideoRepeat(index: Int, videoList: List<VideoItem>) {
        // A negative index means no main video was resolved from the list, so there is nothing to
        // count.
        val mainIndex = resolveBaseMainVideoIndex(videoList)
        if (mainIndex < 0) {
            ModuleSharedComponents.logger.w(tag, "handleBaseVideoRepeat: 无可用主视频，忽略")
            return
        }
        // Only loops of the main video advance the counter; a repeat event for any other index
        // leaves the state untouched.
        if (index != mainIndex) {
            ModuleSharedComponents.logger.w(tag, "handleBaseVideoRepeat: 非基础视频循环，忽略 index=$index, mainIndex=$mainIndex")
            return
        }
        // The count is read from the director's current state but written through updateState, so
        // both must refer to the same engine state.
        val currentVideoState = director.currentState.videoState
        val currentCount = currentVideoState.baseVideoPlayCount
        val threshold = currentVideoState.baseVideoTriggerThreshold
        val newCount = currentCount + 1
        ModuleSharedComponents.logger.i(tag, "handleBaseVideoRepeat: 基础视频循环播放，当前计数=$currentCount, 新计数=$newCount, 阈值=$threshold")

        // Example: count 2 and threshold 3 give newCount 3, which reaches the threshold, so the
        // count resets and selection starts. With count 1, newCount 2 is stored and the loop
        // continues.
        if (newCount >= threshold) {
            ModuleSharedComponents.logger.i(tag, "handleBaseVideoRepeat: 基础视频播放次数已达到阈值($newCount >= $threshold)，停止循环并切换到待机视频")
            // The counter is reset before any selection, so every exit below starts the next cycle
            // from zero.
            updateState { it.copy(videoState = it.videoState.copy(baseVideoPlayCount = 0)) }
        } else {
            ModuleSharedComponents.logger.i(tag, "handleBaseVideoRepeat: 基础视频播放次数未达到阈值($newCount < $threshold)，继续循环播放")
            updateState { it.copy(videoState = it.videoState.copy(baseVideoPlayCount = newCount)) }
            return
        }

        // With zero or one entry there is no idle alternative, so the main video is dispatched
        // again.
        if (videoList.size <= 1) {
            ModuleSharedComponents.logger.i(tag, "handleBaseVideoRepeat: 只有一个视频，继续播放基础视频")
            updateState { it.copy(videoState = it.videoState.copy(baseVideoPlayCount = 0)) }
            director.dispatch(NativeEngineAction.SwitchToNextVideo(mainIndex))
            return
        }

        // 优先选择刚解锁且被选次数未达到配置次数的待机视频
        var firstSelectIndex = -1
        // If the repository is not a NativeEngineRepository, this whole step is skipped and
        // firstSelectIndex stays -1.
        val repository = dataSource.repository as? NativeEngineRepository
        if (repository != null) {
            val selectNHelper = repository.selectNHelper
            // A configured count of zero or less turns off the unlocked-first preference.
            if (selectNHelper != null && selectNHelper.selectFirstConfigCnt > 0) {
                val idleVideos = baseIdleVideos(videoList)
                val unlockedMap = LinkedHashMap<SelectNHelper.WallpaperUnlockedInfo, VideoItem>()
                for (item in idleVideos) {
                    val idleVideoConfig = item.idleVideoConfig
                    // Only idle videos with a positive contentID are looked up as unlocked.
                    if (idleVideoConfig != null && idleVideoConfig.contentID > 0) {
                        val unlockedInfo = repository.isVideoCurUnlocked(idleVideoConfig.contentID, item.filePath)
                        if (unlockedInfo != null) {
                            val unlockBean = selectNHelper.getWallpaperUnlockBean(unlockedInfo.limitId)
                            // A video qualifies only while its bean's selectedCount is below the
                            // configured count. Each bean maps to the last idle video that
                            // produced it.
                            if (unlockBean != null && unlockBean.selectedCount < selectNHelper.selectFirstConfigCnt) {
                                unlockedMap[unlockBean] = item
                            }
                        }
                    }
                }
                if (unlockedMap.isNotEmpty()) {
                    // The entry with the highest limitId wins. For example, limitIds 4 and 7 give
                    // the video keyed by 7.
                    val sortedEntries = unlockedMap.entries.sortedByDescending { it.key.limitId }
                    val key = sortedEntries.first().key
                    val value = sortedEntries.first().value
                    ModuleSharedComponents.logger.i(
                        tag,
                        "handleBaseVideoRepeat: 找到刚解锁的待机视频 contentID=${value.idleVideoConfig?.contentID}, limitId=${key.limitId}, selectedCount=${key.selectedCount}"
                    )
                    // The chosen item is mapped back to its list index by filePath; this yields -1
                    // if no path matches.
                    firstSelectIndex = videoList.indexOfFirst { it.filePath == value.filePath }
                    // The selection is counted and stored now, before the availability filter
                    // below, so it counts even if this video is not played.
                    key.selectedCount = key.selectedCount + 1
                    selectNHelper.updateWallpaperUnlockedBean(key)
                    if (firstSelectIndex >= 0 && !isBaseMainVideoIndex(videoList, firstSelectIndex)) {
                        // An idle video without a weight counts as 100.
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
            // Videos with no positive contentID, no NativeEngineRepository or no
            // contentLimitHelper are kept. Only those that fail checkContent are dropped.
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

        if (availableIdleVideos.isEmpty()) {
            ModuleSharedComponents.logger.w(tag, "handleBaseVideoRepeat: 没有可用的待机视频（所有待机视频都未解锁），继续播放主视频")
            updateState { it.copy(videoState = it.videoState.copy(baseVideoPlayCount = 0)) }
            director.dispatch(NativeEngineAction.SwitchToNextVideo(mainIndex))
            return
        }

        // Example: available weights 30 and null sum to 130. A total of zero or less skips
        // weighting and goes to the equal-chance pick.
        val totalWeight = availableIdleVideos.sumOf { it.idleVideoConfig?.weight ?: 100 }
        if (totalWeight > 0) {
            if (firstSelectIndex >= 0 && !isBaseMainVideoIndex(videoList, firstSelectIndex)) {
                val firstSelectItem = videoList[firstSelectIndex]
                val isAvailable = availableIdleVideos.any { it.filePath == firstSelectItem.filePath }
                // The preferred video is played only if it also passed the content filter;
                // otherwise a weighted pick replaces it.
                if (isAvailable) {
                    ModuleSharedComponents.logger.i(tag, "handleBaseVideoRepeat: 选择刚解锁的待机视频 index=$firstSelectIndex")
                    updateState { it.copy(videoState = it.videoState.copy(baseVideoPlayCount = 0)) }
                    director.dispatch(NativeEngineAction.SwitchToNextVideo(firstSelectIndex, false))
                    return
                }
                ModuleSharedComponents.logger.w(tag, "handleBaseVideoRepeat: 刚解锁的待机视频不在可用列表中，使用权重随机选择")
                val selectedIndex = selectIdleVideoByWeight(availableIdleVideos, videoList, totalWeight)
                if (selectedIndex >= 0 && !isBaseMainVideoIndex(videoList, selectedIndex)) {
                    updateState { it.copy(videoState = it.videoState.copy(baseVideoPlayCount = 0)) }
                    director.dispatch(NativeEngineAction.SwitchToNextVideo(selectedIndex, false))
                    return
                }
            } else {
                val selectedIndex = selectIdleVideoByWeight(availableIdleVideos, videoList, totalWeight)
                if (selectedIndex >= 0 && !isBaseMainVideoIndex(videoList, selectedIndex)) {
                    // These indices only feed the log line.
                    val availableIndices = availableIdleVideos.map { idle ->
                        videoList.indexOfFirst { it.filePath == idle.filePath }
                    }
                    ModuleSharedComponents.logger.i(tag, "handleBaseVideoRepeat: 权重随机选择待机视频 index=$selectedIndex, 可用待机视频索引=$availableIndices")
                    updateState { it.copy(videoState = it.videoState.copy(baseVideoPlayCount = 0)) }
                    director.dispatch(NativeEngineAction.SwitchToNextVideo(selectedIndex, false))
                    return
                }
            }
            // When the total weight is positive, the equal-chance fallback below is not reached.
            return
        }

        // 权重总和无效时，从可用待机视频中等概率随机选择
        val candidateIndices = availableIdleVideos.mapNotNull { idle ->
            videoList.indexOfFirst { it.filePath == idle.filePath }
                .takeIf { it >= 0 && !isBaseMainVideoIndex(videoList, it) }
        }
        // Candidates are available idle videos found in the list by filePath, excluding any index
        // that resolves to the main video.
        if (candidateIndices.isNotEmpty()) {
            // Each candidate index has the same chance of being chosen.
            val selectedIndex = candidateIndices.random(Random)
            ModuleSharedComponents.logger.i(tag, "handleBaseVideoRepeat: 随机选择待机视频 index=$selectedIndex, 可用待机视频索引=$candidateIndices")
            updateState { it.copy(videoState = it.videoState.copy(baseVideoPlayCount = 0)) }
            director.dispatch(NativeEngineAction.SwitchToNextVideo(selectedIndex, false))
            return
        }
        // Reached when no available idle video maps to a usable index, so the main video is
        // dispatched again with the count reset.
        ModuleSharedComponents.logger.w(tag, "handleBaseVideoRepeat: 无法找到待机视频索引，继续播放主视频")
        updateState { it.copy(videoState = it.videoState.copy(baseVideoPlayCount = 0)) }
        director.dispatch(NativeEngineAction.SwitchToNextVideo(mainIndex))
    }

}
