/*
 * Renders the lock screen's remote video chain: it owns one PlayerManager bound to a host-provided
 * Surface, turns the director's VideoState into a playlist, and reports playback and transition
 * states to the host through onStateChanged and onRenderError. The director delivers
 * StateChangeEvents to onStateChanged. Video-list changes go to LockscreenVideoStateCoordinator
 * and playback-status changes go to LockscreenPlaybackStateCoordinator. Both coordinators read
 * this class's state through lambdas and call back into replacePlaylist, switchVideoAtIndex,
 * restartPlayer and syncPlaybackState. A player can only be built after attachSurface supplies a
 * valid Surface, and detachSurface or destroy releases it. Player callbacks compare playerManager
 * with their own instance, so events from a released or replaced player are dropped.
 */
package com.misadex.ipspace.wallpaper.lockscreen.render

import android.content.Context
import android.view.Surface
import com.quamerel.video.data.CipherData
import com.quamerel.video.data.MediaUri
import com.quamerel.video.playback.PlayerManager
import com.misadex.ipspace.wallpaper.native_.data.SceneType
import com.misadex.ipspace.wallpaper.native_.data.StateChangeEvent
import com.misadex.ipspace.wallpaper.native_.data.VideoItem
import com.misadex.ipspace.wallpaper.native_.data.VideoState
import com.misadex.ipspace.wallpaper.native_.logic.INativeEngineDirector
import com.misadex.ipspace.wallpaper.native_.logic.NativeEngineAction
import com.misadex.ipspace.wallpaper.native_.ui.INativeEngineSceneUI
import com.misadex.ipspace.wallpaper.native_.ui.NativeEnginePlaylistDiffHelper
import com.misadex.modulecomponent.ModuleSharedComponents
import java.io.File
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * 锁屏远程链路的渲染器。
 *
 * - 负责远程链路的视频渲染与 Surface 生命周期；
 * - 播放状态的处理交给 `LockscreenPlaybackStateCoordinator`；
 * - 视频状态的处理交给 `LockscreenVideoStateCoordinator`。
 */
class LockscreenSceneUI(
    context: Context,
    internal val director: INativeEngineDirector,
    private val onStateChanged: (String, String) -> Unit,
    private val onRenderError: (String, String, Throwable?) -> Unit
) : INativeEngineSceneUI {

    // ==== 宿主依赖与控制器实例 ====
    private val appContext = context.applicationContext
    /**
     * MainScope runs on the main dispatcher; player callbacks, delays and director dispatches are
     * launched here, and destroy cancels it.
     */
    override val UIScope = MainScope()
    /**
     * Assigned in init; it sees this class's state only through the getter lambdas passed there,
     * so it reads current values rather than copies.
     */
    private val playbackStateCoordinator: LockscreenPlaybackStateCoordinator
    private val videoStateCoordinator: LockscreenVideoStateCoordinator

    // ==== 渲染状态：Surface / Player 生命周期与播放列表快照 ====
    private var currentSurface: Surface? = null
    /**
     * Null when no player exists, and also while restartPlayer waits for the old instance to stop;
     * every player callback checks its identity against this field.
     */
    private var playerManager: PlayerManager? = null
    /**
     * Width and height are only used in logs; attachSurface and resize set them, and detachSurface
     * zeroes them.
     */
    private var currentSurfaceWidth: Int = 0
    private var currentSurfaceHeight: Int = 0

    // ==== 播放轨迹：当前项 / 最近一次通知的播放状态 ====
    private var currentPlayingIndex: Int = -1
    /**
     * Last (state, message) pair sent by notifyPlaybackState. releasePlayer clears it, so the
     * first notification from a new player is not dropped as a duplicate.
     */
    private var lastPlaybackNotification: Pair<String, String>? = null

    // ==== 宿主亮灭屏状态 ====
    private var screenOn = true

    // ==== 转场状态：等待首帧标记与转场代次 ====
    internal var transitionAwaitingFirstFrame: Boolean = false
    /**
     * playTransitionAnimation, cleanupTransitionAfterCancelled and destroy each increment this. A
     * fallback from scheduleTransitionFadeOutFallback only acts if the value is unchanged when its
     * delay ends.
     */
    internal var transitionGeneration: Long = 0L
    // ==== 播放器重建流程状态：用于处理 stop 完成后对旧实例的延迟恢复 ====
    internal var playerRestartGeneration: Long = 0L
    /**
     * The video-state coordinator sets this through the lambda in init, and onPlayListUpdated
     * invokes it with the new playlist paths. Replacing the list, restarting or releasing the
     * player clears it, so an old action never runs against a different list.
     */
    private var pendingPlaylistUpdateAction: ((List<String>) -> Unit)? = null
    // ==== 当前媒体是否已渲染首帧，用于判断是否需要首帧预热 ====
    private var firstFrameRenderedForCurrentMedia = false

    /** 场景 UI 异常统一作为 scene_ui 渲染错误上报。 */
    override val onErrorAction: (Throwable) -> Unit = { error ->
        onRenderError.invoke(
            "scene_ui",
            "锁屏场景 UI 异常，roleId=${director.currentState.roleId}，message=${error.message}",
            error
        )
    }

    /**
     * The coordinators are built before setSceneUI registers this object with the director, so any
     * event delivered after registration finds them assigned.
     */
    init {
        // Gets read access to the player, surface readiness, screen state, the warm-up check, role
        // id and director playback status, and writes back only through notifyPlaybackState.
        playbackStateCoordinator = LockscreenPlaybackStateCoordinator(
            TAG,
            { playerManager },
            ::isSurfaceReady,
            { screenOn },
            { shouldWarmUpFirstFrame() },
            { director.currentState.roleId },
            { director.currentState.playbackState.status },
            ::notifyPlaybackState
        )
        // Reads player, playing index, director status and current playlist paths. It drives
        // changes through replacePlaylist, switchVideoAtIndex, restartPlayer and
        // syncPlaybackState, and stores its pending playlist action through the setter lambda.
        videoStateCoordinator = LockscreenVideoStateCoordinator(
            TAG,
            { playerManager },
            { currentPlayingIndex },
            { director.currentState.playbackState.status },
            ::getPlayListPaths,
            ::createMediaUri,
            { action -> pendingPlaylistUpdateAction = action },
            ::replacePlaylist,
            ::switchVideoAtIndex,
            ::restartPlayer,
            ::syncPlaybackState
        )
        director.setSceneUI(this)
        startStateFlowListening()
    }

    /**
     * The placeholder members do no drawing: isPlaceholderVisible is false, hidePlaceholderImage
     * does nothing, and showPlaceholderImage and this method only log.
     */
    override fun invalidatePlaceholder() {
        ModuleSharedComponents.logger.i(TAG, "锁屏远程链路当前没有占位图缓存，无需失效")
    }

    override val isPlaceholderVisible: Boolean = false

    override suspend fun hidePlaceholderImage() {
        // no-op
    }

    override suspend fun showPlaceholderImage(from: String) {
        ModuleSharedComponents.logger.i(TAG, "锁屏远程链路当前跳过占位图绘制 from=$from")
    }

    /**
     * Marks the current media as rendered, which makes shouldWarmUpFirstFrame return false, and
     * ends a pending transition wait. It then reports content_playing; with the screen off the
     * frame was a warm-up render, so playback state is resynced, which the log describes as
     * pausing the player.
     */
    override suspend fun onFirstFrameRendered() {
        ModuleSharedComponents.logger.i(TAG, "锁屏远程视频首帧渲染完成，roleId=${director.currentState.roleId}")
        firstFrameRenderedForCurrentMedia = true
        notifyTransitionFadeOutIfNeeded("锁屏远程视频首帧渲染完成")
        notifyPlaybackState(
            "content_playing",
            "锁屏视频开始渲染，roleId=${director.currentState.roleId}，file=${resolveCurrentFileName()}"
        )
        if (!screenOn) {
            ModuleSharedComponents.logger.i(TAG, "锁屏首帧预热完成但宿主仍处于灭屏，暂停播放器")
            syncPlaybackState("锁屏首帧预热完成")
        }
    }

    override suspend fun onStateChanged(event: StateChangeEvent) {
        ModuleSharedComponents.logger.d(TAG, "onStateChanged event=$event")
        when (event) {
            is StateChangeEvent.RoleChanged -> {
                ModuleSharedComponents.logger.i(
                    TAG,
                    "检测到角色切换 oldRoleId=${event.oldRoleId}, newRoleId=${event.newRoleId}"
                )
                // Releases only when oldRoleId is positive: a change from 0 to 5 keeps any player,
                // while a change from 3 to 5 releases it.
                if (event.oldRoleId > 0) {
                    releasePlayer("角色切换")
                }
            }
            is StateChangeEvent.VideoStateChanged -> {
                handleVideoStateChanged(event.videoState)
            }
            is StateChangeEvent.PlaybackStateChanged -> {
                handlePlaybackUIUpdate(event.status)
            }
            is StateChangeEvent.FirstEnterStateChanged -> {
                // A first-enter error is wrapped in a RuntimeException and reported through
                // onErrorAction as a scene_ui render error.
                if (event.firstEnterError != null) {
                    onErrorAction.invoke(RuntimeException(event.firstEnterError))
                }
            }
            is StateChangeEvent.ErrorOccurred -> {
                onErrorAction.invoke(RuntimeException(event.error))
            }
            else -> Unit
        }
    }

    /**
     * Starts a new transition generation and marks it as waiting for a first frame while the host
     * fades in a black cover. onComplete runs after 500 ms.
     */
    override suspend fun playTransitionAnimation(onComplete: () -> Unit) {
        transitionGeneration += 1L
        val currentGeneration = transitionGeneration
        transitionAwaitingFirstFrame = true
        ModuleSharedComponents.logger.i(
            TAG,
            "锁屏远程链路开始宿主黑幕过渡 generation=$currentGeneration, fadeIn=500ms"
        )
        onStateChanged.invoke(
            "transition_fade_in",
            "锁屏远程开始转场黑幕淡入，duration=500ms"
        )
        UIScope.launch {
            try {
                // The finally block runs onComplete even when the delay is cancelled, for example
                // when destroy cancels UIScope.
                delay(500)
            } finally {
                onComplete()
            }
        }
    }

    /** 过渡动画取消的清理回调。 */
    override suspend fun cleanupTransitionAfterCancelled() {
        // Bumping the generation voids any pending first-frame fallback. The fade-out below is
        // sent even if a first frame already ended the wait.
        transitionGeneration += 1L
        val currentGeneration = transitionGeneration
        val awaitingFirstFrame = transitionAwaitingFirstFrame
        transitionAwaitingFirstFrame = false
        ModuleSharedComponents.logger.w(
            TAG,
            "锁屏远程转场被取消，清理宿主黑幕 generation=$currentGeneration, awaitingFirstFrame=$awaitingFirstFrame"
        )
        // A failure to clear the transitioning flag is only logged, so it cannot block the
        // fade-out notification that follows.
        runCatching {
            director.dataSource.sceneStateManager.setIsTransitioning(false)
        }.onFailure { error ->
            ModuleSharedComponents.logger.e(TAG, "锁屏远程取消转场后清理过渡标记失败", error)
        }
        onStateChanged.invoke(
            "transition_fade_out",
            "锁屏远程转场取消，通知宿主黑幕淡出，duration=500ms"
        )
    }

    /** 场景加载提交后的回调。 */
    override fun onTransitionSceneLoadCommitted() {
        // Clears the transitioning flag once the scene load is committed; a failure is only
        // logged.
        runCatching {
            director.dataSource.sceneStateManager.setIsTransitioning(false)
        }.onFailure { error ->
            ModuleSharedComponents.logger.e(TAG, "场景loadScene已提交后清理过渡标记失败", error)
        }
        // Starts the 650 ms fallback in case no first frame arrives for this transition.
        scheduleTransitionFadeOutFallback()
    }

    /** Surface 尺寸变化的通知回调。 */
    override fun resize(width: Int, height: Int) {
        // Only records the size; the player is neither rebuilt nor resynced.
        currentSurfaceWidth = width
        currentSurfaceHeight = height
        ModuleSharedComponents.logger.i(TAG, "更新远程 Surface 尺寸 width=$width, height=$height")
    }

    /** 监听 director 的状态流。 */
    private fun startStateFlowListening() {
        // The collection is launched on UIScope, so it stops when destroy cancels the scope.
        var lastSnapshot = director.currentState
        director.stateFlow.onEach { state ->
            // 记录最近一次状态快照
            lastSnapshot = state
        }.launchIn(UIScope)
    }

    private fun handlePlaybackUIUpdate(status: com.misadex.ipspace.wallpaper.native_.data.PlaybackStatus) {
        playbackStateCoordinator.handlePlaybackUIUpdate(status)
    }

    private fun handleVideoStateChanged(videoState: VideoState) {
        // An empty list releases the player whether or not a surface exists.
        if (videoState.videoList.isEmpty()) {
            ModuleSharedComponents.logger.i(TAG, "当前视频列表为空，释放播放器")
            releasePlayer("视频列表为空")
            return
        }
        // Without a valid surface the update waits; a later attachSurface calls syncCurrentScene,
        // which reads the director's current state.
        if (!isSurfaceReady()) {
            ModuleSharedComponents.logger.i(TAG, "视频状态已更新，但当前还没有可用 Surface，等待后续绑定")
            return
        }
        videoStateCoordinator.handleVideoStateChanged(videoState)
    }

    /** 转发播放状态；与上一次通知相同的状态与消息会被忽略。 */
    internal fun notifyPlaybackState(state: String, message: String) {
        val notification = state to message
        // Pair equality compares both strings, so the same state with a different message still
        // goes out: content_ready for a.mp4 and then for b.mp4 are both sent.
        if (lastPlaybackNotification == notification) {
            ModuleSharedComponents.logger.i(TAG, "忽略重复锁屏播放状态 state=$state, message=$message")
            return
        }
        lastPlaybackNotification = notification
        onStateChanged.invoke(state, message)
    }

    /** 仍在等待首帧时通知宿主执行黑幕淡出。 */
    internal fun notifyTransitionFadeOutIfNeeded(reason: String) {
        // Clearing the flag first makes the fade-out fire at most once per transition, whether the
        // first frame, the fallback or both arrive.
        if (!transitionAwaitingFirstFrame) return
        transitionAwaitingFirstFrame = false
        ModuleSharedComponents.logger.i(TAG, "锁屏远程链路通知宿主执行黑幕淡出 reason=$reason, duration=500ms")
        onStateChanged.invoke(
            "transition_fade_out",
            "锁屏远程转场黑幕淡出，duration=500ms, reason=$reason"
        )
    }

    /** 第一帧超时兜底：若延迟后同一转场仍在等待首帧，则强制触发黑幕淡出。 */
    private fun scheduleTransitionFadeOutFallback() {
        // Captures the generation when scheduled. If a later transition, a cancel or destroy bumps
        // it within 650 ms, the fallback does nothing.
        val currentGeneration = transitionGeneration
        UIScope.launch {
            delay(TRANSITION_FIRST_FRAME_FALLBACK_DELAY_MS)
            if (transitionGeneration != currentGeneration) {
                return@launch
            }
            notifyTransitionFadeOutIfNeeded("首屏加载兜底")
        }
    }

    private fun shouldWarmUpFirstFrame(): Boolean {
        // Warm-up is wanted only with a valid surface, the screen off and no first frame yet for
        // the current media. Any switch or rebuild resets the flag and re-enables it.
        return isSurfaceReady() && !screenOn && !firstFrameRenderedForCurrentMedia
    }

    /** 提供目标 Surface，完成首次挂载与后续重绑定。 */
    fun attachSurface(surface: Surface, width: Int, height: Int, reason: String) {
        // Identity comparison: attaching the same Surface object again keeps the player and only
        // resyncs. A different object releases the old player and forces a rebuild.
        val surfaceChanged = currentSurface !== surface
        currentSurface = surface
        currentSurfaceWidth = width
        currentSurfaceHeight = height
        ModuleSharedComponents.logger.i(
            TAG,
            "绑定锁屏远程 Surface，surfaceChanged=$surfaceChanged，size=${width}x${height}，reason=$reason"
        )
        if (surfaceChanged) {
            releasePlayer("Surface发生变化:$reason")
        }
        syncCurrentScene("Surface绑定:$reason", forceRecreate = surfaceChanged)
    }

    internal fun getPlayListPaths(): List<String> {
        // Paths of the player's current playlist in order; empty when there is no player.
        return playerManager?.playListUris?.map { it.filePath } ?: emptyList()
    }

    /**
     * 解绑Surface时的回调。
     * @param reason 解绑的原因。
     */
    fun detachSurface(reason: String) {
        // Clearing the surface before releasing makes isSurfaceReady false, so a pending restart
        // callback will not rebuild onto it.
        ModuleSharedComponents.logger.i(TAG, "解绑锁屏远程 Surface，reason=$reason")
        currentSurface = null
        currentSurfaceWidth = 0
        currentSurfaceHeight = 0
        releasePlayer("Surface解绑:$reason")
    }

    /** 回收当前播放器与 UI 状态，并取消 CoroutineScope。 */
    fun destroy(reason: String) {
        ModuleSharedComponents.logger.i(TAG, "销毁锁屏远程 SceneUI，reason=$reason")
        // Bumping the generation and clearing the wait flag stop any pending fallback fade. The
        // scope is cancelled only after the player is released.
        transitionGeneration += 1L
        transitionAwaitingFirstFrame = false
        releasePlayer("销毁SceneUI:$reason")
        UIScope.cancel()
    }

    /**
     * True only when a valid surface, a player and a non-empty director video list all exist at
     * once.
     */
    fun hasReusablePlaybackContent(): Boolean {
        return isSurfaceReady() && playerManager != null &&
            director.currentState.videoState.videoList.isNotEmpty()
    }

    fun updateScreenState(screenOn: Boolean) {
        // Repeated values return early, so the playback coordinator is resynced only when the
        // screen actually turns on or off.
        if (this.screenOn == screenOn) {
            ModuleSharedComponents.logger.d(TAG, "宿主亮灭屏状态未变化，忽略重复同步 screenOn=$screenOn")
            return
        }
        this.screenOn = screenOn
        ModuleSharedComponents.logger.i(TAG, "同步锁屏宿主亮灭屏状态 screenOn=$screenOn")
        syncPlaybackState("宿主亮灭屏状态变化")
    }

    /** 释放当前播放器实例。 */
    private fun releasePlayer(reason: String) {
        // Bumping the restart generation invalidates any rebuild still waiting on a stop callback
        // from restartPlayer, so a released player is never brought back. It comes before the null
        // check because restartPlayer has already cleared the field while it waits.
        playerRestartGeneration += 1L
        // Without a player the rest is skipped, and the index, last notification and first-frame
        // flag keep their values.
        val currentPlayer = playerManager ?: return
        ModuleSharedComponents.logger.i(TAG, "释放锁屏远程播放器 reason=$reason")
        pendingPlaylistUpdateAction = null
        currentPlayingIndex = -1
        lastPlaybackNotification = null
        firstFrameRenderedForCurrentMedia = false
        // Cleared before stop, so any callback the old instance fires while stopping fails its
        // identity check.
        playerManager = null
        // A stop failure is only logged; the field is already null either way.
        runCatching {
            currentPlayer.stop("独立锁屏SceneUI释放:$reason")
        }.onFailure { error ->
            ModuleSharedComponents.logger.w(TAG, "释放锁屏播放器失败", error)
        }
    }

    /** 按“原配置顺序 + currentIndex”更新远程锁屏播放列表。 */
    private fun replacePlaylist(videoState: VideoState, reason: String) {
        // coerceIn keeps the index inside the list: with 3 videos, -1 becomes 0 and 7 becomes 2.
        // The list must be non-empty, because coerceIn(0, -1) throws.
        val rawCurrentIndex = videoState.currentIndex.coerceIn(0, videoState.videoList.lastIndex)
        val currentPlayer = playerManager
        // A paused player is stopped and rebuilt rather than given a new source.
        if (currentPlayer != null && currentPlayer.isPaused) {
            restartPlayer(videoState, rawCurrentIndex, reason)
            return
        }
        // With no player, forceRecreate is true and a new one is built. A running player is reused
        // and gets the new list.
        val player = obtainPlayerManager(forceRecreate = currentPlayer == null) ?: return
        applyVideoStateToManager(player, videoState, rawCurrentIndex, reason)
    }

    private fun resolveCurrentFileName(): String {
        // Tries, in order, the player's current media file, the director's item at
        // currentPlayingIndex, the first director item, and then "unknown". Only the file name is
        // kept, so /data/v/a.mp4 gives a.mp4.
        return playerManager?.currentMediaItem?.mediaUri?.filePath
            ?.let(::File)
            ?.name
            ?: director.currentState.videoState.videoList.getOrNull(currentPlayingIndex)?.filePath
                ?.let(::File)
                ?.name
            ?: director.currentState.videoState.videoList.firstOrNull()?.filePath
                ?.let(::File)
                ?.name
            ?: "unknown"
    }

    /**
     * 决定视频播放结束后的动作：
     * - 单视频循环：重复当前项；
     * - 当前项为带待机配置的基础视频、下一项也带待机配置且列表不循环：切换到下一项；
     * - 其他情况：视为播放完成。
     */
    private fun resolveVideoCompletionAction(
        currentIndex: Int,
        singleMediaLoop: Boolean
    ): NativeEngineAction {
        // Single-media looping always repeats the completed index and skips the next-item checks.
        if (singleMediaLoop) {
            return NativeEngineAction.VideoRepeat(currentIndex)
        }
        val videoState = director.currentState.videoState
        val currentVideo = videoState.videoList.getOrNull(currentIndex)
        val nextIndex = currentIndex + 1
        val nextVideo = videoState.videoList.getOrNull(nextIndex)
        // Example: the list is [BASE item with idle config, item with idle config], the director
        // index is 0 and isLooping is false. Completion at 0 then gives SwitchToNextVideo(1,
        // false). If the director has moved on, or the last item completes so nextVideo is null,
        // the result is VideoCompletion.
        val shouldSwitchToNextBaseVideo =
            videoState.currentIndex == currentIndex
                && currentVideo?.sceneType == SceneType.BASE
                && currentVideo.idleVideoConfig != null
                && nextVideo?.idleVideoConfig != null
                && !videoState.isLooping

        return if (shouldSwitchToNextBaseVideo) {
            ModuleSharedComponents.logger.i(
                TAG,
                "锁屏链路补发待机视频串播切换 currentIndex=$currentIndex, nextIndex=$nextIndex"
            )
            NativeEngineAction.SwitchToNextVideo(nextIndex, false)
        } else {
            NativeEngineAction.VideoCompletion(currentIndex)
        }
    }

    /** 停止旧播放器，待其停止完成后重建播放器并应用视频状态。 */
    private fun restartPlayer(
        videoState: VideoState,
        targetIndex: Int,
        reason: String
    ) {
        // With no existing player there is nothing to stop, so a player is built and the state
        // applied right away.
        val existingPlayer = playerManager
        if (existingPlayer == null) {
            val newPlayer = obtainPlayerManager(forceRecreate = false) ?: return
            applyVideoStateToManager(newPlayer, videoState, targetIndex, reason)
            return
        }
        // The generation ties the deferred rebuild to this restart. Any later restart or
        // releasePlayer bumps it, and the stop callback then returns without building.
        playerRestartGeneration += 1L
        val currentRestartGeneration = playerRestartGeneration
        pendingPlaylistUpdateAction = null
        currentPlayingIndex = targetIndex
        firstFrameRenderedForCurrentMedia = false
        // The field is null while stopping, so old callbacks are ignored and obtainPlayerManager
        // builds a fresh instance instead of returning the old one.
        playerManager = null
        ModuleSharedComponents.logger.i(TAG, "锁屏播放器停止旧实例后重建 reason=$reason, currentIndex=$targetIndex")
        runCatching {
            // The rebuild runs on UIScope after the old player reports it has stopped. It runs
            // only if no newer restart or release happened and the surface is still valid.
            existingPlayer.stop("独立锁屏SceneUI重建:$reason") {
                UIScope.launch {
                    if (currentRestartGeneration != playerRestartGeneration || !isSurfaceReady()) {
                        return@launch
                    }
                    val recreatedPlayer = obtainPlayerManager(forceRecreate = false) ?: return@launch
                    applyVideoStateToManager(recreatedPlayer, videoState, targetIndex, reason)
                }
            }
        }.onFailure { error ->
            ModuleSharedComponents.logger.e(TAG, "停止旧播放器并重建失败 reason=$reason", error)
            // If stop throws, the same generation and surface checks guard an immediate rebuild.
            if (currentRestartGeneration == playerRestartGeneration && isSurfaceReady()) {
                val recoveredPlayer = obtainPlayerManager(forceRecreate = false)
                if (recoveredPlayer != null) {
                    applyVideoStateToManager(recoveredPlayer, videoState, targetIndex, reason)
                }
            }
        }
    }

    /** 按目标索引切换当前锁屏视频。 */
    private fun switchVideoAtIndex(videoState: VideoState, targetIndex: Int, singleMediaLoop: Boolean) {
        // Does nothing without a player. A paused player goes through restartPlayer, which
        // rebuilds with the whole list and starts at targetIndex.
        val player = playerManager ?: return
        if (player.isPaused) {
            restartPlayer(
                videoState = videoState,
                targetIndex = targetIndex,
                reason = "暂停态切换索引:${targetIndex}"
            )
            return
        }
        ModuleSharedComponents.logger.i(TAG, "切换锁屏视频 index=$targetIndex, looping=$singleMediaLoop")
        // The index and first-frame flag are set before playback starts, so the warm-up check
        // treats the new item as not yet rendered.
        currentPlayingIndex = targetIndex
        firstFrameRenderedForCurrentMedia = false
        player.singleMediaLoop = singleMediaLoop
        player.startPlayAtPlaylist(targetIndex, false)
    }

    /** 同步当前远程场景状态：按需重建播放列表，否则只同步播放状态。 */
    private fun syncCurrentScene(reason: String, forceRecreate: Boolean) {
        // Reads the director's current state, so a surface bound after a video update still picks
        // up the latest list.
        val currentState = director.currentState
        val videoState = currentState.videoState
        if (videoState.videoList.isEmpty()) {
            ModuleSharedComponents.logger.i(TAG, "同步当前场景时视频列表为空，跳过 reason=$reason")
            return
        }
        if (!isSurfaceReady()) {
            ModuleSharedComponents.logger.i(TAG, "同步当前场景时 Surface 还未准备好，跳过 reason=$reason")
            return
        }
        val currentPlayListPaths = getPlayListPaths()
        val targetPlayListPaths = videoState.videoList.map { it.filePath }
        val rawTargetIndex = videoState.currentIndex.coerceIn(0, videoState.videoList.lastIndex)
        val currentPlayer = playerManager
        // The helper decides from the force flag, whether a player exists, current and target
        // paths and indices, and current and target loop settings. When it says no, only the
        // playback state is resynced.
        val shouldRebuildPlaylist = NativeEnginePlaylistDiffHelper.shouldRebuildPlaylist(
            forceRecreate,
            currentPlayer != null,
            currentPlayListPaths,
            targetPlayListPaths,
            currentPlayingIndex,
            rawTargetIndex,
            currentPlayer?.singleMediaLoop,
            videoState.isLooping
        )
        if (shouldRebuildPlaylist) {
            replacePlaylist(videoState, reason)
            return
        }
        syncPlaybackState(reason)
    }

    internal fun syncPlaybackState(reason: String) {
        playbackStateCoordinator.syncPlaybackState(reason)
    }

    /** 将 `VideoState` 应用到播放器。 */
    internal fun applyVideoStateToManager(
        player: PlayerManager,
        videoState: VideoState,
        targetIndex: Int,
        reason: String
    ) {
        // Each VideoItem becomes a MediaUri, with CipherData when key and iv are set. Tracking
        // state is reset before the player is touched, so callbacks from the new list start clean.
        val uriList = videoState.videoList.map(::createMediaUri)
        currentPlayingIndex = targetIndex
        firstFrameRenderedForCurrentMedia = false
        pendingPlaylistUpdateAction = null
        ModuleSharedComponents.logger.i(
            TAG,
            "重建/更新锁屏播放列表 reason=$reason, currentIndex=$targetIndex, videoCount=${uriList.size}"
        )
        notifyPlaybackState(
            "content_loading",
            "开始加载锁屏视频列表，roleId=${director.currentState.roleId}，reason=$reason"
        )
        // singleMediaLoop follows the director's isLooping, while playlistLoop is always on for
        // this player.
        player.singleMediaLoop = videoState.isLooping
        player.playlistLoop = true
        player.updateVideoSource(uriList)
        player.startPlayAtPlaylist(targetIndex, false)
    }

    /** key 与 iv 都不为空时返回解密参数。 */
    private fun createCipherData(videoItem: VideoItem): CipherData? {
        // isNotBlank treats whitespace-only values as missing; if either is blank, null is passed
        // to MediaUri.
        return if (videoItem.key.isNotBlank() && videoItem.iv.isNotBlank()) {
            CipherData(videoItem.key, videoItem.iv)
        } else {
            null
        }
    }

    /** 创建媒体对象。 */
    private fun createMediaUri(videoItem: VideoItem): MediaUri {
        return MediaUri.createFromExternalFile(videoItem.filePath, createCipherData(videoItem))
    }

    /** 获取现有的或创建新的 PlayerManager。 */
    internal fun obtainPlayerManager(forceRecreate: Boolean): PlayerManager? {
        // Returns null without a valid surface, so every creation path depends on attachSurface
        // having run.
        if (!isSurfaceReady()) {
            ModuleSharedComponents.logger.i(TAG, "创建播放器前检测到 Surface 无效，跳过")
            return null
        }
        // forceRecreate releases any current player; otherwise an existing player is returned
        // unchanged.
        if (forceRecreate) {
            releasePlayer("强制重建播放器")
        } else {
            playerManager?.let { return it }
        }

        val surface = currentSurface ?: return null
        // The new instance runs in UIScope's coroutine context and is muted, center-cropped and
        // playlist-looped. The trailing also stores it in playerManager, which the callbacks below
        // compare against.
        return PlayerManager(
            appContext,
            null,
            UIScope.coroutineContext,
            "S"
        ).apply {
            this.surface = surface
            setScaleTypeCenterCrop(true, true)
            autoPauseOnLastFrame = true
            allowStopDuringAutoPauseWait = true
            this.playlistLoop = true
            smoothSwitchMode = false
            setMute(true)
            // When the current player is prepared, it records the ready index, reports
            // content_ready and lets the playback coordinator apply play or pause.
            onPrepared = { readyIndex ->
                if (playerManager === this) {
                    currentPlayingIndex = readyIndex
                    ModuleSharedComponents.logger.i(
                        this.TAG,
                        "锁屏播放器准备完成 roleId=${director.currentState.roleId}, index=$readyIndex, file=${resolveCurrentFileName()}"
                    )
                    notifyPlaybackState(
                        "content_ready",
                        "锁屏视频准备完成，roleId=${director.currentState.roleId}，" +
                            "file=${resolveCurrentFileName()}"
                    )
                    syncPlaybackState("播放器准备完成")
                }
            }
            onFirstFrameRender = {
                if (playerManager === this) {
                    // Launched because onFirstFrameRendered is a suspend function.
                    UIScope.launch { onFirstFrameRendered() }
                }
            }
            onVideoSizeChanged = { videoWidth, videoHeight ->
                if (playerManager === this) {
                    ModuleSharedComponents.logger.i(
                        this.TAG,
                        "锁屏视频尺寸变化 roleId=${director.currentState.roleId}, video=${videoWidth}x$videoHeight, surface=${currentSurfaceWidth}x$currentSurfaceHeight"
                    )
                }
            }
            onPlayItemChanged = {
                if (playerManager === this) {
                    val previousIndex = currentPlayingIndex
                    // Takes the index from the player itself, so automatic advances in a looping
                    // playlist keep currentPlayingIndex in step.
                    currentPlayingIndex = currentMediaItemIndex
                    ModuleSharedComponents.logger.i(
                        this.TAG,
                        "锁屏播放项切换 previous=$previousIndex, current=$currentPlayingIndex"
                    )
                }
            }
            // Once the new list is applied, the coordinator's pending action, if any, receives its
            // paths.
            onPlayListUpdated = {
                if (playerManager === this) {
                    resetFinishedCallbackFlag()
                    val firstPlayList = getPlayListPaths()
                    ModuleSharedComponents.logger.i(this.TAG, "锁屏播放列表已更新 size=${firstPlayList.size}")
                    pendingPlaylistUpdateAction?.invoke(firstPlayList)
                }
            }
            onVideoPlayCompletion = { completedIndex ->
                if (playerManager === this) {
                    // The index and singleMediaLoop come from the completing player, and the
                    // chosen action is dispatched to the director on UIScope.
                    currentPlayingIndex = completedIndex
                    val action = resolveVideoCompletionAction(
                        currentIndex = completedIndex,
                        singleMediaLoop = singleMediaLoop
                    )
                    ModuleSharedComponents.logger.i(
                        this.TAG,
                        "锁屏视频播放回调 roleId=${director.currentState.roleId}, " +
                            "index=$completedIndex, singleMediaLoop=$singleMediaLoop, " +
                            "action=${action::class.simpleName}"
                    )
                    UIScope.launch {
                        director.dispatch(action)
                    }
                }
            }
            videoErrorListener = { error ->
                if (playerManager === this) {
                    // Playback errors are logged and reported as playback render errors with the
                    // current file name.
                    val fileName = resolveCurrentFileName()
                    ModuleSharedComponents.logger.e(
                        this.TAG,
                        "锁屏视频播放异常 roleId=${director.currentState.roleId}, file=$fileName",
                        error
                    )
                    onRenderError.invoke(
                        "playback",
                        "锁屏视频播放异常，roleId=${director.currentState.roleId}，" +
                            "file=$fileName，message=${error.message}",
                        error
                    )
                }
            }
        }.also { playerManager = it }
            .also { ModuleSharedComponents.logger.i(TAG, "创建新的锁屏远程播放器成功") }
    }

    /**
     * False when no surface is attached or the attached one is no longer valid.
     */
    internal fun isSurfaceReady(): Boolean {
        val surface = currentSurface ?: return false
        return surface.isValid
    }

    /**
     * TAG is also passed to both coordinators for their logs.
     */
    companion object {
        private const val TAG = "LockscreenSceneUI"

        /** 第一帧超时兜底延迟：首帧未在此时间内回调时强制触发黑幕淡出（毫秒）。 */
        private const val TRANSITION_FIRST_FRAME_FALLBACK_DELAY_MS = 650L
    }
}
