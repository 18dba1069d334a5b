/*
 * Drives one video in a TextureView through a MediaPlayer, passing its state (PLAYING, PAUSE,
 * FAIL, DESTROY) to a callback. play() records the request and registers this object as the view's
 * surface listener; the player is built in readyPlayer, either at once when the surface already
 * exists or later from onSurfaceTextureAvailable. The player is either owned here (isSelfProcess)
 * or borrowed from the shared HnVideoPlayerCache, and destroy and release free only an owned
 * player. isLoading blocks a second play() until preparation succeeds, fails or throws, and
 * playerStatus decides whether play() and the layout methods resume, skip or start over.
 */
package com.hihonor.android.thememanager.detail.vedio

import android.graphics.SurfaceTexture
import android.media.AudioManager
import android.media.MediaPlayer
import android.view.Surface
import android.view.TextureView
import com.hihonor.android.thememanager.analytics.helper.VideoPlayerEvent
import unnamed.AppForegroundUtils
import unnamed.ErrorLogger4
import unnamed.ErrorLogger
import unnamed.LogHelper
import unnamed.LogUtil2
import unnamed.ThemeFileUtils

class HnVideoPlayer : TextureView.SurfaceTextureListener {
    var count = 0
    private var player: MediaPlayer? = null
    lateinit var videoUrl: String
    private lateinit var textureView: TextureView
    private var mSurfaceTexture: SurfaceTexture? = null
    /**
     * True from the start of play() until the player is prepared, reports an error, or setup
     * fails; while true, further play() calls return at once.
     */
    private var isLoading: Boolean = false
    private var listener: ((playStatus: PlayStatus) -> Unit)? = null
    private var isNeedCache: Boolean = true
    private var isSelfProcess: Boolean = false
    /**
     * INIT after release(), DESTROY after destroy(); from either of these, play() takes the full
     * setup path rather than resuming.
     */
    private var playerStatus: PlayStatus = PlayStatus.INIT

    private var serviceId: Int = -1 // 获取video资源到服务器id

    /**
     * When true (the default), an error whose extra code is Int.MIN_VALUE deletes the file at
     * videoUrl.
     */
    private var isNotDelVideoFail = true

    val playStatus: PlayStatus
        get() = playerStatus

    fun setNotDelVideoFail(isNotDelVideoFail: Boolean) {
        this.isNotDelVideoFail = isNotDelVideoFail
    }

    /**
     * The checks run in order: already loading, already playing, app in background (which
     * destroys), then paused with a live player and an available view (which resumes). Only then
     * are the arguments stored, so a resume keeps the earlier URL and callback.
     */
    fun play(
        serviceId: Int, videoUrl: String, textureView: TextureView, isNeedCache: Boolean = true,
        listener: (playStatus: PlayStatus) -> Unit,
        isSelfProcess: Boolean = false
    ) {
        LogUtil2.debug(TAG, "1 play start ")
        if (isLoading) {
            LogUtil2.info(TAG, "1.1 isLoading")
            return
        }
        // Set before the checks below, so each early return has to clear it again, except the
        // background branch, where destroy() clears it.
        isLoading = true
        this.isSelfProcess = isSelfProcess
        if (playerStatus == PlayStatus.PLAYING) {
            LogUtil2.info(TAG, "1.2 isPlaying")
            isLoading = false
            return
        }

        if (!AppForegroundUtils.isForeground()) {
            LogUtil2.info(TAG, "1.2.1 app is invisible")
            destroy()
            return
        }

        if (playerStatus == PlayStatus.PAUSE && player != null && textureView.isAvailable) {
            playerStatus = PlayStatus.PLAYING
            player?.start()
            LogUtil2.debug(TAG, "1.3 is pause to play")
            isLoading = false
            return
        }

        this.serviceId = serviceId
        this.videoUrl = videoUrl
        this.textureView = textureView
        this.listener = listener
        this.isNeedCache = isNeedCache
        textureView.surfaceTextureListener = this
        LogUtil2.debug(TAG, "1.4 textureView is Available " + textureView.isAvailable)
        mSurfaceTexture = textureView.surfaceTexture
        // When the surface is not available yet, nothing else happens here, and
        // onSurfaceTextureAvailable starts preparation once the view has a surface.
        if (textureView.isAvailable) {
            textureView.surfaceTexture?.let { readyPlayer(it) }
        }
    }

    fun play(){
        LogUtil2.info(TAG, "play")
        start()
    }

    /**
     * Scales the view along one axis so the video fills it at its own aspect ratio. Example: a
     * 1080x1920 view and a 1920x1080 video give 1.78 > 0.5625, so scaleX = (1920/1080)/(1080/1920)
     * ≈ 3.16. Equal ratios take the else branch with scaleY = 1.
     */
    private fun configureTransform(viewWidth: Int, viewHeight: Int) {
        try {
            val mrp: MediaPlayer? = player
            // A missing player, an unavailable view or a zero size leaves the current scale as it
            // is.
            if (null == mrp || !textureView.isAvailable || 0 == viewWidth || 0 == viewHeight) {
                return
            }
            val videoWidth = mrp.videoWidth.toFloat()
            val videoHeight = mrp.videoHeight.toFloat()
            if (videoWidth == 0F || videoHeight == 0F) {
                return
            }
            val ratioHeight = viewHeight.toFloat() / videoHeight
            val ratioWidth = viewWidth.toFloat() / videoWidth
            if (viewHeight.toFloat() / viewWidth > videoHeight / videoWidth) {
                textureView.scaleX = ratioHeight / ratioWidth
            } else {
                textureView.scaleY = ratioWidth / ratioHeight
            }
        } catch (exception: Exception) {
            LogUtil2.error(TAG, "configureTransform NumberFormatException")
        }
    }


    /**
     * Uses the stored mSurfaceTexture only as a guard; the surface is built from the argument.
     */
    private fun readyPlayer(surface: SurfaceTexture) {
        if (mSurfaceTexture == null) {
            LogUtil2.error(TAG, "preparePlayer: error mSurfaceTexture == null")
            isLoading = false
            return
        }
        try {
            // An owned player replaces and releases the previous one. A shared player comes from
            // the cache, which first notifies and frees whatever other caller held it.
            if (isSelfProcess) {
                player?.release()
                player = MediaPlayer()
            } else {
                player = HnVideoPlayerCache.instance.getLocalPlayer(textureView.context, listener)
            }
            player?.setDataSource(videoUrl)
            player?.setAudioStreamType(AudioManager.STREAM_MUSIC)
            // The local Surface wrapper is released as soon as it is handed to the player.
            val surfaceDate = Surface(surface)
            player?.setSurface(surfaceDate)
            surfaceDate.release()
            player?.isLooping = true
            player?.prepareAsync()
            player?.setOnCompletionListener {
                isLoading = false
            }
            player?.setOnErrorListener { _, what, extra ->
                LogUtil2.error(TAG, "preparePlayer: error video resource:  what $what , extra = $extra")
                listener?.invoke(PlayStatus.FAIL)
                // This deletion runs only for this one extra code and only while isNotDelVideoFail
                // is true.
                if (Integer.MIN_VALUE == extra && isNotDelVideoFail) {
                    ThemeFileUtils.deleteFile(videoUrl)
                }
                isLoading = false

                try {
                    VideoPlayerEvent.reportVideoPlayFailedEvent(what.toString(), extra.toString(),
                            serviceId.toString())
                } catch (e: Exception) {
                    // 捕获异常防止崩溃
                    ErrorLogger.logMessage("onPlayerError: ", e.message, TAG)
                }
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // the completion listener.
                true
            }
            // The view size is read when preparation finishes, since the video dimensions that
            // configureTransform needs are known only after prepare.
            player?.setOnPreparedListener(MediaPlayer.OnPreparedListener { _ ->
                configureTransform(textureView.width, textureView.height)
                start()
                listener?.invoke(PlayStatus.PLAYING)
                playerStatus = PlayStatus.PLAYING
                isLoading = false
            })
        } catch (e: Exception) {
            ErrorLogger.logMessage("preparePlayer: error ", e.message, TAG)
            isLoading = false
            listener?.invoke(PlayStatus.FAIL)
        }
    }

    /**
     * The cache frees its player only if this object's callback is the cache's current owner, so
     * destroying an instance that lost ownership leaves the new owner playing.
     */
    fun destroy() {
        LogUtil2.info(TAG, "destroy")
        HnVideoPlayerCache.instance.destroy(listener)
        if (isSelfProcess) player?.release()
        player = null
        playerStatus = PlayStatus.DESTROY
        isLoading = false
        listener = null
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        ErrorLogger4.logFlag("onSurfaceTextureAvailable ", TAG, textureView.isAvailable)
        mSurfaceTexture = surface
        readyPlayer(surface)
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        configureTransform(width, height)
        ErrorLogger4.logFlag("onSurfaceTextureSizeChanged", TAG, textureView.isAvailable)
    }

    /**
     * Only the cached player is freed here; an owned player and playerStatus stay as they are.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        mSurfaceTexture = null
        HnVideoPlayerCache.instance.destroy(listener)
        LogUtil2.info(TAG, "onSurfaceTextureDestroyed")
        // Returning true lets TextureView release the SurfaceTexture.
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
    }

    /**
     * Sets PAUSE even when nothing was playing or pause threw, so a later play() takes the resume
     * branch if the player still exists.
     */
    fun pause() {
        LogUtil2.info(TAG, "pause")
        try {
            if (player != null && player?.isPlaying!!) {
                player?.pause()
            }
        } catch (e: Exception) {
            LogHelper.logMessage("pause: Exception, msg=", e.message, TAG)
        }
        playerStatus = PlayStatus.PAUSE
        if (!AppForegroundUtils.isForeground()) {
            LogUtil2.info(TAG, "pause app is invisible")
            destroy()
        }
    }

    /**
     * An IllegalStateException, which the player throws when started in a state that does not
     * allow it, becomes a FAIL callback and a failure report.
     */
    fun start() {
        try {
            player?.start()
        } catch (e: IllegalStateException) {
            listener?.invoke(PlayStatus.FAIL)
            try {
                VideoPlayerEvent.reportVideoPlayFailedEvent("start error", "start error",
                        serviceId.toString())
            } catch (e: Exception) {
                // 捕获异常防止崩溃
                ErrorLogger.logMessage("onPlayerError: ", e.message, TAG)
            }
        }
    }

    /**
     * Acts only while PLAYING; in every other state the call does nothing.
     */
    fun pausePlayInLayout() {
        if (playerStatus != PlayStatus.INIT && playerStatus == PlayStatus.PLAYING) {
            try {
                player?.pause()
            } catch (e: IllegalStateException) {
                LogUtil2.info(TAG, "pause IllegalStateException")
            }
            LogUtil2.info(TAG, "pausePlayInLayout")
            playerStatus = PlayStatus.PAUSE
        }
    }

    fun playInLayout() {
        try {
            if (playerStatus != PlayStatus.INIT) {
                if (playerStatus == PlayStatus.PAUSE) {
                    start()
                    LogUtil2.info(TAG, "playInLayout")
                    playerStatus = PlayStatus.PLAYING
                } else if (playerStatus == PlayStatus.PLAYING && player?.isPlaying == false) {
                    listener?.invoke(PlayStatus.FAIL)
                }
            }
        } catch (e: Exception) {
            LogHelper.logMessage("playInLayout: Exception, msg=", e.message, TAG)
        }

    }

    /**
     * Unlike destroy(), leaves the cache untouched and returns to INIT rather than DESTROY.
     */
    fun release() {
        LogUtil2.info(TAG, "release")
        isLoading = false
        playerStatus = PlayStatus.INIT
        isLoading = false
        mSurfaceTexture = null
        if (isSelfProcess) player?.release()
        player = null
        listener = null
    }

    companion object {
        const val TAG = "video-HnVideoPlayer"

        /**
         * MediaPlayer's low-level system error code.
         */
        private const val MEDIA_ERROR_SYSTEM = Int.MIN_VALUE
    }
}
