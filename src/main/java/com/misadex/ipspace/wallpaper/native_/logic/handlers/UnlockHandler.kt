/*
 * Reacts to an unlock event by checking the engine state and, when the checks pass, appending an
 * unlock video to the base playlist and making it the current item. handleUnlockAction reads
 * director.currentState and the scene manager, then calls loadUnlockVideo. loadUnlockVideo gets
 * the path and decryption key from the repository, writes the new list and index through
 * updateState, and then dispatches VideoListUpdated. Failures in either method are logged and
 * dispatched as ErrorOccurred rather than thrown.
 */
package com.misadex.ipspace.wallpaper.native_.logic.handlers

import com.misadex.ipspace.wallpaper.log.WallpaperLogTag
import com.misadex.ipspace.wallpaper.log.WallpaperRuntimeKind
import com.misadex.ipspace.wallpaper.native_.data.INativeEngineDataSource
import com.misadex.ipspace.wallpaper.native_.data.NativeEngineState
import com.misadex.ipspace.wallpaper.native_.data.SceneType
import com.misadex.ipspace.wallpaper.native_.data.VideoItem
import com.misadex.ipspace.wallpaper.native_.data.VideoListChangeType
import com.misadex.ipspace.wallpaper.native_.data.repository.NativeEngineRepository
import com.misadex.ipspace.wallpaper.native_.logic.INativeEngineDirector
import com.misadex.ipspace.wallpaper.native_.logic.NativeEngineAction
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.core.util.ContextUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 解锁处理器
 * 
 * 职责：
 * - 处理解锁交互（开屏除外）
 * - 按切页条件判断是否切页
 * - 维护 loadUnlockVideo（仅设置视频列表，不操作渲染器）
 * 
 * 切页条件：
 * 1. 当前必须是BASE场景（开屏播放中不打断）
 * 2. 当前必须播放的是主待机视频
 * 3. 不在左右滑视频播放期间
 * 4. 不在解锁视频播放冷却期内
 */
class UnlockHandler(
    private val director: INativeEngineDirector,
    private val dataSource: INativeEngineDataSource,
    private val scope: CoroutineScope,
    private val updateState: suspend (updater: (NativeEngineState) -> NativeEngineState) -> Unit,
    private val runtime: WallpaperRuntimeKind
) {
    /** 按当前运行时输出的日志标签。 */
    private val tag: String = WallpaperLogTag.withRuntime(BASE_TAG, runtime)

    /** 把解锁视频插入基础视频队列末尾，并把当前播放切到该视频。 */
    private suspend fun loadUnlockVideo() {
        try {
            ModuleSharedComponents.logger.i(tag, "loadUnlockVideo: 加载解锁视频")
            
            // The repository may be absent, so loading is skipped with an error log and the state
            // is left untouched.
            val repository = dataSource.repository
            if (repository == null) {
                ModuleSharedComponents.logger.e(tag, "loadUnlockVideo: Repository为空")
                return
            }

            val currentVideos = director.currentState.videoState.videoList
            // The first item without an idle config counts as the main standby video, and its path
            // lets the repository pick a matching unlock video; an empty list passes null.
            val playingMainArrowVideoItem = currentVideos.firstOrNull { it.idleVideoConfig == null }
            val playingMainArrowVideoPath = playingMainArrowVideoItem?.filePath
            ModuleSharedComponents.logger.i(tag, "loadUnlockVideo: playingMain=${playingMainArrowVideoPath?.substringAfterLast('/')}")
            
            val unlockVideoPath = repository.loadUnlockVideo(roleId = director.currentState.roleId, playingMainVideoPath = playingMainArrowVideoPath)
            
            if (unlockVideoPath == null) {
                ModuleSharedComponents.logger.w(tag, "loadUnlockVideo: 没有可用的解锁视频")
                return
            }
            ModuleSharedComponents.logger.i(tag, "loadUnlockVideo: 可用解锁视频 path=$unlockVideoPath")
            
            // Key and iv come per role and are copied into the VideoItem so the unlock clip can be
            // decrypted like the base videos.
            val videoKey = repository.getVideoKey(director.currentState.roleId)
            if (videoKey == null) {
                ModuleSharedComponents.logger.e(tag, "loadUnlockVideo: 获取视频密钥失败")
                return
            }
            
            // The file is checked before the state changes, so a missing file never leaves an
            // index pointing at an unplayable item.
            if (!SceneResourceChecker.checkVideoFileExists(unlockVideoPath)) {
                ModuleSharedComponents.logger.e(tag, "loadUnlockVideo: 视频文件不存在 path=$unlockVideoPath")
                return
            }
            
            val unlockVideo = VideoItem(
                filePath = unlockVideoPath,
                key = videoKey.key,
                iv = videoKey.iv,
                sceneType = SceneType.BASE
            )
            ModuleSharedComponents.logger.i(tag, "loadUnlockVideo: 解锁视频已加载 path=$unlockVideoPath")
            
            val currentState = director.currentState
            // Only NativeEngineRepository offers a base list synced with the unlock scene; an
            // empty result or any other repository type falls back to the list already in state.
            val baseList = if (repository is NativeEngineRepository) {
                val synced = repository.loadCurrentBaseSceneVideos(director.currentState.roleId)
                if (synced.isNotEmpty()) {
                    ModuleSharedComponents.logger.i(tag, "loadUnlockVideo: 使用与解锁场景一致的基础视频列表 size=${synced.size}")
                    synced
                } else {
                    ModuleSharedComponents.logger.w(tag, "loadUnlockVideo: 获取同步基础视频列表失败，降级使用当前状态中的基础列表")
                    currentState.videoState.videoList
                }
            } else {
                currentState.videoState.videoList
            }
            // The unlock video always goes last, so its index equals the base size: a base list of
            // 3 gives a 4-item list with current index 3.
            val newVideoList = baseList + unlockVideo
            val unlockVideoIndex = baseList.size
            ModuleSharedComponents.logger.i(tag, "loadUnlockVideo: 基础视频列表大小=${baseList.size}, 解锁视频索引=$unlockVideoIndex")
            
            // The load time is stored as unlockCooldownEndTime; handleUnlockAction rejects later
            // events only while the clock is still before this value.
            val cooldownEndTime = System.currentTimeMillis()
            // Swipe mode is cleared and the base play count is reset, and BASE_TO_UNLOCK marks how
            // the list changed; all of this is written before the dispatch below.
            updateState { s ->
                s.copy(
                    videoState = s.videoState.copy(
                        videoList = newVideoList,
                        currentIndex = unlockVideoIndex,
                        isSwipeAction = false,
                        baseVideoPlayCount = 0,
                        isUnlockAction = true,
                        unlockCooldownEndTime = cooldownEndTime,
                        videoListChangeType = VideoListChangeType.BASE_TO_UNLOCK
                    )
                )
            }
            
            // Sent only after the state update, so the stored list and index already match the
            // list carried by VideoListUpdated.
            director.dispatch(
                NativeEngineAction.VideoListUpdated(newVideoList)
            )
            
            ModuleSharedComponents.logger.i(tag, "loadUnlockVideo: 解锁视频加载成功")
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(tag, "loadUnlockVideo failed", e)
            director.dispatch(NativeEngineAction.ErrorOccurred("Load unlock video failed: ${e.message}", e))
        }
    }

    /** 接收解锁事件；仅在满足切页条件时才真正执行切页。 */
    suspend fun handleUnlockAction() {
        ModuleSharedComponents.logger.i(tag, "handleUnlockAction: 处理解锁")
        
        try {
            val currentState = director.currentState
            // A null loaded scene is treated as BASE, so unlock is still allowed before any scene
            // type has been recorded.
            val currentSceneType = dataSource.sceneStateManager.currentLoadedSceneType ?: SceneType.BASE
            val currentIndex = currentState.videoState.currentIndex
            val isUnlockAction = currentState.videoState.isUnlockAction
            val cooldownEndTime = currentState.videoState.unlockCooldownEndTime
            
            ModuleSharedComponents.logger.i(tag, "handleUnlockAction: 检查条件 currentSceneType=$currentSceneType, currentIndex=$currentIndex, isUnlockAction=$isUnlockAction, cooldownEndTime=$cooldownEndTime")
            
            // Open screen is ignored at info level because it is expected, while any other
            // non-BASE scene below is logged as a warning.
            if (currentSceneType == SceneType.OPEN_SCREEN) {
                ModuleSharedComponents.logger.i(tag, "handleUnlockAction: 开屏播放中，不打断开屏，忽略解锁事件")
                return
            }
            
            if (currentSceneType != SceneType.BASE) {
                ModuleSharedComponents.logger.w(tag, "handleUnlockAction: 只能在BASE场景触发解锁，当前场景=$currentSceneType")
                return
            }
            
            // getOrNull guards against a stale or out-of-range index, and an item with an idle
            // config is not the main standby video, so either case returns without switching.
            val currentVideo = currentState.videoState.videoList.getOrNull(currentIndex)
            if (currentVideo == null || currentVideo.idleVideoConfig != null) {
                ModuleSharedComponents.logger.w(tag, "handleUnlockAction: 只能在播放主待机视频时触发解锁，当前索引=$currentIndex")
                return
            }
            
            val isSwiping = currentState.videoState.isSwipeAction
            if (isSwiping) {
                ModuleSharedComponents.logger.w(tag, "handleUnlockAction: 正在播放左右滑视频，忽略解锁事件")
                return
            }
            
            val now = System.currentTimeMillis()
            if (now < cooldownEndTime) {
                ModuleSharedComponents.logger.i(tag, "handleUnlockAction: 解锁视频冷却中，上次触发时间=$cooldownEndTime")
                return
            }
            
            // loadUnlockVideo handles its own failures and early exits without throwing, so the
            // request below still runs when no unlock video was loaded.
            loadUnlockVideo()
            
            // Launched in the handler scope without waiting for it, so the IPC call does not delay
            // the unlock handling, and its exceptions stay in the inner catch.
            scope.launch {
                try {
                    ModuleSharedComponents.logger.i(tag, "handleUnlockAction: 触发桌面壁纸曝光埋点")
                    ContextUtil.getApp().ipcClient.requestAsync(3, 8, "")
                    ModuleSharedComponents.logger.i(tag, "handleUnlockAction: 桌面壁纸曝光埋点已触发")
                } catch (e: Exception) {
                    ModuleSharedComponents.logger.e(tag, "handleUnlockAction: 触发桌面壁纸曝光埋点失败", e)
                }
            }
        } catch (e: Exception) {
            // Outer failures become an ErrorOccurred action instead of reaching the caller.
            ModuleSharedComponents.logger.e(tag, "handleUnlockAction failed", e)
            director.dispatch(NativeEngineAction.ErrorOccurred("Unlock action failed: ${e.message}", e))
        }
    }

    companion object {
        /**
         * Combined with the runtime kind in tag, so logs from different runtimes can be told
         * apart.
         */
        private const val BASE_TAG = "wp_UnlockHandler"
    }
}
