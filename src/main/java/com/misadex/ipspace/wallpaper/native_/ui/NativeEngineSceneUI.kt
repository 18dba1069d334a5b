/*
 * Drives a libGDX Stage for a native wallpaper. It watches the director's state flow, turns each
 * state change into at most one event, and reacts by building, reusing or reshaping a VideoActor
 * playlist, showing or removing a cover image, and running a black overlay fade around scene
 * transitions. Decisions run on a MainScope coroutine scope, while all Stage and Actor work is
 * posted to the GDX thread with Gdx.app.postRunnable or awaited through runOnGdxThread, so
 * videoActor, currentPlayingIndex and the transition flags are shared across both threads. A
 * transition runs in order: playTransitionAnimation fades the overlay in and then calls
 * onComplete; the first rendered frame, a reused actor or a 650 fallback then calls
 * handleTransitionIn to fade it out; and cleanupTransitionAnimation resets all transition state.
 * destroyAndCleanup or onDestroy cancels the scope and tears down every actor.
 */
package com.misadex.ipspace.wallpaper.native_.ui

import android.content.Context
import com.quamerel.video.data.CipherData
import com.quamerel.video.data.MediaUri
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Stage
import com.misadex.ipspace.wallpaper.native_.data.NativeEngineState
import com.misadex.ipspace.wallpaper.native_.data.PlaybackStatus
import com.misadex.ipspace.wallpaper.native_.data.StateChangeEvent
import com.misadex.ipspace.wallpaper.native_.data.VideoItem
import com.misadex.ipspace.wallpaper.native_.data.VideoListChangeType
import com.misadex.ipspace.wallpaper.native_.data.VideoState
import com.misadex.ipspace.wallpaper.native_.logic.INativeEngineDirector
import com.misadex.ipspace.wallpaper.native_.logic.NativeEngineAction
import com.misadex.modulecomponent.ModuleSharedComponents
import com.misadex.render.actors.ColorActor
import com.misadex.render.actors.ImageActor
import com.misadex.render.actors.VideoActor
import com.misadex.render.animators.FrameAnimation
import com.misadex.render.animators.PropertyAnimation
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.badlogic.gdx.assets.AssetManager
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.Gdx

/**
 * 原生渲染引擎的场景UI管理器
 * 负责管理占位图和视频显示
 */
class NativeEngineSceneUI(
    internal val context: Context,
    internal val stage: Stage,
    internal val assetManager: AssetManager,
    internal val director: INativeEngineDirector,
    // 错误处理回调
    override val onErrorAction: (Throwable) -> Unit
) : INativeEngineSceneUI {
    /**
     * The two name constants let removeAllPlaceholderCovers and removeAllTransitionBlackOverlays
     * find leftover actors on the stage even after the fields that held them have been cleared.
     */
    companion object {
        //多套壁纸复用的公共占位图
        private const val COMMON_COVER_ASSET_PATH = "common_wallpaper_cover.webp"
        //占位图识别名称
        private const val PLACEHOLDER_COVER_NAME = "wallpaper_placeholder_cover"
        //过渡黑屏识别名称：用于重建/回收时识别残留 ColorActor。
        private const val TRANSITION_BLACK_OVERLAY_NAME = "wallpaper_transition_black_overlay"
        //日志 tag
        private const val TAG = "wp_SceneUI"
    }
    /**
     * 协程作用域
     */
    private val uiScope = MainScope()

    /** 转场/渲染诊断信息，便于 adb logcat -s wp_SceneUI 连续排查 */
    private fun transitionDiag(extra: String = ""): String {
        // Each lookup is wrapped so that building a log line never throws; a failure is written
        // into the text instead.
        val traceId = try {
            director.dataSource.sceneStateManager.currentTransitionTraceId ?: "no-trace"
        } catch (e: Exception) {
            "trace-error:${e.message}"
        }
        val black = blackFullScreenActor != null
        val scheduled = transitionFadeOutScheduled
        // Read under transitionLock, as every check-and-set of isTransitioning in this class is.
        val uiTr = synchronized(transitionLock) { isTransitioning }
        val visible = try {
            director.currentState.screenState.isVisible
        } catch (e: Exception) {
            false
        }
        val ext = if (extra.isNotEmpty()) " $extra" else ""
        return "traceId=$traceId uiIsTransitioning=$uiTr blackActor=$black fadeOutScheduled=$scheduled " +
            "wallpaperVisible=$visible$ext"
    }

    /**
     * 占位图Actor
     */
    internal var placeholderActor: ImageActor? = null

    /**
     * 视频Actor
     */
    private var videoActor: VideoActor? = null

    /**
     * 当前播放视频索引（用于判断是否需要切换视频）
     */
    private var currentPlayingIndex: Int = -1

    /**
     * 首帧是否已渲染
     */
    @Volatile
    private var hasRenderedFirstFrame = false

    /**
     * 是否正在过渡中
     */
    @Volatile
    private var isTransitioning = false

    /**
     * 同一轮过渡是否已调度黑幕淡出，避免多路径重复触发。
     */
    @Volatile
    private var transitionFadeOutScheduled = false

    /**
     * 过渡层锁
     */
    private val transitionLock = Any()

    /**
     * 过渡黑幕图层，覆盖在视频与占位图之上
     */
    private var blackFullScreenActor: ColorActor? = null

    /**
     * The director gets this instance through setSceneUI before collection of its state flow is
     * launched on uiScope.
     */
    init {
        ModuleSharedComponents.logger.i(TAG, "NativeEngineSceneUI: 初始化")

        // 通知导演初始化完成
        director.setSceneUI(this)

        // 开始监听状态变化
        startStateFlowListening()
    }

    /**
     * 监听状态变化（基于事件驱动架构）
     */
    private fun startStateFlowListening() {
        // Seeding with the current state means a first emission equal to it raises no event; only
        // differences from this baseline produce events.
        var lastState = director.currentState

        // Comparison runs inside onEach, but each event is handled in its own launched coroutine,
        // so a slow handler does not hold up the next comparison, and handlers for consecutive
        // events can interleave.
        director.stateFlow
            .onEach { state ->
                // 与上一次状态比较，得到变化事件
                val event = detectStateChange(lastState, state)

                if (event != null) {
                    uiScope.launch {
                        onStateChanged(event)
                    }
                }

                // The baseline advances on every emission, even when no event was raised, so a
                // lower-priority change that lost to a higher one in the same emission is not
                // reported later.
                lastState = state
            }
            .launchIn(uiScope)
    }

    /**
     * 检测状态变化，返回事件（如果有）
     * 按优先级只返回一个事件
     */
    private fun detectStateChange(
        old: NativeEngineState,
        state: NativeEngineState
    ): StateChangeEvent? {
        // Branches are tried top to bottom and only the first match is returned. Example: if one
        // update changes both videoState and screenState, only VideoStateChanged is raised, and
        // because lastState then moves on, the screen change is not compared again.
        return when {
            // 角色变化 - 优先级最高
            old.roleId != state.roleId && state.roleId > 0 -> {
                StateChangeEvent.RoleChanged(state.roleId, old.roleId)
            }

            // 视频状态变化
            old.videoState != state.videoState -> {
                StateChangeEvent.VideoStateChanged(state.videoState, old.videoState)
            }

            // 播放控制变化
            old.playbackState != state.playbackState -> {
                StateChangeEvent.PlaybackStateChanged(
                    state.playbackState.status,
                    state.playbackState.isPlaying
                )
            }

            // 首次入住变化
            old.firstEnterState != state.firstEnterState -> {
                StateChangeEvent.FirstEnterStateChanged(
                    state.firstEnterState.isFirstEnterPlaying,
                    state.firstEnterState.firstEnterError
                )
            }

            // 屏幕状态变化
            old.screenState != state.screenState -> {
                StateChangeEvent.ScreenStateChanged(
                    state.screenState.isVisible,
                    state.screenState.isScreenOn
                )
            }

            // 错误发生
            old.errorState != state.errorState && state.errorState.hasError -> {
                // When hasError is true but error is null, the let yields null and no event is
                // raised.
                state.errorState.error?.let {
                    StateChangeEvent.ErrorOccurred(it)
                }
            }

            else -> null
        }
    }

    /**
     * 处理状态变化事件
     */
    override suspend fun onStateChanged(event: StateChangeEvent) {

        ModuleSharedComponents.logger.d(TAG, "onStateChanged: $event")

        when (event) {
            is StateChangeEvent.RoleChanged -> {
                ModuleSharedComponents.logger.i(TAG, "onStateChanged: 角色切换 oldRoleId=${event.oldRoleId}, newRoleId=${event.newRoleId}")
                // A first role assignment (old id 0 or below) skips teardown; only a switch from
                // one positive role to another clears the video and shows the cover.
                if (event.oldRoleId > 0) {
                    hasRenderedFirstFrame = false

                    // Awaits the GDX thread, so the old actor is stopped and removed, and then old
                    // covers are removed, before a new cover is shown; this keeps covers from
                    // stacking.
                    cleanupVideoActorSync()
                    // 清理可能残留的占位图，避免叠加
                    runOnGdxThread { removeAllPlaceholderCovers("角色切换") }
                    showPlaceholderImage("角色切换")
                }
            }

            is StateChangeEvent.VideoStateChanged -> {
                handleVideoStateChanged(event.videoState)
            }

            is StateChangeEvent.PlaybackStateChanged -> {
                handlePlaybackUIUpdate(event.status)
            }

            is StateChangeEvent.FirstEnterStateChanged -> {
                // 处理首次入住状态
                if (event.firstEnterError != null) {
                    // The cover is shown before the error is reported, and the error text is
                    // wrapped in a RuntimeException for onErrorAction.
                    showPlaceholderImage("首次入住错误")
                    onErrorAction(RuntimeException(event.firstEnterError))
                } else if (!event.isFirstEnterPlaying && event.firstEnterError == null) {
                    // 首次入住结束且无错误，隐藏占位图，显示视频
                    hidePlaceholderImage()
                }
            }

            is StateChangeEvent.ScreenStateChanged -> {
                // 处理屏幕状态
                director.dispatch(NativeEngineAction.ScreenStateChanged(event.isVisible, event.isScreenOn))
            }

            is StateChangeEvent.ErrorOccurred -> {
                ModuleSharedComponents.logger.e(TAG, "onStateChanged: 错误发生 error=${event.error}")
                ModuleSharedComponents.logger.w(TAG, "[WallpaperTransition] ErrorOccurred -> cleanupTransitionAnimation ${transitionDiag()}")
                // Overlay cleanup is posted and the cover is shown in a separate coroutine, so
                // onErrorAction is called without waiting for either of them.
                Gdx.app.postRunnable {
                    cleanupTransitionAnimation()
                }
                uiScope.launch {
                    showPlaceholderImage("错误发生 error=${event.error}")
                }
                onErrorAction(RuntimeException(event.error))
            }

            is StateChangeEvent.StateTransition -> Unit
        }
    }

    /**
     * 处理视频状态变化
     * 根据视频列表变化类型进行相应的视频切换操作
     */
    private fun handleVideoStateChanged(videoState: VideoState) {
        // The videoState's change type decides whether the live player's playlist is edited in
        // place, reused with a new index or looping flag, or rebuilt.
        val videoList = videoState.videoList
        
        // An empty list tears the actor down asynchronously and leaves the cover as it is.
        if (videoList.isEmpty()) {
            cleanupVideoActor()
            return
        }
        
        // A negative index is clamped to 0; an index past the end is not checked here but makes
        // createOrUpdateVideoActor return early.
        val currentIndex = videoState.currentIndex.coerceAtLeast(0)
        val filePaths = videoList.map { it.filePath }
        // Null when no actor exists, which the helper methods treat as a reason to create one.
        val existingPlaylist = videoActor?.getPlayListUris()

        ModuleSharedComponents.logger.i(TAG, "handleVideoStateChanged: type=${videoState.videoListChangeType}, index=$currentIndex, looping=${videoState.isLooping}")

        // 根据视频列表变化类型进行处理
        when (videoState.videoListChangeType) {
            // 移除闲置视频（*_TO_BASE 类型）
            VideoListChangeType.SWIPE_TO_BASE,
            VideoListChangeType.UNLOCK_TO_BASE,
            VideoListChangeType.BACK_DESKTOP_TO_BASE,
            VideoListChangeType.IDLE_TO_BASE -> {
                // The *_TO_BASE types shrink the playlist by one entry, then switch to index 0.
                removeIdleVideoAndSwitch(videoState,filePaths, existingPlaylist)
            }
            // 在列表末尾追加视频（BASE_TO_* 类型）
            VideoListChangeType.BASE_TO_SWIPE,
            VideoListChangeType.BASE_TO_UNLOCK,
            VideoListChangeType.BASE_TO_BACK_DESKTOP -> {
                // The BASE_TO_* types append the list's last item, then switch once the player
                // reports a longer playlist.
                addVideoToEndAndSwitch(videoState, videoList, existingPlaylist)
            }
            VideoListChangeType.NONE -> {
                // NONE类型表示不需要改变播放列表，但可能需要切换视频
                val videoActorInstance = videoActor
                // List equality compares paths in order, so the same paths in a different order
                // count as a changed playlist and lead to createOrUpdateVideoActor.
                if (videoActorInstance != null && existingPlaylist == filePaths) {
                    // 播放列表没有改变，只需要检查是否需要切换视频
                    ModuleSharedComponents.logger.i(TAG, "handleVideoStateChanged: NONE类型，检查是否需要切换视频 currentPlayingIndex=$currentPlayingIndex, currentIndex=$currentIndex, looping=${videoState.isLooping}")
                    if (currentPlayingIndex != currentIndex) {
                        // 需要切换到不同的视频
                        ModuleSharedComponents.logger.i(TAG, "handleVideoStateChanged: 索引不同，调用switchVideoAtIndex")
                        switchVideoAtIndex(currentIndex, videoState.isLooping)
                    } else {
                        // 索引相同，检查循环设置是否改变
                        ModuleSharedComponents.logger.i(TAG, "handleVideoStateChanged: 索引相同，检查循环设置 currentPlayingIndex=$currentPlayingIndex, looping=${videoState.isLooping}, videoActor.isLooping=${videoActorInstance.isLooping}")
                        if (videoActorInstance.isLooping != videoState.isLooping) {
                            // 循环设置改变，需要重新设置 VideoActor
                            val playbackStatus = director.currentState.playbackState.status
                            // Example: status PAUSED and looping turned on means the current item
                            // is re-prepared and started through switchVideoAtIndex; any other
                            // combination only updates the flag and advance policy on the live
                            // player.
                            val shouldReplayCurrentVideo =
                                playbackStatus == PlaybackStatus.PAUSED && videoState.isLooping
                            ModuleSharedComponents.logger.i(
                                TAG,
                                "handleVideoStateChanged: 循环设置变更 " +
                                    "playbackStatus=$playbackStatus, " +
                                    "shouldReplayCurrentVideo=$shouldReplayCurrentVideo"
                            )
                            if (shouldReplayCurrentVideo) {
                                // 暂停状态下开启循环时，从当前视频重新播放
                                switchVideoAtIndex(currentIndex, true)
                            } else {
                                videoActorInstance.isLooping = videoState.isLooping
                                videoActorInstance.applyPlaylistAdvancePolicy(
                                    videoState.currentIndex.coerceAtLeast(0),
                                    videoState.isLooping,
                                )
                            }
                        }
                    }
                } else {
                    // 播放列表不存在或结构改变，需要创建或更新
                    createOrUpdateVideoActor(videoState)
                }
            }
            // 整体切换
            VideoListChangeType.COMPLETE_CHANGE -> {
                // 如果正在过渡中，在黑屏下创建/更新视频
                if (isTransitioning && blackFullScreenActor != null) {
                    // Only logs; the overlay stays in place, and the fade-out later comes from the
                    // first frame, the reuse path in updateVideoActor or the 650 fallback.
                    ModuleSharedComponents.logger.i(TAG, "handleVideoStateChanged: COMPLETE_CHANGE 且处于过渡中，在黑屏下创建/更新视频")
                }
                createOrUpdateVideoActor(videoState)
            }
            // 其他类型
            else -> {
                // 对于其他类型，使用通用处理方式
                createOrUpdateVideoActor(videoState)
            }
        }
    }

    /**
     * 添加视频到列表末尾并切换
     * 处理 BASE_TO_SWIPE/BASE_TO_UNLOCK/BASE_TO_BACK_DESKTOP 类型
     */
    private fun addVideoToEndAndSwitch(videoState: VideoState, videoList: List<VideoItem>, existingPlaylist: List<String>?) {
        // Falls back to a full createOrUpdateVideoActor when there is no actor or when the actor's
        // playlist differs from the target paths; the append below runs only when the two lists
        // are equal.
        val playListUris = videoList.map { it.filePath }
        val videoActorInstance = videoActor
        if (videoActorInstance == null || existingPlaylist == null) {
            // 如果不存在或播放列表为空，直接创建
            createOrUpdateVideoActor(videoState)
            return
        }

        // 播放列表结构不一致时整表替换
         if(existingPlaylist != playListUris) {
             ModuleSharedComponents.logger.i(TAG, "addVideoToEndAndSwitch: 播放列表结构不一致，整表替换 existingSize=${existingPlaylist.size}, targetSize=${playListUris.size}")
             createOrUpdateVideoActor(videoState)
             return
         }
        val itemToAdd = videoList.last()

        // 播放列表更新回调中切换视频
        videoActorInstance.onPlaylistUpdate = { updatedPaths ->
            // 列表变长说明追加已生效
            if (updatedPaths.size > existingPlaylist.size) {
                switchVideoAtIndex(videoState.currentIndex, videoState.isLooping)
                videoActor?.onPlaylistUpdate = { }
            }
        }

        // 添加视频数据源（在回调中切换）
        val cipherData = createCipherData(itemToAdd)
        if (cipherData != null) {
            videoActor?.updateCipherData(cipherData)
        }
        val mediaUri = MediaUri.createFromExternalFile( itemToAdd.filePath, cipherData)
        videoActor?.addDataSource(mediaUri)

    }

    /**
     * 移除闲置状态的视频并切换
     * 处理 SWIPE_TO_BASE/UNLOCK_TO_BASE/BACK_DESKTOP_TO_BASE/IDLE_TO_BASE 类型
     */
    private fun removeIdleVideoAndSwitch(videoState: VideoState, filePaths: List<String>, existingPlaylist: List<String>?) {
        // Falls back to a full createOrUpdateVideoActor when there is no actor or no existing
        // playlist.
        val videoActorInstance = videoActor
        if (videoActorInstance == null || existingPlaylist == null) {
            createOrUpdateVideoActor(videoState)
            return
        }

        // 找到需要移除的闲置视频索引：第一个与目标列表不一致的位置，找不到时取最后一个
        var idleVideoIndex = -1
        // Only a longer existing list has an entry to remove. The scan stops at the first mismatch
        // or at the end of the target. Example: existing [a,b,c] and target [a,c] stop at 1
        // because b differs from c; existing [a,b] and target [a] stop at 1 because the target
        // ends. If the existing list is not longer, the index stays -1.
        if (existingPlaylist.size > filePaths.size) {
            idleVideoIndex = 0
            while (idleVideoIndex < existingPlaylist.size &&
                idleVideoIndex < filePaths.size &&
                existingPlaylist[idleVideoIndex] == filePaths[idleVideoIndex]
            ) {
                idleVideoIndex++
            }
            if (idleVideoIndex >= existingPlaylist.size) {
                idleVideoIndex = existingPlaylist.size - 1
            }
        }
        if (idleVideoIndex >= 0 && idleVideoIndex < existingPlaylist.size) {
            ModuleSharedComponents.logger.i(TAG, "removeIdleVideoAndSwitch: 移除视频 index=$idleVideoIndex, existingSize=${existingPlaylist.size}, pathsSize=${filePaths.size}")

            // 等待播放列表更新回调后再切换到主视频
            videoActor?.onPlaylistUpdate = { updatedPaths ->
                ModuleSharedComponents.logger.i(TAG, "removeIdleVideoAndSwitch: onPlaylistUpdate updatedPaths=${updatedPaths.size}, paths=${filePaths.size}")
                if (updatedPaths == filePaths) {
                    ModuleSharedComponents.logger.i(TAG, "removeIdleVideoAndSwitch: 路径匹配，切换到主视频 index=0")
                    // After the removal the player always switches to index 0, not to
                    // videoState.currentIndex.
                    switchVideoAtIndex(0, videoState.isLooping)
                    videoActor?.onPlaylistUpdate = { }
                } else {
                    ModuleSharedComponents.logger.w(TAG, "removeIdleVideoAndSwitch: 路径不匹配，updatedPaths=${updatedPaths.size}, paths=${filePaths.size}")
                }
            }
            // The callback is installed before the removal so that the update the removal triggers
            // is seen; an update that does not match filePaths leaves the callback in place for
            // the next one.
            videoActor?.removeDataSource(idleVideoIndex)

        } else {
            // 找不到闲置视频索引，直接切换
            ModuleSharedComponents.logger.w(TAG, "removeIdleVideoAndSwitch: 无法找到视频索引，直接切换 idleVideoIndex=$idleVideoIndex, existingSize=${existingPlaylist.size}, pathsSize=${filePaths.size}")
            // With nothing to remove, the player is switched to index 0 directly, without waiting
            // for a playlist update.
            switchVideoAtIndex( 0, videoState.isLooping)
        }
    }

    /**
     * 移除最后一个视频并切换
     */
    private fun removeLastVideoAndSwitch(videoState: VideoState, filePaths: List<String>, existingPlaylist: List<String>?) {
        // Removes the existing playlist's last entry and switches to videoState.currentIndex once
        // the player reports a playlist equal to filePaths; otherwise it falls back to
        // createOrUpdateVideoActor.
        val videoActorInstance = videoActor
        if (videoActorInstance == null || existingPlaylist == null) {
            createOrUpdateVideoActor(videoState)
            return
        }

        videoActorInstance.onPlaylistUpdate = { updatedPaths ->
            if (updatedPaths == filePaths) {
                switchVideoAtIndex(videoState.currentIndex, videoState.isLooping)
                videoActor?.onPlaylistUpdate = { }
            }
        }

        // 等待播放列表更新回调后再切换视频
        val lastIndex = existingPlaylist.size - 1
        videoActor?.removeDataSource(lastIndex)
    }

    /**
     * 创建或更新视频Actor
     */
    private fun createOrUpdateVideoActor(videoState: VideoState) {
        // Either posts the first creation of the actor to the GDX thread or updates the live
        // actor.
        val videoList = videoState.videoList
        val videoIndex = videoState.currentIndex.coerceAtLeast(0)
        // If the clamped index is past the end of the list, nothing is created or updated.
        val targetItem = videoList.getOrNull(videoIndex) ?: return

        // videoActor is checked on the calling thread but only assigned later on the GDX thread,
        // so createOrUpdateVideoActorOnce checks it again there to avoid building two actors.
        if (videoActor == null) {
            // 首次创建：在 GDX 线程中创建 VideoActor
            Gdx.app.postRunnable {
                createOrUpdateVideoActorOnce(videoList, targetItem, videoState, videoIndex)
            }
        } else {
            updateVideoActor(videoState)
        }
    }

    /**
     * Runs on the GDX thread. If an actor appeared after the post, it hands off to
     * updateVideoActor on uiScope. Otherwise it builds a screen-sized VideoActor holding every
     * path but the cipher data of the target item only, preloads the target index, wires callbacks
     * that report back to the director through uiScope, and adds the actor behind everything else
     * on the stage.
     */
    private fun createOrUpdateVideoActorOnce(
        videoList: List<VideoItem>,
        targetItem: VideoItem,
        videoState: VideoState,
        videoIndex: Int
    ) {
        if (videoActor != null) {
            uiScope.launch {
                updateVideoActor(videoState)
            }
            return
        }
        val filePaths = videoList.map { it.filePath }
        val actor = VideoActor(
            context,
            filePaths,
            createCipherData(targetItem)
        )
        actor.setSize(Gdx.graphics.width.toFloat(), Gdx.graphics.height.toFloat())
        // 熄屏时不自动播放
        actor.setAutoPlay(!isScreenOffForPlayback())
        actor.isLooping = videoState.isLooping
        actor.preLoad(videoIndex)
        // switchVideoAtIndex temporarily wraps this callback and later restores it. The callback
        // records the prepared index, starts playback, pauses again if the screen is off, and
        // takes the advance policy from the director's current state rather than from the
        // videoState captured here.
        actor.onPlayerPrepared = { preparedIndex: Int ->
            ModuleSharedComponents.logger.d(TAG, "createOrUpdateVideoActor: $preparedIndex")
            actor.isLooping = videoState.isLooping
            currentPlayingIndex = preparedIndex
            actor.start()
            suppressPlaybackIfScreenOff(actor, "createOrUpdateVideoActor#prepared")
            actor.applyPlaylistAdvancePolicy(
                director.currentState.videoState.currentIndex.coerceAtLeast(0),
                director.currentState.videoState.isLooping,
            )
        }

        // 设置回调
        actor.onFirstFrameRender = {
            uiScope.launch {
                onFirstFrameRendered()
            }
        }
        // Repeat and completion update currentPlayingIndex on the callback's thread right away and
        // dispatch to the director on uiScope.
        actor.onVideoRepeat = { index: Int ->
            currentPlayingIndex = index
            uiScope.launch {
                director.dispatch(NativeEngineAction.VideoRepeat(index))
            }
        }
        actor.onVideoCompletion = { index: Int ->
            currentPlayingIndex = index
            uiScope.launch {
                director.dispatch(NativeEngineAction.VideoCompletion(index))
            }
        }
        // The throwable is dropped; the ERROR status dispatched here returns as a
        // PlaybackStateChanged event, which clears the overlay and shows the cover.
        actor.onVideoPlaybackError = { _: Throwable ->
            uiScope.launch {
                director.dispatch(NativeEngineAction.PlaybackStatusChanged(PlaybackStatus.ERROR, false))
            }
        }
        videoActor = actor
        stage.addActor(actor)
        // Sending the actor to the back keeps the cover and the transition overlay drawn above the
        // video.
        videoActor?.toBack()
    }

    /**
     * 更新视频列表/播放器配置
     */
    private fun updateVideoActor(videoState: VideoState) {
        // Reuses the live actor: it replaces the sources, then sets the cipher data, looping flag,
        // preload index and start, and re-applies the screen-off pause and the advance policy, in
        // that order.
        val videoList = videoState.videoList
        val filePaths = videoList.map { it.filePath }
        // An empty list or a missing target item is logged with a stack trace and leaves the actor
        // untouched.
        if(filePaths.isEmpty()){
            ModuleSharedComponents.logger.e(TAG, "updateVideoActor: 更新播放列表 逻辑错误， 播放列表为空？？？？", Exception())
            return
        }
        val videoIndex = videoState.currentIndex.coerceAtLeast(0)
        val targetItem = videoList.getOrNull(videoIndex)
        if (targetItem == null) {
            ModuleSharedComponents.logger.e(TAG, "updateVideoActor: 更新播放列表 逻辑错误 指定视频idx=$videoIndex" +
                    "不存在, list=$videoList", Exception())
            return
        }

        // A snapshot is used so the steps below all act on one actor, even if the field is cleared
        // meanwhile.
        val actorSnapshot = videoActor ?: return

            actorSnapshot.updateVideoSource(filePaths)
            ModuleSharedComponents.logger.i(TAG, "updateVideoActor: 更新播放列表 isLooping=${videoState.isLooping}" +
                    " currentIndex=$videoIndex，playlist=${actorSnapshot.getPlayListUris()}")
            val cipherData = createCipherData(targetItem)
            // Unlike the append path, this passes the result even when it is null.
            actorSnapshot.updateCipherData(cipherData)

            actorSnapshot.isLooping = videoState.isLooping
            actorSnapshot.preLoad(videoIndex)
            actorSnapshot.start()
            suppressPlaybackIfScreenOff(actorSnapshot, "updateVideoActor")
            actorSnapshot.applyPlaylistAdvancePolicy(
                videoIndex,
                videoState.isLooping,
            )

            // 原地复用路径不会走首帧回调，此处直接推进黑幕淡出
            if (blackFullScreenActor != null) {
                ModuleSharedComponents.logger.i(TAG, "[WallpaperTransition] updateVideoActor_reuse -> handleTransitionIn (no first-frame callback) ${transitionDiag()}")
                // A reused actor gives no first-frame callback, so the fade-out starts here
                // whenever an overlay exists; unlike onFirstFrameRendered, isTransitioning is not
                // checked.
                handleTransitionIn()
            }
    }

    /**
     * 创建密文数据
     */
    private fun createCipherData(targetItem: VideoItem): CipherData? {
        // Only the key decides; an empty key yields null whatever the iv holds.
        return if (targetItem.key.isNotEmpty()) {
            CipherData(targetItem.key, targetItem.iv)
        } else {
            null
        }
    }

    /**
     * 切换视频到指定索引
     */
    private fun switchVideoAtIndex(currentIndex: Int, isLooping: Boolean) {

        ModuleSharedComponents.logger.i(TAG, "switchVideoAtIndex: 切换视频 index=$currentIndex, looping=$isLooping")
        // Does nothing when there is no actor, and currentPlayingIndex is left unchanged.
        val actorSnapshot = videoActor ?: return
        currentPlayingIndex = currentIndex
        actorSnapshot.isLooping = isLooping
        actorSnapshot.applyPlaylistAdvancePolicy(
            currentIndex,
            isLooping,
        )
        // Autoplay is forced on, and suppressPlaybackIfScreenOff turns it back off after start
        // when the screen counts as off.
        actorSnapshot.setAutoPlay(true)
        // 临时替换准备完成回调，执行后还原原回调
        val originalCallback = actorSnapshot.onPlayerPrepared
        actorSnapshot.onPlayerPrepared = { preparedIndex: Int ->
            ModuleSharedComponents.logger.i(TAG, "switchVideoAtIndex: onPlayerPrepared preparedIndex=$preparedIndex, looping=$isLooping")
            actorSnapshot.isLooping = isLooping
            currentPlayingIndex = preparedIndex
            actorSnapshot.applyPlaylistAdvancePolicy(
                director.currentState.videoState.currentIndex.coerceAtLeast(0),
                director.currentState.videoState.isLooping,
            )
            actorSnapshot.onPlayerPrepared = originalCallback
            originalCallback?.invoke(preparedIndex)
        }
        // 预加载并开始播放
        actorSnapshot.preLoad(currentIndex)
        actorSnapshot.isLooping = isLooping // 设置循环
        actorSnapshot.start()
        suppressPlaybackIfScreenOff(actorSnapshot, "switchVideoAtIndex")

    }


    /**
     * 清理视频资源（异步）
     */
    private fun cleanupVideoActor() {
        // The field and counters are cleared at once on the calling thread, while stop and remove
        // run later on the GDX thread against the captured actor; an exception from stop is
        // swallowed so remove still runs.
        videoActor?.let { actor ->
            Gdx.app.postRunnable {
                try {
                    actor.stop()
                } catch (e: Throwable) {
                }
                actor.remove()
            }
        }
        videoActor = null
        currentPlayingIndex = -1
        hasRenderedFirstFrame = false
    }

    /**
     * Pauses at once and once more in a posted runnable, checking the screen state again when that
     * runnable runs.
     */
    private fun suppressPlaybackIfScreenOff(actor: VideoActor, reason: String) {
        if (!isScreenOffForPlayback()) {
            return
        }
        actor.setAutoPlay(false)
        ModuleSharedComponents.logger.i(TAG, "suppressPlaybackIfScreenOff: reason=$reason")
        actor.pause()
        Gdx.app.postRunnable {
            if (isScreenOffForPlayback()) {
                actor.pause()
            }
        }
    }

    /**
     * Visible and on gives false without asking sceneStateManager; otherwise its isScreenOff
     * decides. Example: visible false and screen on gives sceneStateManager.isScreenOff. Any
     * exception gives false, so playback is not suppressed.
     */
    private fun isScreenOffForPlayback(): Boolean {
        return try {
            val now = director.currentState.screenState
            if (now.isVisible && now.isScreenOn) {
                false
            } else {
                director.dataSource.sceneStateManager.isScreenOff
            }
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 清理视频资源（同步，等待 GDX 线程完成）
     */
    private suspend fun cleanupVideoActorSync() {
        // Fields are cleared before suspending, so other paths see no actor while stop and remove
        // are awaited on the GDX thread.
        val va = videoActor
        videoActor = null
        currentPlayingIndex = -1
        hasRenderedFirstFrame = false

        if (va != null) {
            runOnGdxThread {
                // stop+remove 在同一 GDX 任务中执行
                try {
                    va.stop()
                } catch (e: Throwable) {
                }
                va.remove()
            }
        }
    }

    /**
     * 在 GDX 线程中销毁视频、占位图与过渡图层
     */
    private fun destroyOnGdxThread() {
        // Must run on the GDX thread. The finally block resets the fields even if remove throws;
        // covers and the overlay are removed afterwards, and the overlay cleanup also clears the
        // sceneStateManager transition flag.
        try {
            videoActor?.let { actor ->
                try {
                    actor.stop()
                } catch (e: Throwable) {
                }
                actor.remove()
            }
        } finally {
            videoActor = null
            currentPlayingIndex = -1
            hasRenderedFirstFrame = false
        }
        removeAllPlaceholderCovers("destroyOnGdxThread")
        cleanupTransitionAnimation()
    }

    /**
     * 清理所有占位图，避免重复添加导致半透明叠加（需在 GDX 线程内执行）
     */
    internal fun removeAllPlaceholderCovers(reason: String) {
        // Must run on the GDX thread. Walking from the last index down keeps each removal from
        // shifting actors that have not been visited yet; placeholderActor is cleared even when
        // nothing matched.
        var removed = 0
        for (i in stage.actors.size - 1 downTo 0) {
            val actor = stage.actors.get(i)
            if(isPlaceholderCover(actor)){
                actor.remove()
                removed++
            }
        }
        if (removed > 0) {
            ModuleSharedComponents.logger.w(TAG, "removeAllPlaceholderCovers removed=$removed reason=$reason")
        }
        placeholderActor = null
    }

    /**
     * 是否为过渡黑幕图层
     */
    private fun isTransitionBlackOverlay(actor: Actor): Boolean =
        actor is ColorActor && actor.name == TRANSITION_BLACK_OVERLAY_NAME

    /**
     * A name match is enough. Otherwise, example: on a 1080 by 1920 stage, an unnamed ImageActor
     * of 1030 by 1830 with zIndex at least Int.MAX_VALUE minus 1 counts, since the limits are 1026
     * and 1824. A stage of size zero never matches unnamed actors, and the ColorActor overlay is
     * never taken for a cover.
     */
    private fun isPlaceholderCover(actor: Actor): Boolean {
        if (actor !is ImageActor) {
            return false
        }
        if (actor.name == PLACEHOLDER_COVER_NAME) {
            return true
        }
        // 未命名时按全屏且置顶的 ImageActor 识别
        val stageW = stage.width
        val stageH = stage.height
        return  stageW > 0f &&
            stageH > 0f &&
            actor.zIndex >= Int.MAX_VALUE - 1 &&
            actor.width >= stageW * 0.95f &&
            actor.height >= stageH * 0.95f
    }

    /**
     * 移除所有过渡黑色图层，避免旧 Actor 残留遮挡后续视频。
     */
    private fun removeAllTransitionBlackOverlays(reason: String) {
        // blackFullScreenActor is cleared only when at least one overlay was actually found and
        // removed.
        var removed = 0
        for (i in stage.actors.size - 1 downTo 0) {
            val actor = stage.actors.get(i)
            if (isTransitionBlackOverlay(actor)) {
                actor.remove()
                removed++
            }
        }
        if (removed > 0) {
            ModuleSharedComponents.logger.w(TAG, "[WallpaperTransition] removeAllTransitionBlackOverlays removed=$removed reason=$reason ${transitionDiag()}")
            blackFullScreenActor = null
        }
    }

    /**
     * 清理过渡相关 Actor 与运行时状态
     * @param clearUiTransitionState 是否清除 UI 端的 isTransitioning 标志（默认 true）
     * @param clearSceneTransitionState 是否清除 SceneStateManager 的 isTransitioning 标志（默认 true）
     */
    private fun cleanupTransitionAnimation(
        clearUiTransitionState: Boolean = true,
        clearSceneTransitionState: Boolean = true
    ) {
        // Runs on the GDX thread in every caller. The defaults clear both flags;
        // playTransitionAnimation passes false for both so the isTransitioning it just set
        // survives its own pre-cleanup.
        ModuleSharedComponents.logger.w(TAG, "[WallpaperTransition] cleanupTransitionAnimation clearUi=$clearUiTransitionState clearScene=$clearSceneTransitionState ${transitionDiag()}")
        blackFullScreenActor?.remove()
        removeAllTransitionBlackOverlays("cleanupTransitionAnimation")
        blackFullScreenActor = null
        // Resetting this lets the next round's handleTransitionIn schedule a fade-out again.
        transitionFadeOutScheduled = false
        if (clearUiTransitionState) {
            synchronized(transitionLock) {
                isTransitioning = false
            }
        }
        // 清除 SceneStateManager 的 isTransitioning 标志
        if (clearSceneTransitionState) {
            try {
                director.dataSource.sceneStateManager.setIsTransitioning(false)
            } catch (e: Exception) {
                ModuleSharedComponents.logger.e(TAG, "cleanupTransitionAnimation: 清理 SceneStateManager 标志失败", e)
            }
        }
    }

    /**
     * 转场被取消后清理黑幕状态，等待 GDX 线程完成。
     */
    override suspend fun cleanupTransitionAfterCancelled() {
        // Waits until the posted cleanup has run, so the overlay and both flags are cleared when
        // this returns.
        ModuleSharedComponents.logger.w(TAG, "[WallpaperTransition] cleanupTransitionAfterCancelled await_gdx ${transitionDiag()}")
        runOnGdxThread {
            cleanupTransitionAnimation()
        }
        ModuleSharedComponents.logger.i(TAG, "[WallpaperTransition] cleanupTransitionAfterCancelled done ${transitionDiag()}")

    }

    /**
     * 处理播放UI更新
     * 只根据 status 来操作视频
     */
    private fun handlePlaybackUIUpdate(status: PlaybackStatus) {
        // PLAYING keeps the cover while an overlay exists, and without an overlay removes it only
        // after the first frame. PAUSED removes it once an item has been prepared. ERROR clears
        // the overlay and shows the cover but, unlike ErrorOccurred, does not call onErrorAction.
        when (status) {
            PlaybackStatus.PLAYING -> {
                videoActor?.start()
                if (blackFullScreenActor != null) {
                    ModuleSharedComponents.logger.i(TAG, "[WallpaperTransition] handlePlaybackUIUpdate PLAYING black_kept_until_first_frame ${transitionDiag()}")
                    return
                }
                uiScope.launch {
                    if (videoActor != null) {
                        if (hasRenderedFirstFrame) {
                            hidePlaceholderImage()
                        }
                    }
                }
            }

            PlaybackStatus.PAUSED -> {
                videoActor?.pause()
                uiScope.launch {
                    if (videoActor != null && currentPlayingIndex >= 0) {
                        hidePlaceholderImage()
                    }
                }
            }

            PlaybackStatus.ERROR -> {
                // 播放错误：清理过渡并显示占位图
                Gdx.app.postRunnable {
                    cleanupTransitionAnimation()
                }
                uiScope.launch {
                    showPlaceholderImage("播放器发生错误")
                }
            }
            else -> {}
        }
    }

    // ==================== 占位图管理 ====================

    /**
     * 显示占位图
     */
    override suspend fun showPlaceholderImage(from:String) {
        // The task runs on the IO dispatcher and receives this instance, whose placeholderActor
        // and runOnGdxThread are internal.
        withContext(Dispatchers.IO) {
            ModuleSharedComponents.logger.i(TAG, "showPlaceholderImage: 显示占位图 from=$from ${transitionDiag()}")
            ShowPlaceholderImageTask(from, this@NativeEngineSceneUI).execute()
        }
    }

    /**
     * 隐藏占位图
     */
    override suspend fun hidePlaceholderImage() {
        // Waits for the GDX thread, so covers are gone when this returns; onFirstFrameRendered
        // relies on that before starting the fade-out.
        runOnGdxThread {
            removeAllPlaceholderCovers("hide")
        }
    }

    /**
     * 销毁占位图（异步，在 GDX 线程中执行）
     */
    override fun invalidatePlaceholder() {
        // Fire-and-forget variant; the caller does not wait for the removal.
        Gdx.app.postRunnable {
            removeAllPlaceholderCovers("invalidate")
            ModuleSharedComponents.logger.d(TAG, "invalidatePlaceholder: 已移除占位图，下次 showPlaceholderImage 将重新创建")
        }
    }

    /**
     * 同步销毁占位图（等待 GDX 线程完成）
     */
    suspend fun invalidatePlaceholderSync() {
        runOnGdxThread {
            removeAllPlaceholderCovers("invalidate_sync")
        }
    }

    /**
     * 检查占位图是否可见
     */
    override val isPlaceholderVisible: Boolean
        get() = placeholderActor?.isVisible ?: false

    // ==================== 转场动画 ====================

    override fun resize(width: Int, height: Int) {
        // Only actors that already exist are resized; actors created later take Gdx.graphics
        // dimensions at creation.
        ModuleSharedComponents.logger.i(TAG, "resize: 同步场景图层大小 width=$width, height=$height")
        // 确保在 GDX 线程中执行 UI 操作
        Gdx.app.postRunnable {
            placeholderActor?.setSize(width.toFloat(), height.toFloat())
            videoActor?.setSize(width.toFloat(), height.toFloat())
            blackFullScreenActor?.setSize(width.toFloat(), height.toFloat())
        }
    }

    /**
     * 在 GDX 线程中执行操作，并等待完成再返回
     *
     * LibGDX 的 Stage 和 Actor 操作必须在 GDX 渲染线程中执行。
     * 使用 CompletableDeferred 异步等待结果，不阻塞调用线程。
     *
     * @param block 要在 GDX 线程中执行的操作
     * @return 操作的返回值
     */
    internal suspend fun <T> runOnGdxThread(block: () -> T): T {
        // The block's result or exception is delivered through the deferred and rethrown at await;
        // cancelling the caller ends the wait but not the posted block, which still runs.
        val deferred = CompletableDeferred<T>()
        Gdx.app.postRunnable {
            try {
                deferred.complete(block())
            } catch (e: Throwable) {
                deferred.completeExceptionally(e)
            }
        }
        return deferred.await()
    }


    /**
     * 首帧已渲染：隐藏占位图，并在过渡中时开始黑幕淡出
     */
    override suspend fun onFirstFrameRendered() {
        // The flag is set first so that PLAYING updates arriving during the awaited cover removal
        // can already hide the cover.
        hasRenderedFirstFrame = true
        ModuleSharedComponents.logger.i(TAG, "onFirstFrameRendered: 首帧已渲染，准备移除占位图")
        hidePlaceholderImage()
        // An overlay while isTransitioning is false counts as a leftover and is removed instead of
        // faded.
        if (isTransitioning && blackFullScreenActor != null) {
            ModuleSharedComponents.logger.i(TAG, "[WallpaperTransition] onFirstFrameRendered -> handleTransitionIn ${transitionDiag()}")
            handleTransitionIn()
        } else if (blackFullScreenActor != null) {
            ModuleSharedComponents.logger.w(
                TAG,
                "[WallpaperTransition] onFirstFrameRendered orphan_black_actor -> cleanup ${transitionDiag("isTransitioning=$isTransitioning")}"
            )
            Gdx.app.postRunnable {
                cleanupTransitionAnimation()
            }
        }
    }

    /**
     * 转场场景加载提交后，延迟 650ms 兜底处理黑幕
     */
    override fun onTransitionSceneLoadCommitted() {
        // The diagnostic text is captured when scheduling and reused in the skip log, so that line
        // shows the state as it was 650 earlier.
        val diag = transitionDiag()
        ModuleSharedComponents.logger.i(TAG, "[WallpaperTransition] onTransitionSceneLoadCommitted schedule_delay_650ms $diag")
        // 使用主线程调度器
        uiScope.launch(Dispatchers.Main.immediate) {
            delay(650L)
            Gdx.app.postRunnable {
                val blackActor = blackFullScreenActor
                if (blackActor == null) {
                    ModuleSharedComponents.logger.i(
                        TAG,
                        "[WallpaperTransition] onTransitionSceneLoadCommitted_650ms skip no_black_actor $diag"
                    )
                    return@postRunnable
                }
                val stillTransitioning = synchronized(transitionLock) { isTransitioning }
                if (!stillTransitioning) {
                    ModuleSharedComponents.logger.w(
                        TAG,
                        "[WallpaperTransition] onTransitionSceneLoadCommitted_650ms orphan_black_actor -> cleanup ${transitionDiag()}"
                    )
                    cleanupTransitionAnimation()
                    return@postRunnable
                }
                ModuleSharedComponents.logger.w(
                    TAG,
                    "[WallpaperTransition] onTransitionSceneLoadCommitted_650ms fallback_fade ${transitionDiag()}"
                )
                handleTransitionIn()
            }
        }
    }

    /**
     * 播放过渡动画：黑幕淡入完成后回调 onComplete
     */
    override suspend fun playTransitionAnimation(onComplete: () -> Unit) {
        ModuleSharedComponents.logger.i(TAG, "[WallpaperTransition] playTransitionAnimation enter ${transitionDiag()}")
        // Check-and-set under the lock, so of two concurrent callers only one starts a new
        // transition and resets the fade-out flag.
        val isNestedCall = synchronized(transitionLock) {
            if (isTransitioning) {
                true
            } else {
                isTransitioning = true
                transitionFadeOutScheduled = false
                false
            }
        }

        // A call during a running transition removes the overlay but leaves isTransitioning
        // unchanged, keeps the sceneStateManager flag, and calls onComplete right away.
        if (isNestedCall) {
            ModuleSharedComponents.logger.w(TAG, "[WallpaperTransition] playTransitionAnimation nested_busy -> cleanup then onComplete ${transitionDiag()}")
            runOnGdxThread {
                cleanupTransitionAnimation(true, false)
            }
            ModuleSharedComponents.logger.i(TAG, "[WallpaperTransition] playTransitionAnimation nested_busy cleanup_done -> onComplete ${transitionDiag()}")
            onComplete() // 嵌套调用也要执行回调
            return
        }

        // 在 GDX 线程中创建黑幕并添加到场景
        Gdx.app.postRunnable {
            try {
                ModuleSharedComponents.logger.i(TAG, "[WallpaperTransition] playTransitionAnimation gdx_runnable start ${transitionDiag()}")
                cleanupTransitionAnimation(false, false)
                removeAllTransitionBlackOverlays("playTransitionAnimation_before_add")
                val width = Gdx.graphics.width.toFloat()
                val height = Gdx.graphics.height.toFloat()
                val previousBlack = blackFullScreenActor
                if (previousBlack != null) {
                    ModuleSharedComponents.logger.e(TAG, "playTransitionAnimation: 逻辑错误，播放多个纯色黑屏！！！！移除之")
                    previousBlack.remove()
                }
                // The overlay starts fully transparent and screen-sized, and is placed above every
                // other actor by its zIndex.
                val actor = ColorActor(width.toInt(), height.toInt(), Color(0f, 0f, 0f, 0f))
                actor.setZIndex(Int.MAX_VALUE)
                actor.setName(TRANSITION_BLACK_OVERLAY_NAME)
                blackFullScreenActor = actor
                ModuleSharedComponents.logger.w(TAG, "[WallpaperTransition] black_actor_added stage size=${stage.actors.size} ${transitionDiag()}")
                stage.addActor(blackFullScreenActor)
                val black = blackFullScreenActor ?: return@postRunnable
                // Alpha goes from 0 to 1 over a duration of 500; the setter writes to the current
                // field value, not to the captured actor.
                val animation: FrameAnimation<Float> = PropertyAnimation({ alpha: Float ->
                    blackFullScreenActor?.setAlpha(alpha)
                }, 0f, 1f, 500L)
                // If the transition was cancelled during the fade-in, onComplete is not called and
                // only cleanup runs.
                animation.setEndListener {
                    val stillTransitioning = synchronized(transitionLock) { isTransitioning }
                    if (!stillTransitioning) {
                        ModuleSharedComponents.logger.w(TAG, "[WallpaperTransition] black_fade_in_done orphan_transition -> cleanup only ${transitionDiag()}")
                        cleanupTransitionAnimation()
                    } else {
                        ModuleSharedComponents.logger.w(TAG, "[WallpaperTransition] black_fade_in_done -> onComplete(loadScene) ${transitionDiag()}")
                        onComplete()
                    }
                }
                black.addAnimation(animation)
            } catch (e: Exception) {
                // On failure both flags are cleared and onComplete is still called, so the scene
                // load goes ahead without an overlay.
                ModuleSharedComponents.logger.e(TAG, "[WallpaperTransition] black_fade_in_failed -> clear flags + onComplete ${transitionDiag()}", e)
                synchronized(transitionLock) {
                    isTransitioning = false
                }
                try {
                    director.dataSource.sceneStateManager.setIsTransitioning(false)
                } catch (e: Exception) {
                }
                onComplete()
            }
        }
    }

    /**
     * 处理淡入（黑幕透明度 1→0，视频显示）
     */
    private fun handleTransitionIn() {
        // Schedules the overlay fade-out at most once per round; all later calls are skipped until
        // cleanupTransitionAnimation resets transitionFadeOutScheduled.
        val black = blackFullScreenActor
        if (black == null) {
            ModuleSharedComponents.logger.w(TAG, "[WallpaperTransition] handleTransitionIn skip black_actor=null ${transitionDiag()}")
            return
        }
        // 同一轮过渡只调度一次淡出
        synchronized(transitionLock) {
            if (transitionFadeOutScheduled) {
                ModuleSharedComponents.logger.i(TAG, "[WallpaperTransition] handleTransitionIn skip already_scheduled ${transitionDiag()}")
                return
            }
            transitionFadeOutScheduled = true
        }
        ModuleSharedComponents.logger.i(TAG, "[WallpaperTransition] handleTransitionIn start_black_fade_out ${transitionDiag()}")
        // Alpha is forced to 1 and the overlay moved to the front before fading, so the fade
        // always starts from full black above anything added since.
        Gdx.app.postRunnable {
            black.setAlpha(1f)
            black.toFront()
            val animation: FrameAnimation<Float> = PropertyAnimation({ alpha: Float ->
                blackFullScreenActor?.setAlpha(alpha)
            }, 1f, 0f, 500L)
            // The end of the fade-out runs a full cleanup, which removes the overlay and clears
            // both transition flags.
            animation.setEndListener {
                ModuleSharedComponents.logger.w(TAG, "[WallpaperTransition] black_fade_out_done -> cleanupTransitionAnimation ${transitionDiag()}")
                cleanupTransitionAnimation()
            }
            black.addAnimation(animation)
        }
    }

    /**
     * Exposes the same MainScope that event handlers and actor callbacks launch on.
     */
    override val UIScope: CoroutineScope
        get() = uiScope


    /**
     * 清理资源，并等待 GDX 线程完成
     */
    suspend fun destroyAndCleanup() {
        // Cancelling first stops new event handling; runOnGdxThread does not use uiScope, so the
        // teardown is still awaited in the caller's context.
        uiScope.cancel()
        ModuleSharedComponents.logger.i(TAG, "[WallpaperTransition] destroyAndCleanup ${transitionDiag()}")
        runOnGdxThread {
            destroyOnGdxThread()
        }
    }

    /**
     * 清理资源
     */
    fun onDestroy() {
        // Does not wait. Without a Gdx application the fields are cleared directly and the stage
        // is not touched.
        uiScope.cancel()
        ModuleSharedComponents.logger.i(TAG, "[WallpaperTransition] onDestroy ${transitionDiag()}")
        val app = Gdx.app
        if (app != null) {
            app.postRunnable {
                destroyOnGdxThread()
            }
        } else {
            videoActor = null
            currentPlayingIndex = -1
            placeholderActor = null
        }
    }

    /**
     * Example: no actor, cover hidden and a non-empty playlist give false; an actor, a visible
     * cover and currentPlayingIndex of -1 give true. Once a first frame has rendered the answer is
     * always false.
     */
    fun shouldRefreshPlaceholderOnResume(): Boolean {
        if (hasRenderedFirstFrame) {
            return false
        }
        val hasVideoActor = videoActor != null
        return if (!hasVideoActor) {
            val placeholderVisible = isPlaceholderVisible
            val playlistEmpty = director.currentState.videoState.videoList.isEmpty()
            placeholderVisible || playlistEmpty
        } else {
            val placeholderVisible = isPlaceholderVisible
            if (!placeholderVisible) {
                false
            } else {
                currentPlayingIndex < 0
            }
        }
    }
}
