/*
 * Plays a playlist by driving a video thread and an optional audio thread, with a PlaylistManager
 * tracking the cursor and a MediaParser turning items into PreparedMediaInfo. play() either
 * creates both threads for the current item, resumes them from pause, or waits until a surface is
 * assigned. Item switches go one of two ways: stop the old threads and build new ones, or parse
 * the target on ioScope and tell the running video thread that the next media is ready. Main-scope
 * work is tracked in playerActions so stop() can cancel it. Status goes to playStatus at once and
 * reaches playbackStateFlow later on mainScope.
 */
package com.quamerel.video.playback

import android.content.Context
import android.os.SystemClock
import android.view.Surface
import com.quamerel.video.data.MediaUri
import com.misadex.modulecomponent.ModuleSharedComponents
import java.util.LinkedList
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Constructor inputs: videoRender only receives scaleType from setScaleTypeCenterCrop, and nothing
 * is written when it is null. A non-null coroutineContext becomes mainScope as given. logOwner
 * only shapes the log prefix.
 */
class PlayerManager(
    @JvmField val context: Context, @JvmField val videoRender: VideoRender? = null,
    /**
     * 主线程协程调度器，默认使用 MainScope()
     */
    @JvmField val coroutineContext: CoroutineContext? = null, @JvmField val logOwner: String? = null
) {

    /**
     * At most one preload job is held: preloadNextMedia cancels the previous job before launching
     * a new one. The job's finally block and cancelPreloadNextIfRunning both set this back to
     * null.
     */
    private var preloadNextMediaJob: Job? = null

    var autoPrepareNextMediaOnEndingSoon: Boolean = true

    /**
     * Both this and the per-call smoothSwitch flag must be true to take the seamless path;
     * canPreloadNext also returns false whenever this is false.
     */
    var smoothSwitchMode: Boolean = true

    /**
     * 播放器状态
     */
    var playStatus: PlaybackState = PlaybackState.IDLE
        /**
         * Written only by emitStatusChanged, on the caller's thread, so it can already hold a
         * state that playbackStateFlow has not yet emitted.
         */
        private set

    /**
     * Starts as IDLE because playStatus is still IDLE when this initializer runs.
     */
    val playbackStateFlow: MutableStateFlow<PlaybackState> = MutableStateFlow(playStatus)

    /**
     * 是否暂停中
     */
    @Volatile
    var isPaused: Boolean = false
        /**
         * pause() only sets this flag and emits PAUSED; the threads are contacted only on resume,
         * through stopPauseWaitLock in doPlayAction. stop() and the stop-and-recreate path clear
         * it.
         */
        private set

    /**
     * prepare() sets this to true twice, once after parsing and again in its main-scope callback;
     * nothing in this class sets it back to false.
     */
    var isPrepared: Boolean = false

    var surface: Surface? = null
        set(value) {
            // Assigning a non-null surface replays a play() that doPlayAction deferred while no
            // surface was set.
            field = value
            if (value != null) {
                if (playWhenReady) {
                    // The flag is cleared before play() runs, so later surface assignments do not
                    // replay the request again; doPlayAction sets it again only if the surface is
                    // null at that moment.
                    playWhenReady = false
                    play("playWhenReady")
                }
            }
        }

    /**
     * Read whenever threads are created; while it is true no AudioPlayThread is built at all.
     */
    private var isAudioMute: Boolean = false
    /**
     * Reentrancy guard for doPlayAction: a play() that arrives while another one is running on any
     * thread is dropped, not queued.
     */
    private val playActionPerforming = AtomicBoolean(false)

    internal val playlistManager = PlaylistManager(this)
    internal val mediaParser = MediaParser(this)

    /**
     * Example: logOwner " sales " is trimmed and uppercased to "SALES", resolveLogOwnerCode
     * returns "S", and the prefix is "VP[S]". A null or blank owner gives plain "VP".
     */
    internal val logTagPrefix: String = resolveLogOwnerCode()?.let { "VP[$it]" } ?: "VP"

    /**
     * Set by pause(playIfOnResume) and read only by autoResumePlay; nothing here clears it.
     */
    private var startPlayingOnResume: Boolean = false

    /**
     * Set by doPlayAction before any thread is created, and cleared by stop and
     * onVideoPlaybackError. While it is false, isPlaying is false regardless of the threads.
     */
    @Volatile
    internal var isPlayStarted: Boolean = false

    /**
     * Records a play() request made without a surface; the surface setter consumes it.
     */
    private var playWhenReady: Boolean = false

    /**
     * The hash code keeps the logs of separate instances apart, for example
     * "<hash>VP[S]:PlayerManager".
     */
    val TAG = this.hashCode().toString() + logTagPrefix + ":PlayerManager"

    /**
     * 视频尺寸变化的回调
     */
    var onVideoSizeChanged: ((Int, Int) -> Unit)? = null

    /**
     * 视频准备完成的回调
     */
    var onPrepared: ((Int) -> Unit)? = null

    /**
     * 渲染第一帧的回调
     */
    var onFirstFrameRender: (() -> Unit)? = null

    /**
     * 播放进度的回调
     */
    var onProgress: ((Long) -> Unit)? = null

    /**
     * 播放item切换的回调
     */
    var onPlayItemChanged: ((MediaItem) -> Unit)? = null

    /**
     * 视频播放完成的回调，参数为播放列表索引
     */
    var onVideoPlayCompletion: ((Int) -> Unit)? = null

    /**
     * 播放列表完成回调
     */
    var onPlaylistFinished: (() -> Unit)? = null

    var onPlaylistIsAboutToFinish: (() -> Unit)? = null

    var onPlayListUpdated: (() -> Unit)? = null

    /**
     * onVideoPlaybackError invokes this listener. stop() nulls it, which is why doPlayAction
     * copies it before calling stop.
     */
    var videoErrorListener: ((Throwable) -> Unit)? = null

    /**
     * The default only logs. stop() replaces it with null, so audio errors that arrive after a
     * stop reach no listener.
     */
    var audioErrorListener: ((Throwable) -> Unit)? = {
        ModuleSharedComponents.logger.e(TAG, "onAudioError: $it")
    }

    /**
     * 当前视频即将结束的回调
     */
    var onCurrentVideoEndingSoon: ((Int, Int) -> Unit)? = null

    /**
     * A supplied context is used as is and decides the dispatcher for prepare callbacks and flow
     * emissions; without one, MainScope is used.
     */
    internal val mainScope: CoroutineScope = coroutineContext?.let {
        CoroutineScope(it)
    } ?: MainScope()

    /**
     * IO协程, 用于解析媒体文件，进行预加载
     */
    internal val ioScope = CoroutineScope(Dispatchers.IO)

    /**
     * Volatile because IO coroutines, main-scope actions and callers all read it. It is replaced
     * by doPlayAction and stopAndPrepareCurrentMedia, and nulled only inside stopPlay callbacks.
     */
    @Volatile
    private var videoPlayThread: VideoPlayThread? = null

    @Volatile
    private var audioPlayThread: AudioPlayThread? = null
    /**
     * Holds main-scope jobs started through executeActionInMainScope, guarded by its own monitor.
     * Finished jobs are pruned on every add, so it holds only live jobs plus the newest one.
     */
    private val playerActions = LinkedList<Job>()
    /**
     * Parsed media waiting to be handed to the video thread, matched against targets by mediaUri.
     * Its resources are released before it is replaced.
     */
    internal var nextPreparedMediaInfo: PreparedMediaInfo? = null
    /**
     * Set only by prepare(); the previous value is released before the new parse starts.
     */
    internal var currentPreparedMediaInfo: PreparedMediaInfo? = null
    /**
     * Only setScaleTypeCenterCrop writes this, and only ever to true.
     */
    internal var scaleByCodec = false

    /**
     * True while an IO parse of a switch target is in flight. preloadNextMedia returns early and
     * isNextMediaLoad reports false during that time.
     */
    @Volatile
    internal var isPreloadPendingPlayMedia = false

    /**
     * updateVideoSource resets this to false before replacing the playlist.
     */
    @Volatile
    var suppressPlaylistAdvanceOnEos: Boolean = false

    var autoPauseOnLastFrame: Boolean = false

    var allowStopDuringAutoPauseWait: Boolean = false

    /**
     * Pushed to the existing threads immediately; threads created later receive it through their
     * constructors.
     */
    var singleMediaLoop: Boolean = false
        set(value) {
            field = value
            videoPlayThread?.setLooping(value)
            audioPlayThread?.setLooping(value)
        }

    /**
     * Identity comparison: returns true only for the exact instance currently held, so a thread
     * that has been replaced gets false.
     */
    internal fun isCurrentVideoThread(thread: VideoPlayThread) = (videoPlayThread === thread)

    var playlistLoop: Boolean = false
        set(value) {
            ModuleSharedComponents.logger.i(TAG, "playlist loop")
            playlistManager.isLoopAll = value
            field = value
        }

    /**
     * The volume is not stored here, so an AudioPlayThread created later does not receive it from
     * this class.
     */
    fun setVolume(volume: Float) {
        audioPlayThread?.setVolume(volume)
    }

    /**
     * 切换至指定路径的视频，不使用无缝切换，重新创建解码器进行播放
     */
    fun smoothPlayItem(path: String) {
        // Always passes smoothSwitch=false, so this overload always stops and recreates the
        // threads. Whatever index findMediaItemIndex returns goes straight to setCurrent.
        startPlayAtPlaylist(playlistManager.findMediaItemIndex(path), false)
    }

    /**
     * 视频无缝切换模式
     */
    fun smoothPlayItem(mediaItem: MediaItem) {
        // Requests the seamless path, but it still stops and recreates the threads when
        // smoothSwitchMode is false.
        startPlayAtPlaylist(playlistManager.getIndex(mediaItem), true)
    }

    /**
     * 切换至播放列表指定位置并播放，smoothSwitch 为 false 时重新创建解码器进行播放
     */
    fun startPlayAtPlaylist(pos: Int, smoothSwitch: Boolean = true): Boolean {
        ModuleSharedComponents.logger.i(TAG, "startPlayAtPlaylist pos=$pos")
        // Clears the video thread's finished flag first, so the newly selected item can report its
        // completion again.
        resetFinishedCallbackFlag()
        // When setCurrent fails, nothing else changes and false is returned.
        val found = playlistManager.setCurrent(pos)
        if (found) {
            rePrepareCurrentMediaAndPlay(smoothSwitch)
        } else {
            ModuleSharedComponents.logger.w(TAG, "startPlayAtPlaylist: not found $pos")
        }
        return found
    }

    /**
     * Runs as a queued main-scope action. It returns quietly if the playlist has no current item
     * when the action finally runs.
     */
    private fun prepareCurrentMediaAndPlay(smoothSwitch: Boolean) {
        val currentMediaItem = playlistManager.getCurrentOrNull() ?: return

        if (smoothSwitchMode && smoothSwitch) {
            smoothSwitchAndPlay(currentMediaItem)
        } else {
            stopAndPrepareCurrentMedia(currentMediaItem)
        }
    }

    internal fun getIndexOfMediaItem(media: MediaItem): Int {
        return playlistManager.indexOfMediaItem(media)
    }

    val currentMediaItem: MediaItem?
        get() = playlistManager.getCurrentOrNull();

    /**
     * 等待当前视频文件解析完成才返回，有可能会耗时，请在 io 线程调用。
     */
    internal fun getOrPrepareCurrentMedia(): PreparedMediaInfo? {
        // prepare() parses on the calling thread and reports errors itself; if it fails while this
        // field is still null, the method returns null.
        if (currentPreparedMediaInfo == null) {
            ModuleSharedComponents.logger.w(TAG, "start prepare...")
            prepare()
        }
        return currentPreparedMediaInfo
    }

    private fun smoothSwitchAndPlay(mediaItem: MediaItem) {
        ModuleSharedComponents.logger.i(TAG, "smoothSwitchAndPlay: 视频无缝切换模式至指定视频$mediaItem")

        // The old audio stops at once, but a new AudioPlayThread is created only after the target
        // has been parsed and the video thread has been notified.
        audioPlayThread?.stopPlay("smoothSwitchAndPlay")
        // Set before the launch, so a preloadNextMedia call made meanwhile returns early instead
        // of racing this parse.
        isPreloadPendingPlayMedia = true
        ioScope.launch {
            ModuleSharedComponents.logger.d(
                TAG,
                "smoothSwitchAndPlay mediaItem=$mediaItem, " + "下一个已准备的=$nextPreparedMediaInfo"
            )
            try {
                videoPlayThread?.let {
                    // play() goes through doPlayAction, which releases both pause wait locks only
                    // when isPaused is set; otherwise it returns without effect.
                    if (it.waitPauseAndMediaLoadLock) {
                        play("smoothSwitchAndPlay恢复播放")
                    }
                }
                // The preload job is cancelled and dropped before this coroutine takes over
                // nextPreparedMediaInfo.
                cancelPreloadNextIfRunning()
                //检查是否提前已加载了(preloadNextMedia已经在加载)
                if (nextPreparedMediaInfo?.media?.mediaUri != mediaItem.mediaUri) {
                    videoPlayThread?.notifyNextMediaReadyToPlay(false)
                    nextPreparedMediaInfo?.releaseResource()
                    // Nulled before parsing, so if prepare throws, the field never points at the
                    // released info.
                    nextPreparedMediaInfo = null
                    nextPreparedMediaInfo = mediaParser.prepare(mediaItem)
                    ModuleSharedComponents.logger.d(TAG, "smoothSwitchAndPlay: 视频文件加载完成 $mediaItem")
                } else {
                    ModuleSharedComponents.logger.i(TAG, "smoothSwitchAndPlay: 已提前加载")
                }
                // Cleared only after parsing, so preloads are blocked for the whole parse.
                isPreloadPendingPlayMedia = false
                ModuleSharedComponents.logger.i(TAG, "smoothSwitchAndPlay: 加载完成,通知播放")
                videoPlayThread?.let {
                    if (it.waitPauseAndMediaLoadLock) {
                        play("smoothSwitchAndPlay确保播放")
                        SystemClock.sleep(32)
                    }
                }
                // Fallback: with no running video thread, the player switches to the
                // stop-and-recreate path. Otherwise it tries one more parse and then either
                // notifies the thread or recreates.
                if (nextPreparedMediaInfo == null) {
                    ModuleSharedComponents.logger.e(TAG, "smoothSwitchAndPlay: nextPreparedMediaInfo 为 null, fallback rePrepare")
                    val videoThread = videoPlayThread
                    if (videoThread == null || !videoThread.isRunning) {
                        stopAndPrepareCurrentMedia(mediaItem)
                        return@launch
                    }
                    try {
                        nextPreparedMediaInfo = mediaParser.prepare(mediaItem)
                    } catch (t: Throwable) {
                        ModuleSharedComponents.logger.e(TAG, "smoothSwitchAndPlay: retry prepare failed", t)
                    }
                    if (nextPreparedMediaInfo == null) {
                        stopAndPrepareCurrentMedia(mediaItem)
                    } else {
                        videoThread.notifyNextMediaReadyToPlay(true)
                    }
                    return@launch
                }
                // The new AudioPlayThread is bound to the current video thread. If videoPlayThread
                // is null here, the !! throws and the catch below stops playback.
                videoPlayThread?.notifyNextMediaReadyToPlay(true)
                if (!isAudioMute) {
                    audioPlayThread =
                        AudioPlayThread(this@PlayerManager, singleMediaLoop, videoPlayThread!!)
                            .apply {
                                startPlay()
                            }
                }
            } catch (t: Throwable) {
                // Any failure reports an issue, clears the pending flag and calls stop(), which
                // also removes every callback.
                ModuleSharedComponents.logger.e(TAG, "smoothSwitchAndPlay: 视频文件加载失败 currentMediaItem=$mediaItem", t)
                ModuleSharedComponents.issueReporter.report("smoothSwitchAndPlay error ${t.message}")
                isPreloadPendingPlayMedia = false
                stop("smoothSwitchAndPlay error. ")
            }
        }
    }

    /**
     * 重新创建解码器开始播放
     */
    private fun stopAndPrepareCurrentMedia(currentMediaItem: MediaItem) {
        try {
            ModuleSharedComponents.logger.i(TAG, "stopAndPrepareCurrentMedia: 重新创建解码器进行播放 $currentMediaItem")
            // Audio is stopped before the video, and the stop-and-recreate path always builds a
            // new AudioPlayThread unless muted.
            audioPlayThread?.stopPlay("current media changed, re-prepare")
            // surface!! throws when no surface is set. The catch below then reports a video
            // playback error.
            val startPlayThreads: () -> Unit = {
                isPaused = false
                videoPlayThread = VideoPlayThread(this, surface!!, singleMediaLoop).apply {
                    startPlay()
                }
                if (!isAudioMute) {
                    audioPlayThread = AudioPlayThread(this, singleMediaLoop, videoPlayThread!!)
                        .apply {
                            startPlay()
                        }
                }
            }
            // When a video thread exists, the new threads are created only inside the callback
            // given to its stopPlay; otherwise they are created immediately on this thread.
            val videoThread = videoPlayThread
            if (videoThread != null) {
                videoThread.stopPlay("current media changed, re-prepare", startPlayThreads)
            } else {
                startPlayThreads()
            }
        } catch (t: Throwable) {
            ModuleSharedComponents.logger.e(TAG, "stopAndPrepareCurrentMedia: ", t)
            onVideoPlaybackError(t)
        }
    }

    fun changePlaylistItemPosition(from: Int, to: Int) {
        playlistManager.moveItemPosition(from, to)
    }

    fun addItemsToPlaylist(pos: Int, sources: List<MediaUri>) {
        playlistManager.addItemsAtPosition(pos, sources)
    }

    val playListUris: List<MediaUri>
        get() = playlistManager.getPlaylistUris()

    /**
     * Converts the thread's microseconds to milliseconds by integer division; for example,
     * 12_345_678 µs becomes 12_345. It is 0 when no video thread exists.
     */
    val duration: Long
        get() {
            val videoThread = videoPlayThread
            return if (videoThread != null) videoThread.durationInUs / 1000 else 0
        }

    /**
     * Same conversion as duration, applied to the current position, and 0 when no thread exists.
     */
    val progress: Long
        get() {
            val videoThread = videoPlayThread
            return if (videoThread != null) videoThread.currentProgressInUs / 1000 else 0
        }

    val currentMediaItemIndex: Int
        get() = playlistManager.getCurrentIndex()

    //============================== Media LOAD =========================================================
    val isEndOfPlayList: Boolean
        get() = playlistManager.isEndOfPlayList();

    /**
     * True only when a parsed next item exists and no parse is in flight.
     */
    val isNextMediaLoad: Boolean
        get() = !isPreloadPendingPlayMedia && nextPreparedMediaInfo != null

    internal fun preloadNextMedia(changeMediaAfterLoaded: Boolean) {
        // Returns while any switch or preload parse is running, so only one parse is ever written
        // into nextPreparedMediaInfo at a time.
        if (isPreloadPendingPlayMedia) {
            ModuleSharedComponents.logger.i(TAG, "preloadNextMedia: 加载中: $isPreloadPendingPlayMedia")
            return
        }
        // Remembered so that the catch below can move the cursor back if parsing fails.
        val currentMediaItem = playlistManager.getCurrent();
        val next = playlistManager.getNextOrNull();
        ModuleSharedComponents.logger.i(
            TAG,
            "preloadNextMedia: currentPrepared=${currentPreparedMediaInfo?.media}, " + "next=$next,list=${playlistManager.playlist}"
        )
        if (next != null) {
            // The next item is already parsed. With changeMediaAfterLoaded, the thread is told it
            // is ready without moving the playlist cursor; without it, nothing happens.
            val match = nextPreparedMediaInfo?.media?.mediaUri == next.mediaUri;
            if (match) {
                if (changeMediaAfterLoaded) {
                    ModuleSharedComponents.logger.i(TAG, "preloadNextMedia: loaded already");
                    videoPlayThread?.notifyNextMediaReadyToPlay(true)
                } else {
                    ModuleSharedComponents.logger.i(TAG, "preloadNextMedia: NO notify");
                }
                return
            }
        }
        // With changeMediaAfterLoaded the cursor advances now, before parsing, and is restored in
        // the catch on failure. Without it, only the next item is looked up.
        val target = if (changeMediaAfterLoaded) {
            playlistManager.switchToNextOrNull();
        } else {
            playlistManager.getNextOrNull();
        }
        if (target == null) {
            ModuleSharedComponents.logger.i(TAG, "preloadNextMedia: NO MORE media");
            return;
        } else {
            ModuleSharedComponents.logger.i(TAG, "preloadNextMedia: next=$target");
        }
        isPreloadPendingPlayMedia = true
        // Any earlier job is cancelled and the previous next-item resources are released before
        // the new parse starts.
        preloadNextMediaJob?.cancel()

        nextPreparedMediaInfo?.releaseResource()
        nextPreparedMediaInfo = null

        preloadNextMediaJob = ioScope.launch {
            try {
                nextPreparedMediaInfo = mediaParser.prepare(target)
                ModuleSharedComponents.logger.i(TAG, "preloadNextMedia: loaded")
            } catch (e: Throwable) {
                ModuleSharedComponents.logger.e(TAG, "preloadNextMedia: ", e)
                // 恢复到原来当前播放的视频索引,相当于没有切换，保持原来的播放状态即可
                playlistManager.setCurrentMediaItem(currentMediaItem);
            } finally {
                // The finally block always clears the pending flag. With changeMediaAfterLoaded it
                // also always notifies the video thread, passing false when parsing failed.
                isPreloadPendingPlayMedia = false
                if (changeMediaAfterLoaded) {
                    videoPlayThread?.notifyNextMediaReadyToPlay(nextPreparedMediaInfo != null)
                } else {
                    ModuleSharedComponents.logger.i(TAG, "preloadNextMedia: NO notify");
                }
                preloadNextMediaJob = null
            }
        }
    }

    private fun cancelPreloadNextIfRunning() {
        preloadNextMediaJob.let {
            if (it != null) {
                ModuleSharedComponents.logger.i(TAG, "cancelPreloadNextIfRunning: 取消正在运行的视频文件加载任务")
                // Only the job is cancelled here; isPreloadPendingPlayMedia is left for the caller
                // or the job's finally block to clear.
                it.cancel(CancellationException("preloadPendingMedia"))
            }
        }
        preloadNextMediaJob = null
    }

    val isPlaying: Boolean
        get() = if (isPlayStarted == false) {
            false
        } else {
            // Requires three things: play started, a running video thread, and no pause.
            videoPlayThread?.isRunning == true && !isPaused
        }

    //============================== Media LOAD ENode =========================================================
    fun stop(reason: String = "stopped by user", callback: (() -> Unit)? = null) {
        ModuleSharedComponents.logger.i(TAG, "stop: $reason")
        // Cancelling first drops queued play, switch and status-emission actions, so a status
        // emitted just before stop may reach playStatus but never the flow. stop itself emits no
        // state.
        cancelPendingActions()
        // Every callback is removed, so callers must register them again before the next playback.
        onPlaylistFinished = null
        onVideoPlayCompletion = null
        videoErrorListener = null
        audioErrorListener = null
        onPlayListUpdated = null
        onPlaylistIsAboutToFinish = null
        onCurrentVideoEndingSoon = null
        onVideoSizeChanged = null
        onPrepared = null
        onFirstFrameRender = null
        onProgress = null
        onPlayItemChanged = null
        // The audio reference is dropped at once; the video reference is dropped only in
        // stopPlay's callback, which also runs the caller's callback.
        audioPlayThread?.stopPlay(reason)
        audioPlayThread = null
        videoPlayThread?.stopPlay(reason) {
            callback?.invoke()
            videoPlayThread = null
        }
        // These flags are cleared immediately, without waiting for the video thread to finish
        // stopping.
        isPaused = false
        isPlayStarted = false
    }

    /**
     * Runs doPlayAction synchronously on the caller's thread; calledBy is only logged.
     */
    fun play(calledBy: String = "") {
        ModuleSharedComponents.logger.i(TAG, "play: enqueue action calledBy=${calledBy}")
        doPlayAction()
    }

    fun playNext() {
        ModuleSharedComponents.logger.d(TAG, "playNext: ")
        // Nothing happens when there is no next item. Otherwise the default smooth switch is used.
        if (playlistManager.switchToNextOrNull() != null) {
            //无缝切换
            rePrepareCurrentMediaAndPlay();
        }
    }

    private fun rePrepareCurrentMediaAndPlay(smoothSwitch: Boolean = true) {
        ModuleSharedComponents.logger.i(TAG, "rePrepareCurrentMediaAndPlay smoothSwitch=$smoothSwitch")
        // When not already playing, play() runs first and may create threads for the new current
        // item; the actual switch is then queued on mainScope.
        if (smoothSwitch && !isPlaying) {
            play("rePrepareCurrentMediaAndPlay 未播放 -> 播放")
        }
        executeActionInMainScope {
            prepareCurrentMediaAndPlay(smoothSwitch)
        }
    }

    /**
     * Guarded by the list's monitor, because actions are registered from main, IO and caller
     * threads.
     */
    private fun autoManageActions(job: Job) {
        synchronized(playerActions) {
            // 清理已完成/已取消的任务
            playerActions.removeIf {
                it.isCompleted || it.isCancelled
            }
            // 添加新任务
            playerActions.add(job)
        }
    }

    private fun cancelPendingActions() {
        synchronized(playerActions) {
            playerActions.forEach {
                // Pending jobs are cancelled and forgotten; a job that is already running stops
                // only at its next suspension point.
                it.cancel(CancellationException("cancelMainScopePendingActions"))
            }
            playerActions.clear()
        }
    }

    private fun executeActionInMainScope(action: suspend CoroutineScope.() -> Unit) {
        // The job starts right away and is registered afterwards. If it has already finished by
        // then, the next registration prunes it.
        autoManageActions(mainScope.launch(block = action))
    }

    fun addMediaFile(mediaUri: MediaUri): MediaItem {
        return playlistManager.addMediaFile(mediaUri)
    }

    fun addToPlaylist(pos: Int, uri: MediaUri) {
        playlistManager.addItemAtPosition(pos, MediaItem(uri))
    }

    fun updatePlaylist(mediaUris: List<MediaUri>) {
        playlistManager.update(mediaUris)
    }

    fun removePlaylistAt(index: Int) {
        playlistManager.removeMediaAt(index)
    }

    fun updateVideoSource(mediaUris: List<MediaUri>) {
        // Both the EOS suppression flag and the video thread's finished flag are reset, so
        // completion can be reported again for the new list.
        suppressPlaylistAdvanceOnEos = false
        playlistManager.update(mediaUris)
        ModuleSharedComponents.logger.i(
            TAG,
            "updateVideoSource() .reset currentMediaFinishedCallbackInvoked. before:" + "${videoPlayThread?.currentMediaFinishedCallbackInvoked}"
        )
        videoPlayThread?.currentMediaFinishedCallbackInvoked = false
    }

    fun seekTo(position: Long) {
        // Only logs; the position is ignored.
        ModuleSharedComponents.logger.w(TAG, "seekTo: $position NOT IMPLEMENTED")
    }

    fun remove(mediaUri: MediaUri) {
        playlistManager.removeMediaFile(mediaUri)
    }

    fun playPrevious() {
        ModuleSharedComponents.logger.d(TAG, "playPrevious: ")
        // Mirrors playNext: nothing happens without a previous item, and the default smooth switch
        // is used otherwise.
        if (playlistManager.switchToPreviousOrNull() != null) {
            //无缝切换
            rePrepareCurrentMediaAndPlay();
        }
    }

    private fun doPlayAction() {
        // Only the caller that flips the flag from false to true runs the body; the finally block
        // always releases it.
        if (!playActionPerforming.getAndSet(true)) {
            try {
                // Without a surface, the intent is stored and the surface setter replays it once a
                // surface is assigned.
                if (surface == null) {
                    playWhenReady = true
                    ModuleSharedComponents.logger.i(TAG, "doPlayAction: waiting for surface")
                    return
                }

                if (playlistManager.isEmpty()) {
                    ModuleSharedComponents.logger.w(TAG, "doPlayAction: playlist is empty")
                    return
                }

                //1.检查当前是否处于暂停状态
                if (isPaused) {
                    isPaused = false
                    ModuleSharedComponents.logger.i(TAG, "doPlayAction: resume play")
                    emitStatusChanged(PlaybackState.PLAYING)
                    videoPlayThread?.stopPauseWaitLock("play")
                    audioPlayThread?.stopPauseWaitLock()
                    return
                }
                //2.检查播放状态
                if (isPlayStarted && videoPlayThread != null) {
                    ModuleSharedComponents.logger.w(TAG, "doPlayAction: 已在播放，忽略重复调用")
                    return
                }
                isPlayStarted = true
                val currentMediaItem = playlistManager.getCurrent()
                ModuleSharedComponents.logger.i(TAG, "doPlayAction: start play = $currentMediaItem")
                // Checks for a null thread again under the instance monitor. A thread that is
                // still referenced after an error is reused, so no new threads are built.
                synchronized(this) {
                    if (videoPlayThread == null) {
                        videoPlayThread =
                            VideoPlayThread(this@PlayerManager, surface!!, singleMediaLoop).apply {
                                startPlay()
                            }
                        if (!isAudioMute) {
                            audioPlayThread = AudioPlayThread(
                                this, singleMediaLoop, videoPlayThread!!
                            ).apply {
                                startPlay()
                            }
                        }
                        ModuleSharedComponents.logger.i(TAG, "doPlayAction: videoPlayThread id=${videoPlayThread?.id}")
                    }
                }
            } catch (e: Throwable) {
                ModuleSharedComponents.logger.e(TAG, "doPlayAction: ", e)
                // The listener is copied because stop() nulls videoErrorListener.
                // onVideoPlaybackError then finds it null, so only the copy calls the listener,
                // once. ERROR is emitted twice: once here and once in onVideoPlaybackError.
                val errorListener = videoErrorListener
                stop("doPlayAction start play error " + e.message)
                emitStatusChanged(PlaybackState.ERROR(e))
                onVideoPlaybackError(e)
                errorListener?.invoke(e)
            } finally {
                playActionPerforming.set(false)
            }
        }
    }

    internal fun onVideoPlayFinished(media: MediaItem) {
        // A negative index means the item is no longer in the playlist, so the completion is
        // dropped.
        val currentIndex = playlistManager.getIndex(media);
        ModuleSharedComponents.logger.i(
            TAG,
            "onCurrentVideoPlayFinished " + "$media, index=$currentIndex, onVideoPlayCompletion=" + "$onVideoPlayCompletion"
        )
        if (currentIndex < 0) {
            ModuleSharedComponents.logger.w(TAG, "onCurrentVideoPlayFinished: 忽略过期完成回调 media=$media")
            return
        }
        // The user callback receives the item's current playlist index; if no callback is set, a
        // warning is logged.
        onVideoPlayCompletion?.invoke(currentIndex) ?: ModuleSharedComponents.logger.w(
            TAG,
            "onCurrentVideoPlayFinished:  播放完成回调未设置"
        )
    }

    internal fun onRenderFirstVideoFirstFrame() {
        ModuleSharedComponents.logger.i(TAG, "onRenderFirstVideoFirstFrame() called")
        // The audio thread is told rendering has begun before the user callback runs.
        audioPlayThread?.playOnVideoStartRendering()
        onFirstFrameRender?.invoke()
    }

    fun onAudioPlaybackError(e: Throwable) {
        ModuleSharedComponents.logger.i(TAG, "onAudioPlaybackError() called with: e = $e")
        audioErrorListener?.invoke(e)
    }

    fun onVideoPlaybackError(e: Throwable) {
        ModuleSharedComponents.logger.i(TAG, "onVideoPlaybackError() called with: e = $e")
        // Clears only the started flag; the threads are neither stopped nor dropped here.
        isPlayStarted = false
        emitStatusChanged(PlaybackState.ERROR(e))
        videoErrorListener?.invoke(e)
    }

    fun pause(playIfOnResume: Boolean = false) {
        // Idempotent. A second pause keeps the first playIfOnResume value.
        if (isPaused) {
            ModuleSharedComponents.logger.i(TAG, "pause: 已处于暂停状态")
            return
        }
        ModuleSharedComponents.logger.i(TAG, "pause: playIfResume=$playIfOnResume")
        isPaused = true
        startPlayingOnResume = playIfOnResume;
        emitStatusChanged(PlaybackState.PAUSED)
    }

    internal fun tryPlayNext() {
        // Queued on mainScope. If play has already started and a thread exists, play() returns
        // early and only the cursor moves.
        executeActionInMainScope {
            ModuleSharedComponents.logger.i(TAG, "tryPlayNext")
            if (playlistManager.switchToNextOrNull() != null) {
                play("tryPlayNext")
            }
        }
    }

    fun autoResumePlay() {
        // Acts only when pause requested auto-resume and the player is still paused.
        if (startPlayingOnResume && isPaused) {
            executeActionInMainScope {
                play("autoResumePlay")
            }
        }
    }

    fun emitStatusChanged(newStatus: PlaybackState) {
        playStatus = newStatus
        // Emission goes through the tracked main-scope actions, so stop() can cancel it; StateFlow
        // keeps only the latest value.
        executeActionInMainScope {
            playbackStateFlow.emit(newStatus)
        }
    }

    fun setMute(isMute: Boolean) {
        // Stored for threads created later, but pushed to the existing audio thread only while
        // playing or paused. Unmuting does not create a missing audio thread.
        isAudioMute = isMute;
        if (isPlaying || isPaused) {
            audioPlayThread?.setMute(isMute);
        }
    }

    internal fun canPreloadNext(): Boolean {
        // Example: with 3 items, the cursor on the last one, and looping and smooth mode both on,
        // the result is true. A 1-item list at its end gives false even with looping, and any
        // position before the end gives true whenever smooth mode is on.
        val loopToHeader = playlistManager.isEndOfPlayList() && playlistManager.playlist.size != 1 && playlistLoop
        return smoothSwitchMode && (loopToHeader || !playlistManager.isEndOfPlayList())
    }

    companion object {
        internal const val DEBUG = true
        internal const val ENDING_SOON_THRESHOLD = 1000;
    }

    fun prepare() {
        ModuleSharedComponents.logger.i(
            TAG,
            "prepare: currentPreparedMediaInfo =" + "${currentPreparedMediaInfo?.media}"
        )
        val prepared: PreparedMediaInfo
        try {
            // Parsing is synchronous on the caller's thread; the previous info is released before
            // the new parse starts.
            currentPreparedMediaInfo?.releaseResource()
            prepared = mediaParser.prepareCurrentMediaItem()
            currentPreparedMediaInfo = prepared
            isPrepared = true
        } catch (e: Throwable) {
            ModuleSharedComponents.logger.e(TAG, "prepare failed. 读取和解析媒体信息失败", e)
            // On failure, ERROR is emitted here and again by onVideoPlaybackError, and no
            // callbacks run.
            emitStatusChanged(PlaybackState.ERROR(e))
            onVideoPlaybackError(e)
            return
        }
        // This launch is not tracked in playerActions, so stop() does not cancel it; it only nulls
        // the callbacks it would call.
        mainScope.launch {
            val currentPrepared = currentPreparedMediaInfo
            // Another prepare() may replace the info before this block runs on mainScope; the
            // identity check then skips the stale callbacks.
            if (currentPrepared !== prepared) {
                ModuleSharedComponents.logger.i(
                    TAG,
                    "prepare 回调被忽略，已准备的媒体已被替换或释放。" + " prepared=${prepared.media}, current=${currentPreparedMediaInfo?.media}"
                )
                return@launch
            }
            try {
                onVideoSizeChanged?.invoke(
                    prepared.trackInfo.width, prepared.trackInfo.height
                )
                val index = currentMediaItemIndex
                isPrepared = true
                onPrepared?.invoke(index)
            } catch (e: Throwable) {
                ModuleSharedComponents.logger.e(TAG, "prepare: ", e)
                ModuleSharedComponents.issueReporter.report("prepare callback ${e.message}")
                onVideoPlaybackError(e)
                return@launch
            }
        }
    }

    fun prepareAsync() {
        ModuleSharedComponents.logger.i(TAG, "prepareAsync() called")
        // Runs prepare() on ioScope; failures still arrive through the ERROR status and
        // videoErrorListener.
        ioScope.launch {
            prepare()
        }
    }

    /**
     * Stops the threads and drops their references. Setting surface to null does not
     * trigger play.
     */
    fun reset() {
        audioPlayThread?.stopPlay("reset")
        audioPlayThread = null
        videoPlayThread?.stopPlay("reset") {
            videoPlayThread = null
        }
        // The setter ignores null, and reset leaves isPlayStarted and isPaused as they were. Once
        // the stop callback clears the thread reference, doPlayAction builds new threads.
        surface = null
        ModuleSharedComponents.logger.i(TAG, "reset: done")
    }

    fun resetFinishedCallbackFlag() {
        ModuleSharedComponents.logger.i(
            TAG,
            "resetFinishedCallbackFlag() called. before:" + "${videoPlayThread?.currentMediaFinishedCallbackInvoked}"
        )
        // With no video thread there is nothing to reset.
        videoPlayThread?.currentMediaFinishedCallbackInvoked = false
    }

    fun setScaleTypeCenterCrop(isCenterCrop: Boolean, useMediaCodec: Boolean = false) {
        ModuleSharedComponents.logger.i(
            TAG,
            "setScaleTypeCenterCrop() called with: " + "isCenterCrop = $isCenterCrop, useMediaCodec = $useMediaCodec"
        )
        // Writes one of three scaleType values to videoRender. Only the center-crop plus codec
        // case also sets scaleByCodec.
        when {
            isCenterCrop && useMediaCodec -> {
                scaleByCodec = true;
                videoRender?.scaleType = -1
            }

            isCenterCrop -> videoRender?.scaleType = 1
            else -> videoRender?.scaleType = 0
        }
    }

    private fun resolveLogOwnerCode(): String? {
        // Example: " dev" becomes "DEV" and returns "D", and "xyz" returns "X". Only one letter is
        // ever returned.
        val owner = logOwner?.trim()?.uppercase().orEmpty()
        if (owner.isEmpty()) {
            return null
        }
        if (owner.startsWith("D")) {
            return "D"
        }
        if (owner.startsWith("S")) {
            return "S"
        }
        return owner.take(1)
    }
}
