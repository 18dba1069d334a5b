/*
 * Runs a dedicated thread that decodes the playlist's video tracks onto a Surface: each pass feeds
 * one extractor sample into a codec wrapper, drains at most one output buffer, then sleeps to pace
 * the frames. run prepares the current media, starts the decoder and enters the main loop. That
 * loop waits while paused and swaps in a preloaded media when pendingChangeMedia is set, reusing
 * the decoder when formats match. It also fires progress, first-frame, ending-soon, looped and
 * finished callbacks on the manager's main scope. Other threads steer it through stopPlay,
 * stopPauseWaitLock and notifyNextMediaReadyToPlay, which change volatile flags and notifyAll on
 * two companion locks shared by every instance. startPlay may be called only once, because
 * Thread.start throws IllegalThreadStateException on a second call.
 */
package com.quamerel.video.playback

import android.media.MediaCodec
import android.media.MediaExtractor
import android.view.Surface
import com.quamerel.video.codec.CodecFactory
import com.quamerel.video.codec.VideoCodecWrapper
import com.quamerel.video.common.CreateCodecError
import com.quamerel.video.common.StartCodecError
import com.misadex.modulecomponent.ModuleSharedComponents
import kotlinx.coroutines.launch

//视频播放线程，管理视频解码和渲染等相关流程。
class VideoPlayThread(
    private val playerManager: PlayerManager,
    private val surface: Surface,
    private var singleMediaLoop: Boolean
) : Thread("VideoPlayback") {

    /**
     * Reused for every peekSample call; after a frame is taken, its presentationTimeUs becomes
     * currentProgressInUs and feeds sampleTs.
     */
    private val outputBufferInfo = MediaCodec.BufferInfo()

    /**
     * Becomes true on the first consumed output buffer and is never reset in this class; until
     * then waitForNextFrame sleeps a fixed 16 ms, and the first-frame callback and PLAYING status
     * are still pending.
     */
    @Volatile
    internal var codecRendering = false

    /**
     * This class sets it true while run is parked in the auto-pause-on-last-frame wait, and false
     * when that wait ends or the thread stops there.
     */
    @Volatile
    var waitPauseAndMediaLoadLock = false

    /**
     * Written by notifyNextMediaReadyToPlay under LOADING_MEDIA_LOCK and consumed at the top of
     * the next loop pass, where it triggers the switch to nextPreparedMediaInfo; a failed load
     * writes false.
     */
    @Volatile
    private var pendingChangeMedia = false
    /**
     * The manager's identity hash follows the prefix, so log lines from players sharing one
     * logTagPrefix can be told apart.
     */
    val TAG = "${playerManager.logTagPrefix}${playerManager.hashCode()}:VideoPlay#"

    /**
     * Presentation time of the last consumed output buffer; isEndingSoon and the seamless-switch
     * check compare against it, and onProgress receives it divided by 1000 as milliseconds.
     */
    internal var currentProgressInUs = 0L

    /**
     * Cleared by stopPlay from another thread and by run itself when the decoder fails to start;
     * the main loop and the waits recheck it so a stop request can end the thread.
     */
    @Volatile
    internal var isRunning = true

    /**
     * Created by startDecoder, replaced when a switched-in media has a different format, and
     * released through release.
     */
    private var codec: VideoCodecWrapper? = null
    /**
     * Duration of the media now playing in microseconds; stays -1 until run reads it from the
     * prepared track info.
     */
    internal var durationInUs = -1L
    /**
     * Makes release idempotent, since the failed-start path calls release and then
     * cleanupAfterPlayback calls it again.
     */
    private var isReleased = false
    /**
     * Callback stored by stopPlay while the thread has not finished; cleanupAfterPlayback invokes
     * and clears it under the instance monitor.
     */
    private var onVideoThreadStopped: (() -> Unit)? = null
    /**
     * Set under the instance monitor once cleanup has run; stopPlay reads it to decide between
     * calling its callback at once or deferring it.
     */
    private var isThreadPlaybackFinished = false
    /**
     * Prepared media this thread must free; release frees it and, when this is still the manager's
     * video thread, clears the manager's matching reference.
     */
    private var ownedPreparedMediaInfo: PreparedMediaInfo? = null
    /**
     * True only if run reached the main loop while still running; stopPlay uses it only to choose
     * its log line.
     */
    private var hasEverRunLooped = false

    /**
     * Output presentation time in milliseconds, e.g. 2_500_000 µs gives 2500.
     */
    private val sampleTs: Long
        get() = outputBufferInfo.presentationTimeUs / 1000

    /**
     * Only stored here; the loop pushes it into the codec on each pass and reads it in the preload
     * and ending-soon checks.
     */
    fun setLooping(value: Boolean) {
        singleMediaLoop = value
    }

    /**
     * Decoder setup runs later inside run on this thread, where its failures are caught and
     * reported through onVideoPlaybackError.
     */
    @Throws(IllegalArgumentException::class, CreateCodecError::class, StartCodecError::class)
    fun startPlay() {
        ModuleSharedComponents.logger.i(TAG, "startPlay")
        start()
    }

    private fun handlePausedState() {
        // Returns at once when not paused, so the main loop pays only this check on each pass.
        if (playerManager.isPaused) {
            ModuleSharedComponents.logger.d(TAG, "run: isPaused waiting...")
            // PAUSE_LOCK is shared by every instance, so a notifyAll from any player wakes this
            // wait. The wait repeats while still paused and running, and the interrupt flag is
            // restored for callers.
            synchronized(PAUSE_LOCK) {
                try {
                    ModuleSharedComponents.logger.i(TAG, "run: paused waiting...暂停播放")
                    while (playerManager.isPaused && isRunning) {
                        (PAUSE_LOCK as Object).wait()
                    }
                } catch (e: InterruptedException) {
                    ModuleSharedComponents.logger.e(TAG, "run: pause wait lock interrupted:", e)
                    currentThread().interrupt()
                } catch (e: IllegalMonitorStateException){
                    ModuleSharedComponents.logger.e(TAG, "handlePausedState: ",e)
                }
                ModuleSharedComponents.logger.i(TAG, "run: resumed, playing..恢复播放")
            }
        }
    }

    /**
     * Gives the renderer the video dimensions before the codec exists, then builds a codec for the
     * track format on this thread's surface; exceptions from the factory propagate to run, which
     * decides whether to report them.
     */
    @Throws(IllegalArgumentException::class, CreateCodecError::class, StartCodecError::class)
    private fun startDecoder(preparedMediaInfo: PreparedMediaInfo) {
        ModuleSharedComponents.logger.i(TAG, "startDecoder: media format size=${preparedMediaInfo.trackInfo.sizeStr()}")
        playerManager.videoRender?.setVideoSize(
            preparedMediaInfo.trackInfo.width,
            preparedMediaInfo.trackInfo.height
        )
        // The factory result is cast; any other type throws ClassCastException, which run handles
        // like any other start failure.
        codec = CodecFactory.startFromVideoFormat(
            preparedMediaInfo.trackInfo.trackFormat,
            surface,
            playerManager.scaleByCodec
        ) as VideoCodecWrapper
        // The wrapper gets the loop setting right away; run reapplies it on every pass.
        codec!!.setLooping(singleMediaLoop)
        ModuleSharedComponents.logger.i(TAG, "startDecoder: done")
    }

    /**
     * Feeds the next extractor sample into the codec; any failure stops the manager, reports the
     * error and returns false, so run leaves its loop and cleans up.
     */
    private fun tryWriteFrameToCodec(media: MediaItem, extractor: MediaExtractor): Boolean {
        return try {
            codec!!.writeSample(extractor)
            true
        } catch (e: Throwable) {
            ModuleSharedComponents.logger.w(TAG, "run 读取视频帧数据失败，$media", e)
            playerManager.stop("video codec write sample failed: ${e.message}")
            playerManager.onVideoPlaybackError(e)
            false
        }
    }

    /**
     * Reads the durationInUs field and currentProgressInUs; the parameter only selects the
     * threshold, so callers must pass the duration of the same media.
     */
    private fun isEndingSoon(durationInMs: Long): Boolean {
        // For example, a 10_000 ms clip is ending soon once remaining time is at most 1000 ms,
        // from 9 s onward. An 800 ms clip returns true once at most 400 ms remain.
        val remainingMs = (durationInUs - currentProgressInUs) / 1000
        // 时长不足1秒的视频按时长的一半判断
        if (durationInMs < 1000) {
            return remainingMs <= durationInMs / 2
        }
        return remainingMs <= 1000
    }

    /**
     * The value is read inside the coroutine, so by the time it runs on the main scope a later
     * frame may already have advanced it.
     */
    private fun notifyProgressChanged() {
        playerManager.mainScope.launch {
            playerManager.onProgress?.invoke(currentProgressInUs / 1000)
        }
    }

    /**
     * Paces the loop: once rendering has begun it sleeps frameInterval milliseconds, taken from
     * the track's fps value; any exception from sleep, interruption included, is swallowed.
     */
    private fun waitForNextFrame(frameInterval: Int) {
        try {
            when {
                codecRendering -> sleep(frameInterval.toLong())
                //尚未开始渲染时使用固定的16毫秒间隔
                else -> sleep(16)
            }
        } catch (ignored: Exception) {
        }
        // Only logs; the while(isRunning) condition in run ends the loop.
        if (!isRunning) {
            ModuleSharedComponents.logger.d(TAG, "run: after sleep, not running..")
        }
    }

    /**
     * Advances the playlist, prepares the new item as current and releases the previous one;
     * returns true only when both tracks share a format so the decoder could be kept, and false on
     * a different format, no next item, or any exception.
     */
    private fun smoothSwitchToNext(): Boolean {
        return try {
            val previous = playerManager.currentPreparedMediaInfo
            // A null from switchToNextOrNull makes the let block yield null, which the elvis turns
            // into false.
            playerManager.playlistManager.switchToNextOrNull()?.let {
                playerManager.currentPreparedMediaInfo =
                    playerManager.mediaParser.prepareCurrentMediaItem()

                ModuleSharedComponents.logger.i(TAG, "smoothSwitchToNext: ${playerManager.playlistManager.getCurrentOrNull()}")

                // The previous item is released whether or not the formats match.
                previous?.releaseResource()

                //如果当前视频格式和前一个视频格式一致，则直接继续播放。
                if (previous?.trackInfo != null && previous.trackInfo.isSameMediaFormat(playerManager.currentPreparedMediaInfo!!.trackInfo)) {
                    true
                } else {
                    ModuleSharedComponents.logger.d(TAG, "smoothSwitchToNext: different track format")
                    false
                }
            }?:false
        } catch (t: Throwable) {
            ModuleSharedComponents.logger.w(TAG, "smoothSwitchToNext: failed to load track:", t)
            false
        }
    }

    /**
     * Same steps as smoothSwitchToNext but rewinds to the first playlist item; the new track info
     * is captured before the previous media is released.
     */
    private fun smoothSwitchToFirst(): Boolean {
        return try {
            val previous = playerManager.currentPreparedMediaInfo
            playerManager.playlistManager.switchToFirstOrNull()?.let {
                playerManager.currentPreparedMediaInfo =
                    playerManager.mediaParser.prepareCurrentMediaItem()
                val currentTrackInfo = playerManager.currentPreparedMediaInfo!!.trackInfo

                previous?.releaseResource()

                //如果当前视频格式和前一个视频格式一致，则直接继续播放。
                if (previous?.trackInfo != null && previous.trackInfo.isSameMediaFormat(
                    currentTrackInfo)
                ) {
                    true
                } else {
                    ModuleSharedComponents.logger.i(TAG, "smoothSwitchToFirst: different track format")
                    false
                }
            }?:false
        } catch (t: Throwable) {
            ModuleSharedComponents.logger.w(TAG, "smoothSwitchToFirst: 读取视频信息异常:", t)
            false
        }
    }

    //唤醒暂停等待锁。
    fun stopPauseWaitLock(from: String){
        // PAUSE_LOCK lives in the companion, so this wakes paused waiters in every
        // VideoPlayThread; each woken thread rechecks its own manager's isPaused and its isRunning
        // and waits again if still paused.
        synchronized(PAUSE_LOCK) {
            ModuleSharedComponents.logger.i(TAG, "stopPauseWaitLock: 恢复播放 from=${from}")
            (PAUSE_LOCK as Object).notifyAll()
        }
    }

    /**
     * Wakes waiters on LOADING_MEDIA_LOCK without touching pendingChangeMedia; stopPlay uses it so
     * a blocked loop can notice that isRunning is false.
     */
    private fun stopLoadingMediaWait() {
        synchronized(LOADING_MEDIA_LOCK) {
            (LOADING_MEDIA_LOCK as Object).notifyAll()
        }
    }

    /**
     * The flag is written under the same lock the loading waits use, so run cannot miss the notify
     * between checking pendingChangeMedia and calling wait; with loaded false a woken waiter finds
     * nothing to switch to.
     */
    fun notifyNextMediaReadyToPlay(loaded: Boolean) {
        synchronized(LOADING_MEDIA_LOCK) {
            pendingChangeMedia = loaded
            ModuleSharedComponents.logger.i(TAG, "nextMediaPreparedReadyToPlay: 通知播放线程文件加载完成 loadSuccess=$loaded")
            (LOADING_MEDIA_LOCK as Object).notifyAll()
        }
    }

    override fun run() {
        // No Runnable was passed to the Thread constructor, so this base call does nothing.
        super.run()
        ModuleSharedComponents.logger.i(TAG, "run:")

        isRunning = true
        currentProgressInUs = 0L

        var media: MediaItem
        var extractor: MediaExtractor
        var previousMediaItem: MediaItem? = null
        // Without prepared media the thread reports an error and exits through cleanup, which also
        // runs any stop callback already registered.
        val preparedMediaInfo = playerManager.getOrPrepareCurrentMedia() ?: run {
            ModuleSharedComponents.logger.e(TAG, "run: 无媒体可用")
            playerManager.stop("no prepared media.")
            playerManager.onVideoPlaybackError(IllegalStateException("no prepared media."))
            cleanupAfterPlayback()
            return
        }
        // Ownership is taken before the isRunning check, so cleanup frees this media even when
        // stopPlay arrived during preparation.
        ownedPreparedMediaInfo = preparedMediaInfo
        if (!isRunning) {
            ModuleSharedComponents.logger.i(TAG, "run: prepared media ready but thread already stopped, cleanup and exit")
            cleanupAfterPlayback()
            return
        }

        try {
            startDecoder(preparedMediaInfo)
        } catch (e: Throwable) {
            // When the thread was stopped or replaced in the meantime, the failure is stale: it is
            // logged and cleaned up without reporting an error to the manager.
            if (!isRunning || !playerManager.isCurrentVideoThread(this)) {
                ModuleSharedComponents.logger.w(TAG, "run: 线程已被停止或替换，忽略过期 startDecoder 失败", e)
                cleanupAfterPlayback()
                return
            }
            ModuleSharedComponents.logger.e(TAG, "run:启动解码器失败，video size=${preparedMediaInfo.trackInfo.sizeStr()}", e)
            // Marks itself stopped before releasing, so a later stopPlay takes the already-stopped
            // path; the release inside cleanupAfterPlayback then returns at once.
            isRunning = false
            release()
            playerManager.onVideoPlaybackError(e)
            cleanupAfterPlayback()
            return
        }
        if (!isRunning) {
            ModuleSharedComponents.logger.i(TAG, "run: decoder started but thread already stopped, cleanup and exit")
            cleanupAfterPlayback()
            return
        }
        // Loop-local copies of the current media, extractor, fps and duration; the media-switch
        // branch overwrites all of them.
        media = preparedMediaInfo.media
        var frameInterval = preparedMediaInfo.trackInfo.fps
        extractor = preparedMediaInfo.extractor
        durationInUs = preparedMediaInfo.trackInfo.durationInUs
        // Integer division, e.g. 12_345_678 µs gives 12_345 ms.
        var durationInMs = durationInUs / 1000

        // hasPreloading stays true for a media switched in after an end-of-stream preload until
        // its first frame is seen; prepareNext marks that preload as requested;
        // endingSoonCallbackInvoked is set once the ending-soon handling ran and reset only on a
        // detected seamless switch.
        var hasPreloading = false
        var prepareNext = false
        var endingSoonCallbackInvoked = false

        // Discards any readiness signal that arrived before the loop, so the first pass does not
        // switch media.
        pendingChangeMedia = false

        ModuleSharedComponents.logger.i(TAG, "run: start loop")
        hasEverRunLooped = isRunning
        // Each pass: pause wait, optional media switch, one sample write, maybe a preload request,
        // at most one output buffer, the ending-soon check, then either end-of-stream handling or
        // one frame's sleep.
        while (isRunning) {
            try {
                handlePausedState()
                // Reapplied on every pass, so setLooping calls from other threads reach the codec
                // within one pass.
                codec?.setLooping(singleMediaLoop)
                //再次检查是否该停止了
                if (!isRunning) {
                    waitPauseAndMediaLoadLock = false
                    ModuleSharedComponents.logger.i(TAG, "run: resumed, not running..")
                    break
                }

                //---------------------------------------------------------
                // 播放过程中切换视频
                //---------------------------------------------------------
                if (pendingChangeMedia) {
                    // Cleared first, so each readiness signal triggers one switch.
                    pendingChangeMedia = false
                    ModuleSharedComponents.logger.i(TAG, "run: 播放过程中切换视频源，就绪")

                    // Its media becomes previousMediaItem, which the seamless-switch check later
                    // reports as finished.
                    val prevMediaInfo = playerManager.currentPreparedMediaInfo!!
                    val nextMediaInfo = playerManager.nextPreparedMediaInfo
                    // continue restarts the pass at the pause check without writing a sample.
                    if (nextMediaInfo == null) {
                        ModuleSharedComponents.logger.e(TAG, "run: pendingChangeMedia 为 true 但 nextPreparedMediaInfo 为 null,跳过本次切换")
                        continue
                    }
                    previousMediaItem = prevMediaInfo.media
                    media = nextMediaInfo.media
                    extractor = nextMediaInfo.extractor
                    //这里开始播放一个新的视频了，状态重置
                    currentMediaFinishedCallbackInvoked = false

                    // The preloaded media becomes current and the pending slot is emptied;
                    // ownership moves with it, so release frees the new media rather than the old
                    // one.
                    playerManager.currentPreparedMediaInfo = playerManager.nextPreparedMediaInfo
                    playerManager.nextPreparedMediaInfo = null
                    ownedPreparedMediaInfo = playerManager.currentPreparedMediaInfo

                    // When the same URI is switched in again, prevMediaInfo is left unreleased and
                    // only dropped from ownership.
                    if(prevMediaInfo.media.sampleUri != nextMediaInfo.media.sampleUri) {
                        ModuleSharedComponents.logger.i(TAG, "run: release previous media extractor.")
                        prevMediaInfo.releaseResource()
                    }

                    playerManager.playlistManager.setCurrentMediaItem(media)
                    frameInterval = nextMediaInfo.trackInfo.fps
                    durationInUs = nextMediaInfo.trackInfo.durationInUs
                    durationInMs = durationInUs / 1000
                    // Moves the end-of-stream preload flag into hasPreloading and clears
                    // prepareNext in one step, e.g. prepareNext true leaves hasPreloading true and
                    // prepareNext false.
                    hasPreloading = prepareNext.also { prepareNext = false }
                    ModuleSharedComponents.logger
                        .i(
                            TAG, "run: 播放过程中切换了视频源，previous: ${previousMediaItem!!.sampleUri}, current: ${media.sampleUri}, extractor=$extractor"
                        )

                    // A different format releases the old codec and starts a new one on the same
                    // surface; a matching format keeps the existing codec and only flushes it.
                    if (!prevMediaInfo.trackInfo.isSameMediaFormat(nextMediaInfo.trackInfo)) {
                        ModuleSharedComponents.logger.i(TAG, "run: 下个视频格式不同, 重新配置解码器 previous.trackInfo = ${prevMediaInfo.trackInfo}, preparedMediaInfo.trackInfo=${nextMediaInfo.trackInfo}")
                        //格式不同，重新创建解码器。
                        codec?.release()
                        codec = CodecFactory.startFromVideoFormat(
                            nextMediaInfo.trackInfo.trackFormat,
                            surface,
                            playerManager.scaleByCodec
                        ) as VideoCodecWrapper
                        codec!!.setLooping(singleMediaLoop)
                    } else {
                        codec?.flush()
                        codec?.setLooping(singleMediaLoop)
                    }
                }

                // A failed write has already stopped the manager and reported the error, so the
                // loop just exits.
                if (!tryWriteFrameToCodec(media, extractor)) break
                if (!isRunning) {
                    ModuleSharedComponents.logger.i(TAG, "run: tryWriteFrameToCodec success, but not running..")
                    break
                }

                // 一旦解码器到了最后一帧，且非循环模式，就提前加载下一个视频。
                if (!prepareNext && codec!!.endOfStream && !singleMediaLoop && !playerManager.suppressPlaylistAdvanceOnEos) {
                    val next = playerManager.canPreloadNext()
                    ModuleSharedComponents.logger.i(TAG, "run: canPreloadNext=$next")
                    if(next) {
                        ModuleSharedComponents.logger.i(TAG, "run: endOfStream 当前视频${media}播放完成，加载下一个")

                        //尝试准备好下一个视频，播放完一个视频的逻辑放在outputBuffer处理。
                        prepareNext = true
                        // The loop does not wait here; the end-of-stream branch below blocks on
                        // LOADING_MEDIA_LOCK until notifyNextMediaReadyToPlay or stopPlay wakes
                        // it.
                        playerManager.preloadNextMedia(true)

                        prepareNext = true
                    }
                }

                // A non-negative return is an output buffer index to consume; a negative one means
                // no frame this pass, which together with endOfStream marks the media as finished.
                val sampleReturn = codec!!.peekSample(outputBufferInfo)
                if (sampleReturn >= 0) {
                    codec!!.consumeBuffer(sampleReturn)

                    // 检测是否循环。
                    if (codec!!.hasLooped) {
                        // Cleared before dispatch, so one wrap-around gives one
                        // onVideoPlayFinished call for the same media on the main scope.
                        codec!!.hasLooped = false
                        ModuleSharedComponents.logger.i(TAG, "run: 检测到单媒体循环，触发onVideoRepeat回调")
                        playerManager.mainScope.launch {
                            playerManager.onVideoPlayFinished(media)
                        }
                    }

                    // With a preload switch awaiting confirmation, a timestamp below the last
                    // progress means the new media's frames are out, e.g. progress 9_960_000 µs
                    // followed by a buffer at 0 µs; only then do the previous item's finished
                    // callback and onPlayItemChanged fire.
                    if (hasPreloading && outputBufferInfo.presentationTimeUs < this.currentProgressInUs) {
                        hasPreloading = false
                        //切换到下一个视频了，重置即将结束回调的状态。
                        endingSoonCallbackInvoked = false
                        // 检测视频是否切换了
                        ModuleSharedComponents.logger.i(TAG, "run: 无缝切换到了下个媒体文件，当前：${media}， 上一个：$previousMediaItem")
                        // 无缝切换后，本次进度小于上一次进度，说明进到了下一个视频了。
                        playerManager.mainScope.launch {
                            //触发视频播放结束回调、通知切换至下一个视频了。
                            playerManager.onVideoPlayFinished(previousMediaItem!!)
                            playerManager.onPlayItemChanged?.invoke(media)
                        }
                    }

                    // 计算并更新播放位置
                    currentProgressInUs = outputBufferInfo.presentationTimeUs
                    // Progress changes only when a frame was consumed, so passes without output
                    // leave it as it was.
                    notifyProgressChanged()

                    //第一帧加载完成就执行回调
                    if (!codecRendering) {
                        // Set on the loop thread before dispatching, so the first-frame callback
                        // and PLAYING status are emitted once per thread.
                        codecRendering = true
                        playerManager.mainScope.launch {
                            playerManager.onRenderFirstVideoFirstFrame()
                        }
                        playerManager.emitStatusChanged(PlaybackState.PLAYING)
                    }
                }

                // 视频即将结束，回调并按配置提前加载下一个视频。
                if (!endingSoonCallbackInvoked && isEndingSoon(durationInMs)) {
                    //标记即将结束的回调已执行。
                    endingSoonCallbackInvoked = true
                    // The index and playlist size are captured on this thread before the listener
                    // runs on the main scope, so later playlist changes do not alter the values it
                    // receives.
                    ModuleSharedComponents.logger.i(TAG, "run: 当前视频即将结束: $currentProgressInUs/$durationInUs" )
                    playerManager.onCurrentVideoEndingSoon?.let { endingSoonCallback ->
                        val index = playerManager.currentMediaItemIndex
                        val playlistSize = playerManager.playlistManager.playlist.size
                        playerManager.mainScope.launch { endingSoonCallback.invoke(index, playlistSize) }
                    }
                    // Preloading here needs autoPrepareNextMediaOnEndingSoon, with neither
                    // single-media loop nor suppressPlaylistAdvanceOnEos active; without a next
                    // item, onPlaylistIsAboutToFinish fires instead.
                    if (!singleMediaLoop && !playerManager.suppressPlaylistAdvanceOnEos && playerManager.autoPrepareNextMediaOnEndingSoon) {
                        //有下一个视频，提前加载好。
                        if (playerManager.canPreloadNext()) {
                            ModuleSharedComponents.logger.i(TAG, "run: 视频即将结束,提前预加载好下一个视频文件，")
                            // Unlike the end-of-stream preload, this call leaves prepareNext
                            // false.
                            playerManager.preloadNextMedia(false)
                        } else { //已经是最后一个媒体文件了，且非循环模式。
                            //触发视频列表即将播放完成回调。
                            ModuleSharedComponents.logger.i(TAG, "run: 最后一个视频即将播放完成，视频列表（非循环播放模式）即将结束播放 no more media")
                            playerManager.mainScope.launch { playerManager.onPlaylistIsAboutToFinish?.invoke() }
                        }
                    }
                }

                //------------------------------------------------------------
                // 解码器到达流末尾且没有可输出的帧：当前视频播放结束。
                //------------------------------------------------------------
                if (codec!!.endOfStream && sampleReturn < 0) {
                    // Reached when the codec hit end of stream and this pass produced no frame;
                    // currentMediaFinishedCallbackInvoked keeps repeated passes in this state from
                    // reporting the media more than once.
                    ModuleSharedComponents.logger.i(TAG, "run: 当前视频播放结束:currentMediaFinishedCallbackInvoked value:${currentMediaFinishedCallbackInvoked}}" )
                    if (!currentMediaFinishedCallbackInvoked) {
                        ModuleSharedComponents.logger.i(TAG, "run: 当前视频播放结束 ${media.sampleUri}" )
                        playerManager.mainScope.launch { playerManager.onVideoPlayFinished(media) }
                        currentMediaFinishedCallbackInvoked = true
                    }

                    // If readiness already arrived, sleep one frame and let the next pass switch;
                    // otherwise block on LOADING_MEDIA_LOCK, rechecking pendingChangeMedia under
                    // the lock so a notify that came in between is not lost.
                    if (prepareNext) {
                        //提前预加载了下一个视频文件，判断是不是已经加载好了。
                        if (pendingChangeMedia) {
                            ModuleSharedComponents.logger.i(TAG, "run: 视频源已切换....")
                            waitForNextFrame(frameInterval)
                        } else {
                            ModuleSharedComponents.logger.i(TAG, "run: 切换至下一个视频中, $pendingChangeMedia")
                            synchronized(LOADING_MEDIA_LOCK) {
                                ModuleSharedComponents.logger.i(
                                    TAG,
                                    "run: 切换至下一个视频中Lock, $pendingChangeMedia"
                                )
                                if (!pendingChangeMedia) {
                                    ModuleSharedComponents.logger.i(
                                        TAG,
                                        "run: 切换至下一个视频中....开始等待 $pendingChangeMedia"
                                    )
                                    (LOADING_MEDIA_LOCK as Object).wait()
                                    ModuleSharedComponents.logger.i(TAG, "run: 切换至下一个视频中....结束等待")
                                }
                            }
                        }
                    } else { //非循环模式下，并且没有提前加载。
                        // Without autoPauseOnLastFrame the manager is stopped, IDLE is emitted and
                        // the loop ends; with it the thread pauses itself, then waits for resume
                        // and for a new media.
                        if (!playerManager.autoPauseOnLastFrame) {
                            //非循环播放视频列表完成了，结束播放循环。
                            ModuleSharedComponents.logger.i(TAG, "run: [STOPPED] == 视频播放列表播放结束.==")
                            playerManager.stop("end of play.")
                            playerManager.emitStatusChanged(PlaybackState.IDLE)
                            break
                        } else { //非循环模式最后自动暂停
                            ModuleSharedComponents.logger.i(TAG, "run: 非循环视频列表播放完成，自动暂停中，等待播放列表更新模式")
                            // handlePausedState below blocks only if this call left isPaused true,
                            // until a resume or stop wakes it.
                            playerManager.pause()
                            waitPauseAndMediaLoadLock = true
                            handlePausedState()
                            //再次检查是否该停止了
                            if (!isRunning) {
                                waitPauseAndMediaLoadLock = false
                                ModuleSharedComponents.logger.i(TAG, "run: 自动暂停后收到停止信号，结束播放线程 allowStopDuringAutoPauseWait=${playerManager.allowStopDuringAutoPauseWait}")
                                break
                            }

                            // With allowStopDuringAutoPauseWait the wait repeats until media is
                            // ready or the thread stops, so stopLoadingMediaWait can end it;
                            // otherwise one wait returns on any notifyAll of the shared lock.
                            if (!pendingChangeMedia) {
                                ModuleSharedComponents.logger.i(TAG, "run: 自动暂停 恢复播放 等待媒体播放 isNextMediaLoad=${playerManager.isNextMediaLoad}")
                                synchronized(LOADING_MEDIA_LOCK) {
                                    if (playerManager.allowStopDuringAutoPauseWait) {
                                        while (!pendingChangeMedia && isRunning) {
                                            (LOADING_MEDIA_LOCK as Object).wait()
                                            ModuleSharedComponents.logger.i(
                                                TAG,
                                                "run: 自动暂停 等待媒体播放 被唤醒 pendingChangeMedia=$pendingChangeMedia, isRunning=$isRunning"
                                            )
                                        }
                                    } else {
                                        (LOADING_MEDIA_LOCK as Object).wait()
                                    }
                                }
                                // Only the opt-in mode exits here; otherwise the loop goes on and
                                // the isRunning check at the top of the next pass handles a stop.
                                if (!isRunning && playerManager.allowStopDuringAutoPauseWait) {
                                    waitPauseAndMediaLoadLock = false
                                    ModuleSharedComponents.logger.i(TAG, "run: 自动暂停等待媒体加载时收到停止信号，结束播放线程")
                                    break
                                }
                            }

                            ModuleSharedComponents.logger.i(TAG, "run: 自动暂停 媒体加载完成 继续播放")
                            // Clearing the finished flag lets the resumed media report finished
                            // again; a set pendingChangeMedia makes the next pass switch to it.
                            waitPauseAndMediaLoadLock = false
                            //标记可重播。
                            currentMediaFinishedCallbackInvoked = false
                        }
                    }
                } else { //播放中
                    // Normal playback: wait one frame interval before the next pass.
                    waitForNextFrame(frameInterval)
                }
            } catch (e: Throwable) {
                // The catch itself leaves isRunning unchanged, so the while condition decides
                // whether another pass runs.
                val message = "run: 视频解码或者渲染异常: ${e.message}"
                ModuleSharedComponents.logger.e(TAG, message, e)
                playerManager.stop(message)
                playerManager.onVideoPlaybackError(e)
            }
        }

        ModuleSharedComponents.logger.i(TAG, "run: 视频播放循环结束！[DONE]")
        // The auto-pause path never leaves the loop by itself on a finished list, so reaching this
        // point means a stop or a failure ended it.
        if (playerManager.autoPauseOnLastFrame) {
            ModuleSharedComponents.logger.w(TAG, "run: 播放结束自动暂停模式，但视频异常结束了 !!!!!!!!!!")
        }
        // Fires on every exit from the main loop, stops and errors included, not only at the
        // natural end of the list.
        playerManager.mainScope.launch {
            playerManager.onPlaylistFinished?.invoke()
        }
        cleanupAfterPlayback()
    }

    /**
     * The codec and media are released and rendering ended before the stop callback runs, so a
     * caller waiting on that callback sees resources freed; the callback and finished flag are
     * handled under the monitor stopPlay also uses.
     */
    private fun cleanupAfterPlayback() {
        ModuleSharedComponents.logger.d(TAG, "cleanupAfterPlayback: playback end 播放结束")
        release()
        playerManager.videoRender?.endRender()
        synchronized(this) {
            onVideoThreadStopped?.invoke()
            onVideoThreadStopped = null
            isThreadPlaybackFinished = true
        }
    }

    //------------------------------------------------------------
    // 外部控制函数。
    //------------------------------------------------------------
    /**
     * @description: stopPlay 由其他线程调用，设置停止标记并唤醒等待中的播放线程，
     * afterStopPlayCallback 在播放线程结束清理后回调。
     */
    fun stopPlay(reason: String = "by other", afterStopPlayCallback: (() -> Unit)?) {
        // Already stopped: if cleanup has finished the callback runs now on the caller's thread,
        // otherwise it is chained after any stored callback so both run after cleanup.
        if (!isRunning) {
            synchronized(this) {
                ModuleSharedComponents.logger.w(TAG, "stopPlay already stopped, finished=$isThreadPlaybackFinished")
                if (isThreadPlaybackFinished) {
                    afterStopPlayCallback?.invoke()
                } else {
                    ModuleSharedComponents.logger.w(TAG, "stopPlay already stopped, replace callback")
                    val previousCallback = onVideoThreadStopped
                    onVideoThreadStopped = {
                        previousCallback?.invoke()
                        afterStopPlayCallback?.invoke()
                    }
                }
            }
            return
        }

        ModuleSharedComponents.logger.i(TAG, "stopPlay reason = $reason, playerManager.isPaused=${playerManager.isPaused}")

        // Clearing isRunning and choosing between an immediate call and deferral under the same
        // monitor as cleanupAfterPlayback means this callback runs either here or in cleanup,
        // never both.
        synchronized(this) {
            isRunning = false
            if (isThreadPlaybackFinished) {
                afterStopPlayCallback?.invoke()
            } else {
                onVideoThreadStopped = afterStopPlayCallback
            }
        }
        // The loading wait is always woken and the pause wait only when paused; otherwise the loop
        // sees the stop on its next isRunning check after a sample write or a frame's sleep.
        stopLoadingMediaWait()
        if (playerManager.isPaused) {
            ModuleSharedComponents.logger.i(TAG, "stopPlay: when paused")
            stopPauseWaitLock("stopPlay")
        } else if (!hasEverRunLooped) {
            ModuleSharedComponents.logger.i(TAG, "stopPlay: not looped, waiting thread exit before callback")
        } else {
            ModuleSharedComponents.logger.i(TAG, "stopPlay: isRunning = false 帧渲染完成后自动停止")
        }
    }

    /**
     * @description: release 是在解码线程播放结束时调用，直接释放解码器、解码资源等。
     * 通过 isReleased 标记避免重复释放。
     */
    internal fun release() {
        // Runs on the playback thread and may be reached twice, once from the failed-start path
        // and once from cleanup.
        if(isReleased) return
        isReleased = true
        ModuleSharedComponents.logger.i(TAG, "release")

        //释放解码资源。
        codec?.release()

        val ownedMediaInfo = ownedPreparedMediaInfo
        // While this is still the manager's video thread it also clears the manager's current
        // reference if that is the owned media, and frees the preloaded next media; a replaced
        // thread frees only what it owns.
        if (playerManager.isCurrentVideoThread(this)) {
            if (playerManager.currentPreparedMediaInfo === ownedMediaInfo) {
                playerManager.currentPreparedMediaInfo = null
            }
            ownedMediaInfo?.releaseResource()
            playerManager.nextPreparedMediaInfo?.releaseResource()
            playerManager.nextPreparedMediaInfo = null
        } else {
            ownedMediaInfo?.releaseResource()
        }
        ownedPreparedMediaInfo = null
    }

    //------------------------------------------------------------
    // 用来标识当前媒体文件是否已执行过播放结束回调，避免同一媒体重复回调；
    // 切换媒体或自动暂停恢复后重置。
    //------------------------------------------------------------
    @Volatile
    var currentMediaFinishedCallbackInvoked = false


    /**
     * Both locks are shared by every VideoPlayThread, so a notify sent for one player also wakes
     * waiters of the others.
     */
    companion object {
        @JvmField
        val PAUSE_LOCK = Any()
        @JvmField
        val LOADING_MEDIA_LOCK = Any()
        const val DEFAULT_FRAME_INTERVAL = 33
    }
}
