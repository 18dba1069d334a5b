/*
 * Handles left and right swipes on the wallpaper by appending a side video to the playlist and
 * switching playback to it. handleSwipeAction acts as a gate: it drops the swipe unless the loaded
 * scene is BASE, the item at index 0 is current, and the recovery deadline has passed. Only then
 * does loadSwipeVideo run. It takes a left/right path pair from the repository, builds a keyed
 * VideoItem and checks the scene again. It then writes the new list and index through updateState
 * before dispatching VideoListUpdated. The recovery deadline sits in the companion object, so
 * every SwipeHandler in the process shares it. Errors other than cancellation are logged and
 * dispatched as ErrorOccurred.
 */
package com.misadex.ipspace.wallpaper.native_.logic.handlers

import android.os.SystemClock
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
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

/**
 * 左右滑动处理器
 * 负责处理用户的左右滑动手势
 */
class SwipeHandler(
    private val director: INativeEngineDirector,
    private val dataSource: INativeEngineDataSource,
    private val scope: CoroutineScope,
    private val updateState: suspend (NativeEngineState.() -> NativeEngineState) -> Unit,
    private val runtime: WallpaperRuntimeKind
) {
    companion object {
        private const val BASE_TAG = "wp_SwipeHandler"
        /**
         * Length of the period after markSwipeToBaseRecovery during which incoming swipes are
         * dropped.
         */
        private const val SWIPE_TO_BASE_RECOVERY_WINDOW_MS = 600L

        /**
         * Volatile so a deadline written from one thread is seen by handlers on other threads; the
         * initial 0 lies in the past of elapsedRealtime, so nothing is blocked until the first
         * mark.
         */
        @Volatile
        private var swipeToBaseRecoveryUntilMs: Long = 0L

        internal fun markSwipeToBaseRecovery() {
            // Uses the monotonic boot clock, so wall-clock changes cannot stretch or cut the
            // window; marking at 10000 ms blocks swipes until 10600 ms.
            swipeToBaseRecoveryUntilMs = SystemClock.elapsedRealtime() + SWIPE_TO_BASE_RECOVERY_WINDOW_MS
        }
    }

    private val tag = WallpaperLogTag.withRuntime(BASE_TAG, runtime)

    /**
     * The literal "left" or "right" is matched again in loadSwipeVideo; any other string would
     * select no video.
     */
    suspend fun handleLeftSwipeAction() = handleSwipeAction("left")

    suspend fun handleRightSwipeAction() = handleSwipeAction("right")

    /**
     * 处理滑动动作（左右共用）
     */
    private suspend fun handleSwipeAction(swipeType: String) {
        ModuleSharedComponents.logger.i(tag, "handleSwipeAction: swipeType=$swipeType")

        try {
            // A single state snapshot feeds all checks below; isSwipeAction is only logged, never
            // used to reject a swipe.
            val currentState = director.currentState
            val sceneStateManager = dataSource.sceneStateManager
            val currentSceneType = sceneStateManager.currentLoadedSceneType
            val currentIndex = currentState.videoState.currentIndex
            val isSwipeAction = currentState.videoState.isSwipeAction

            // 检查：
            // 1. 当前场景必须已加载且为 BASE
            // 2. 必须在播放主视频（currentIndex == 0）
            // 3. 滑场景刚结束、正在恢复主视频期间不处理滑动
            ModuleSharedComponents.logger.i(tag, "handleSwipeAction: 检查条件 currentSceneType=$currentSceneType, currentIndex=$currentIndex, isSwipeAction=$isSwipeAction")

            if (currentSceneType == null) {
                ModuleSharedComponents.logger.w(tag, "handleSwipeAction: 当前场景未加载完成，忽略滑动事件")
                return
            }

            if (currentSceneType != SceneType.BASE) {
                ModuleSharedComponents.logger.w(tag, "handleSwipeAction: 只能在BASE场景触发左右滑，当前场景=$currentSceneType")
                return
            }

            if (currentIndex != 0) {
                ModuleSharedComponents.logger.w(tag, "handleSwipeAction: 只能在播放主视频时触发左右滑，当前索引=$currentIndex")
                return
            }

            // Strict comparison: with a deadline of 10600, a swipe at 10599 is dropped and one at
            // 10600 proceeds.
            if (SystemClock.elapsedRealtime() < swipeToBaseRecoveryUntilMs) {
                ModuleSharedComponents.logger.w(tag, "handleSwipeAction: 滑场景刚结束正在恢复主视频，忽略滑动")
                return
            }

            loadSwipeVideo(swipeType)

        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation propagates instead of being reported as an
            // ErrorOccurred.
            throw e
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(tag, "handleSwipeAction failed", e)
            director.dispatch(NativeEngineAction.ErrorOccurred("$swipeType swipe action failed: ${e.message}", e))
        }
    }

    /**
     * 加载左右滑动视频
     *
     * 流程：
     *   1. 通过 Repository 根据当前播放的主视频文件选择左右滑动视频
     *   2. 拼入当前视频列表末尾并更新状态
     *   3. dispatch(VideoListUpdated) 触发滑动动画
     */
    private suspend fun loadSwipeVideo(swipeType: String) {
        try {
            ModuleSharedComponents.logger.i(tag, "loadSwipeVideo: 加载 $swipeType 滑视频")

            // A missing repository ends the swipe with only a log entry; no error action is
            // dispatched.
            val repository = dataSource.repository ?: run {
                ModuleSharedComponents.logger.e(tag, "loadSwipeVideo: Repository为空")
                return
            }

            // 根据当前播放的主视频获取左右滑动视频
            val currentState = director.currentState
            // The main video is taken to be the first item without an idle config; if there is
            // none, the path is null and the repository receives null.
            val currentMainVideo = currentState.videoState.videoList.firstOrNull { it.idleVideoConfig == null }
            val currentMainVideoPath = currentMainVideo?.filePath

            // The file name is used only in the log line below.
            val currentMainVideoFileName = currentMainVideoPath?.substringAfterLast('/')
            // Read only for logging; a repository of another type yields null here.
            val lastSelectedSceneGroup = (repository as? NativeEngineRepository)?.lastSelectedSceneGroup

            ModuleSharedComponents.logger.i(tag, "loadSwipeVideo: playingMain=$currentMainVideoFileName, lastSelectedSceneGroup=$lastSelectedSceneGroup")

            // 传递当前播放的主视频路径
            val swipeVideos = repository.loadSwipeVideos(director.currentState.roleId, null, currentMainVideoPath)
            val leftPath = swipeVideos?.first
            val rightPath = swipeVideos?.second

            ModuleSharedComponents.logger.i(tag, "loadSwipeVideo: 可用左右滑视频 left=$leftPath, right=$rightPath")

            // The pair's first element serves left swipes and its second serves right swipes; a
            // null pair gives null for both.
            val selectedPath = when (swipeType) {
                "left" -> leftPath
                "right" -> rightPath
                else -> null
            }

            if (selectedPath == null) {
                ModuleSharedComponents.logger.w(tag, "loadSwipeVideo: 没有可用的 $swipeType 滑视频")
                return
            }

            // The key is fetched before the file check, so a missing file is reported only after a
            // successful key lookup.
            val decryptKey = repository.getVideoKey(director.currentState.roleId)
                ?: run {
                    ModuleSharedComponents.logger.e(tag, "loadSwipeVideo: 获取视频密钥失败")
                    return
                }

            // 文件存在性校验：跳过不存在的视频
            if (!SceneResourceChecker.checkVideoFileExists(selectedPath)) {
                ModuleSharedComponents.logger.e(tag, "loadSwipeVideo: 视频文件不存在 path=$selectedPath")
                return
            }

            val swipeVideoItem = VideoItem(
                filePath = selectedPath,
                key = decryptKey.key,
                iv = decryptKey.iv,
                sceneType = SceneType.BASE
            )

            ModuleSharedComponents.logger.i(tag, "loadSwipeVideo: $swipeType 滑视频已加载 path=$selectedPath")

            // 验证：确保场景没有变化
            val latestSceneType = dataSource.sceneStateManager.currentLoadedSceneType
            if (latestSceneType != SceneType.BASE) {
                ModuleSharedComponents.logger.w(tag, "loadSwipeVideo: 场景已变化，取消${swipeType}滑视频加载 latestSceneType=$latestSceneType")
                return
            }

            // 拼入视频列表末尾
            val currentList = director.currentState.videoState.videoList
            val newList = currentList + swipeVideoItem

            // swipeVideoIndex 为滑视频在列表中的索引（基础视频列表大小）
            val swipeVideoIndex = currentList.size
            ModuleSharedComponents.logger.i(tag, "loadSwipeVideo: 基础视频列表大小=${currentList.size}, 左右滑视频索引=$swipeVideoIndex")

            // 切到滑视频并标记为滑动动作，然后 dispatch
            updateState {
                copy(
                    videoState = videoState.copy(
                        videoList = newList,
                        currentIndex = swipeVideoIndex,
                        isSwipeAction = true,
                        videoListChangeType = VideoListChangeType.BASE_TO_SWIPE
                    ),
                    playbackState = playbackState.copy(isPlaying = false)
                )
            }
            director.dispatch(NativeEngineAction.VideoListUpdated(newList))

            ModuleSharedComponents.logger.i(tag, "loadSwipeVideo: $swipeType 滑视频加载成功")

        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Exceptions other than cancellation are caught here, so they never reach the catch in handleSwipeAction.
            ModuleSharedComponents.logger.e(tag, "loadSwipeVideo failed", e)
            // Because failures are dispatched here, the outer handler's catch sees only errors
            // raised before this method runs.
            director.dispatch(NativeEngineAction.ErrorOccurred("Load swipe video failed: ${e.message}", e))
        }
    }
}
