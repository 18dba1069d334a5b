/*
 * Responds to a back-to-desktop event by switching playback, when conditions allow, to a
 * back-to-desktop video. handleBackDesktopAction is the entry point: it reads the director's
 * current state and the scene state manager. It drops the event when a back-desktop action is
 * already active, when the scene is not BASE, or when the current index is not 0, and it
 * dispatches FirstEnterStart instead when first-enter has been neither triggered nor completed.
 * Otherwise loadBackDesktopVideo resolves the video path, key and file, points currentIndex at
 * that video (reusing or appending it), sets isBackDesktopAction and then dispatches
 * VideoListUpdated. Failures in either method are logged and dispatched as ErrorOccurred rather
 * than thrown.
 */
package com.misadex.ipspace.wallpaper.native_.logic.handlers

import com.misadex.ipspace.wallpaper.log.WallpaperLogTag
import com.misadex.ipspace.wallpaper.log.WallpaperRuntimeKind
import com.misadex.ipspace.wallpaper.native_.data.INativeEngineDataSource
import com.misadex.ipspace.wallpaper.native_.data.NativeEngineState
import com.misadex.ipspace.wallpaper.native_.data.SceneType
import com.misadex.ipspace.wallpaper.native_.data.VideoItem
import com.misadex.ipspace.wallpaper.native_.data.VideoListChangeType
import com.misadex.ipspace.wallpaper.native_.logic.INativeEngineDirector
import com.misadex.ipspace.wallpaper.native_.logic.NativeEngineAction
import com.misadex.modulecomponent.ModuleSharedComponents
import kotlinx.coroutines.CoroutineScope

/**
 * 回到桌面处理器 - 处理回到桌面事件
 *
 * ## 职责
 * 基础场景下且首次入住已触发或已完成、当前播放基础场景主视频时，切换到回到桌面视频；
 * 其他场景不打断；首次入住未触发且未完成时先触发首次入住流程。
 *
 * @param director 统一总导器接口，用于读取状态和分发动作
 * @param dataSource 统一数据源接口，用于访问数据仓库和场景状态管理器
 * @param scope 协程作用域
 * @param updateState 状态更新回调
 * @param runtime 运行时类型，用于日志 tag 区分
 */
class BackDesktopHandler(
    private val director: INativeEngineDirector,
    private val dataSource: INativeEngineDataSource,
    private val scope: CoroutineScope,
    private val updateState: suspend (NativeEngineState.() -> NativeEngineState) -> Unit,
    private val runtime: WallpaperRuntimeKind,
) {
    /**
     * Combines the base tag with the runtime kind so log lines from different runtimes can be told
     * apart.
     */
    private val tag: String = WallpaperLogTag.withRuntime(BASE_TAG, runtime)

    companion object {
        private const val BASE_TAG = "wp_BackDesktopHandler"

        /** 基础场景主视频固定索引 */
        private const val BASE_MAIN_VIDEO_INDEX = 0
    }

    /**
     * 加载回到桌面视频并切换播放
     *
     * ## 处理流程
     * 1. 以列表中首个不带待机配置的视频路径作为当前主视频，向仓库请求回到桌面视频路径
     * 2. 获取视频密钥，并验证文件存在性
     * 3. 视频已在列表中则直接切换索引，否则追加到列表末尾后切换
     */
    private suspend fun loadBackDesktopVideo() {
        try {
            ModuleSharedComponents.logger.i(tag, "loadBackDesktopVideo: 加载回到桌面视频")

            // A missing repository ends the load silently, with only a log and no ErrorOccurred
            // dispatch.
            val repository = dataSource.repository ?: run {
                ModuleSharedComponents.logger.e(tag, "loadBackDesktopVideo: Repository为空")
                return
            }

            // 列表中首个不带待机配置的视频即当前主视频
            val playingMain: String? = director.currentState.videoState.videoList
                .firstOrNull { it.idleVideoConfig == null }
                ?.filePath
            // Only the file name is logged; for example, a path ending in /main.mp4 logs as
            // main.mp4. playingMain is null when the list is empty or every item has an idle
            // config.
            ModuleSharedComponents.logger.i(tag, "loadBackDesktopVideo: playingMain=${playingMain?.substringAfterLast('/')}")

            val roleId = director.currentState.roleId
            // The result depends on the role id and on the main video found above, which may be
            // null.
            val backDesktopVideoPath = repository.loadBackDesktopVideo(
                roleId,
                null,
                playingMain
            )
            // 没有可用的回到桌面视频时直接跳过
            if (backDesktopVideoPath == null) {
                ModuleSharedComponents.logger.w(tag, "loadBackDesktopVideo: 没有可用的回到桌面视频")
                return
            }

            ModuleSharedComponents.logger.i(tag, "loadBackDesktopVideo: 可用回到桌面视频 path=$backDesktopVideoPath")

            // Reads roleId from the director state again rather than reusing the roleId value
            // above.
            val videoKeyDetails = repository.getVideoKey(director.currentState.roleId) ?: run {
                ModuleSharedComponents.logger.e(tag, "loadBackDesktopVideo: 获取视频密钥失败")
                return
            }

            // 验证视频文件存在性
            if (!SceneResourceChecker.checkVideoFileExists(backDesktopVideoPath)) {
                // A missing file ends the load quietly, so the list and index stay as they were.
                ModuleSharedComponents.logger.e(tag, "loadBackDesktopVideo: 视频文件不存在 path=$backDesktopVideoPath")
                return
            }

            // 回到桌面视频归入基础场景
            val backDesktopVideo = VideoItem(
                filePath = backDesktopVideoPath,
                key = videoKeyDetails.key,
                iv = videoKeyDetails.iv,
                sceneType = SceneType.BASE
            )

            ModuleSharedComponents.logger.i(tag, "loadBackDesktopVideo: 回到桌面视频已加载 path=$backDesktopVideoPath")

            // State is re-read after the suspending repository calls, so the checks and the list
            // below reflect any change made while those calls ran.
            val currentState = director.currentState

            // 检查是否已经在回到桌面动作中
            if (currentState.videoState.isBackDesktopAction) {
                // This re-check covers an action that became active after
                // handleBackDesktopAction's own check but before this point.
                ModuleSharedComponents.logger.w(tag, "loadBackDesktopVideo: 当前已在回到桌面动作中，跳过重复追加视频")
                return
            }

            // 获取最新的视频列表（作为结构变化的基础）
            val latestVideoList = currentState.videoState.videoList

            // 复用已存在的回到桌面视频，避免重复追加
            val existingIndex = latestVideoList.indexOfFirst { it.filePath == backDesktopVideoPath }
            // Reuses a matching entry by path; for example, a list of [main, a, back] gives index
            // 2 and the list itself is unchanged, hence change type NONE.
            if (existingIndex >= 0) {
                ModuleSharedComponents.logger.i(
                    tag,
                    "loadBackDesktopVideo: 回到桌面视频已在列表中 index=$existingIndex，直接切换 path=$backDesktopVideoPath"
                )
                // 切到已存在的 index，并标记 isBackDesktopAction
                updateState {
                    // Resets baseVideoPlayCount and sets isPlaying to false so playback restarts
                    // on the switched index; isBackDesktopAction then blocks further events until
                    // something clears it.
                    copy(
                        videoState = videoState.copy(
                            videoList = latestVideoList,
                            currentIndex = existingIndex,
                            baseVideoPlayCount = 0,
                            isBackDesktopAction = true,
                            videoListChangeType = VideoListChangeType.NONE
                        ),
                        playbackState = playbackState.copy(isPlaying = false)
                    )
                }
                // 分发视频列表更新
                director.dispatch(NativeEngineAction.VideoListUpdated(latestVideoList))

                // Returns so the append path below never adds a second copy of the same path.
                ModuleSharedComponents.logger.i(tag, "loadBackDesktopVideo: 回到桌面视频切换成功")
                return
            }

            // 追加回到桌面视频到列表（完整列表，不是单个视频）
            val updatedVideoList = latestVideoList + backDesktopVideo
            // 回到桌面视频索引指向新追加的视频（最后一个位置）
            val backDesktopIndex = latestVideoList.size

            // The new index equals the old size; for example, a list of 2 videos puts the
            // back-desktop video at index 2 in a list of 3.
            ModuleSharedComponents.logger.i(tag, "loadBackDesktopVideo: 基础视频列表大小=${latestVideoList.size}, 回到桌面视频索引=${backDesktopIndex}")

            // 更新列表、切换索引并标记回到桌面动作
            updateState {
                // BASE_TO_BACK_DESKTOP marks a structural append, unlike the NONE used when an
                // existing entry is reused.
                copy(
                    videoState = videoState.copy(
                        videoList = updatedVideoList,
                        currentIndex = backDesktopIndex,
                        baseVideoPlayCount = 0,
                        isBackDesktopAction = true,
                        videoListChangeType = VideoListChangeType.BASE_TO_BACK_DESKTOP
                    ),
                    playbackState = playbackState.copy(isPlaying = false)
                )
            }

            // 分发视频列表更新
            director.dispatch(NativeEngineAction.VideoListUpdated(updatedVideoList))

            ModuleSharedComponents.logger.i(tag, "loadBackDesktopVideo: 回到桌面视频加载成功")

        } catch (e: Exception) {
            // Any exception in the load is reported to the director as ErrorOccurred instead of
            // being propagated to the caller.
            ModuleSharedComponents.logger.e(tag, "loadBackDesktopVideo failed", e)
            director.dispatch(NativeEngineAction.ErrorOccurred("Load back desktop video failed: ${e.message}", e))
        }
    }
    
    /**
     * 处理回到桌面动作
     *
     * ## 处理流程
     * 1. 检查幂等性（已在动作中则忽略）
     * 2. 检查场景类型（非 Base 场景不打断）
     * 3. 首次入住未触发且未完成时，先触发首次入住
     * 4. 当前不是基础场景主视频时忽略，否则加载回到桌面视频
     */
    suspend fun handleBackDesktopAction() {
        // Guards run in a fixed order: idempotence, then scene type, then first-enter, then
        // main-video index; only when all pass does the video load run.
        ModuleSharedComponents.logger.i(tag, "handleBackDesktopAction: 处理回到桌面")
        try {
            val currentState = director.currentState
            // A null loaded scene type is treated as BASE, so the event is not ignored just
            // because no scene type has been recorded.
            val currentSceneType = dataSource.sceneStateManager.currentLoadedSceneType ?: SceneType.BASE
            val currentIndex = currentState.videoState.currentIndex
            val isBackDesktopAction = currentState.videoState.isBackDesktopAction

            ModuleSharedComponents.logger.i(tag, "handleBackDesktopAction: 检查条件 currentSceneType=$currentSceneType, currentIndex=$currentIndex, isBackDesktopAction=$isBackDesktopAction")

            // ✅ 幂等性检查：避免重复处理回到桌面事件
            if (isBackDesktopAction) {
                // A repeated event while the action is active does nothing.
                ModuleSharedComponents.logger.w(tag, "handleBackDesktopAction: 当前已在回到桌面动作中，忽略重复回到桌面事件")
                return
            }

            // ✅ 其他场景继续播放，不打断
            if (currentSceneType != SceneType.BASE) {
                // Non-base scenes keep playing; the event is dropped rather than queued.
                ModuleSharedComponents.logger.i(tag, "handleBackDesktopAction: 当前在${currentSceneType}场景，继续播放，不被打断")
                return
            }

            // The scene state manager also holds the first-enter flags read below.
            val firstEnterCoordinator = dataSource.sceneStateManager

            // ✅ 首次入住未完成且未触发时：先触发首次入住流程，避免回到桌面事件直接打断首次入住
            val isFirstEnterTriggered = firstEnterCoordinator.isFirstEnterTriggered
            val isFirstEnterCompleted = firstEnterCoordinator.isFirstEnterCompleted
            // First-enter is started only when both flags are false; if it was triggered but is
            // not yet completed, the event falls through to the index check.
            if (!isFirstEnterTriggered && !isFirstEnterCompleted) {
                ModuleSharedComponents.logger.i(tag, "handleBackDesktopAction: 首次入住未触发且未完成，先触发首次入住场景，忽略回到桌面事件")
                // Dispatches FirstEnterStart and returns, so this event never loads the
                // back-desktop video.
                director.dispatch(NativeEngineAction.FirstEnterStart)
                return
            }

            // 仅在播放基础场景主视频时加载回到桌面视频
            if (currentIndex != BASE_MAIN_VIDEO_INDEX) {
                // Any index other than 0, such as an already appended back-desktop entry, ignores
                // the event.
                ModuleSharedComponents.logger.w(tag, "handleBackDesktopAction: 当前非基础场景主视频（currentIndex=$currentIndex），忽略回到桌面事件")
                return
            }
            // Reached only with BASE scene, index 0, no active action and first-enter triggered or
            // completed.
            loadBackDesktopVideo()

        } catch (e: Exception) {
            // Mirrors the load's error path: logged, then dispatched as ErrorOccurred.
            ModuleSharedComponents.logger.e(tag, "handleBackDesktopAction failed", e)
            director.dispatch(NativeEngineAction.ErrorOccurred("BackDesktop action failed: ${e.message}", e))
        }
    }

}
