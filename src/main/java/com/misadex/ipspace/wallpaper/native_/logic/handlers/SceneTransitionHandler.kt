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
import com.misadex.ipspace.wallpaper.native_.logic.router.SceneRouter
import com.misadex.modulecomponent.ModuleSharedComponents
import kotlinx.coroutines.CoroutineScope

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
    private val director: INativeEngineDirector,
    private val dataSource: INativeEngineDataSource,
    private val scope: CoroutineScope,
    private val sceneRouter: SceneRouter,
    private val updateState: suspend ((NativeEngineState) -> NativeEngineState) -> Unit,
    private val runtime: WallpaperRuntimeKind
) {
    private val tag: String = WallpaperLogTag.withRuntime(BASE_TAG, runtime)

    /**
     * 筛选出带待机配置的视频
     */
    private fun baseIdleVideos(videoList: List<VideoItem>): List<VideoItem> {
        return videoList.filter { it.idleVideoConfig != null }
    }

    /**
     * 返回桌面视频播放完成：恢复到基础场景视频列表
     */
    private suspend fun handleBackDesktopVideoCompletion() {
        ModuleSharedComponents.logger.i(tag, "handleBackDesktopVideoCompletion: 回到桌面视频播放完成，回到基础场景")
        val videoState = director.currentState.videoState
        val videoList = videoState.videoList

        if (videoList.isEmpty()) {
            // 视频列表为空，走统一切换入口
            ModuleSharedComponents.logger.w(
                tag,
                "handleBackDesktopVideoCompletion: 视频列表为空，统一通过transitionToNextScene加载基础场景"
            )
            transitionToNextScene(SceneType.BASE, SceneType.BASE, false)
            return
        }

        // BASE_TO_BACK_DESKTOP means the back-desktop video sits as the last item on top of the
        // base list, so dropping it restores the base list. For example, [main, idle1,
        // backDesktop] becomes [main, idle1].
        val appendedBackDesktop = videoState.videoListChangeType == VideoListChangeType.BASE_TO_BACK_DESKTOP
        val baseVideoList = if (appendedBackDesktop) {
            videoList.dropLast(1)
        } else {
            videoList
        }

        // This happens when the list held only the appended back-desktop video. Trimming leaves
        // nothing to play, so the base scene is loaded through the shared entry instead.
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
        // Playback restarts at index 0. The change type is BACK_DESKTOP_TO_BASE only when an item
        // was actually trimmed. Otherwise it is NONE.
        updateState { state ->
            state.copy(
                videoState = videoState.copy(
                    videoList = baseVideoList,
                    currentIndex = 0,
                    continuePlayback = true,
                    pendingScreenOnResume = false,
                    videoListChangeType = if (appendedBackDesktop) {
                        VideoListChangeType.BACK_DESKTOP_TO_BASE
                    } else {
                        VideoListChangeType.NONE
                    }
                )
            )
        }
        
        // The state is updated before the new list is dispatched.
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

        // A negative index means the list has no main video to return to.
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
        // Only idle videos lead back to the main video. Other non-main completions are ignored.
        if (idleConfig == null) {
            ModuleSharedComponents.logger.w(tag, "handleBaseSceneVideoCompletion: 当前视频不是待机视频，忽略")
            return
        }

        ModuleSharedComponents.logger.i(tag, "handleBaseSceneVideoCompletion: 待机播放完成，切换回主视频（不续播下一个待机）")
        // The idle cycle count is cleared on every return to the main video.
        updateState { state ->
            state.copy(
                videoState = state.videoState.copy(
                    continuePlayback = true,
                    idleVideoCompletedCycleCount = 0,
                    videoListChangeType = VideoListChangeType.NONE
                )
            )
        }
        // This always targets mainIndex and never the next idle video.
        director.dispatch(NativeEngineAction.SwitchToNextVideo(targetIndex = mainIndex, continuePlayback = true))
    }

    companion object {
        private const val BASE_TAG = "wp_SceneTransitionHandler"

        private val UNLOCK_COMPLETION_SCENES = setOf(
            SceneType.BASE,
            SceneType.OPEN_SCREEN
        )
    }
}
