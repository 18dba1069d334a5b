/*
 * Front object for a video view, creating a VideoRender bound to itself and a PlayerManager that
 * draws through that render, then forwarding playback commands to them. Property initializers run
 * in declaration order, so the render exists before PlayerManager receives it. The loop and mute
 * setters push the value to PlayerManager before storing it, and their getters return the stored
 * copy. status and playbackStateFlow are read from PlayerManager on each access.
 */
package com.quamerel.video.controller

import android.content.Context
import android.view.Surface

import com.quamerel.video.data.MediaUri
import com.quamerel.video.playback.PlaybackState
import com.quamerel.video.playback.PlayerManager
import com.quamerel.video.playback.VideoRender
import com.misadex.modulecomponent.ModuleSharedComponents

import kotlin.jvm.JvmField

import kotlinx.coroutines.flow.MutableStateFlow

import com.hihonor.android.thememanager.common.DetectHelper

private const val TAG = "VP:VideoViewController"

class VideoViewController(private val context: Context) {
    
    
    @JvmField
    val videoRender: VideoRender = VideoRender(this)

    
    @JvmField
    val playerManager: PlayerManager = PlayerManager(context, videoRender)

    val status: PlaybackState
        get() = playerManager.playStatus

    val playbackStateFlow: MutableStateFlow<out PlaybackState>
        get() = playerManager.playbackStateFlow

    /**
     * Only this method is synchronized on the controller instance.
     */
    @Synchronized
    fun addToPlaylist(mediaUri: MediaUri) {
        playerManager.addMediaFile(mediaUri)
    }

    /**
     * Same call as stop; the two differ only in their log message.
     */
    fun destroy(reason: String) {
        ModuleSharedComponents.logger.i(TAG, "destroy() called with: reason = $reason")
        playerManager.stop(reason)
    }

    /**
     * Returns false when DetectHelper reports an emulator.
     */
    fun isSystemCanPlayVideo(): Boolean = !DetectHelper.isEmulator()

    fun onResume() {
        ModuleSharedComponents.logger.i(TAG, "onResume() called")
        playerManager.autoResumePlay()
    }

    fun pause(autoResume: Boolean) {
        ModuleSharedComponents.logger.i(TAG, "pause autoResume = $autoResume")
        playerManager.pause(autoResume)
    }

    fun play() {
        ModuleSharedComponents.logger.i(TAG, "play: ")
        playerManager.play()
    }

    fun playNext() {
        playerManager.playNext()
    }

    fun playPrevious() {
        playerManager.playPrevious()
    }

    fun stop(reason: String) {
        ModuleSharedComponents.logger.i(TAG, "stop() called with: reason = $reason")
        playerManager.stop(reason)
    }

    fun removeFromPlaylist(mediaUri: MediaUri) {
        playerManager.remove(mediaUri)
    }

    internal fun updateSurface(surface: Surface) {
        ModuleSharedComponents.logger.i(TAG, "updateSurface: surface = $surface")
        playerManager.surface = surface

    }

    /**
     * Reading returns the value last set here, not PlayerManager's own value.
     */
    internal var playlistLoop = false
        set(value) {
            playerManager.playlistLoop = value
            field = value
        }

    internal var singleTrackLoop = false
        set(value) {
            playerManager.singleMediaLoop = value
            field = value
        }

    /**
     * true mutes PlayerManager and false unmutes it.
     */
    internal var audioDisabled = false
        set(value) {
            playerManager.setMute(value)
            field = value
        }

    // 1 selects center crop
    fun setScaleType(videoScaleType: Int) {
        // Any value other than 1 passes false, and the second argument is always false.
        playerManager.setScaleTypeCenterCrop(videoScaleType == 1, false)
    }

    fun setErrorCallback(errorCallback: ((Throwable) -> Unit)?) {
            // Passing null clears the listener.
            playerManager.videoErrorListener = errorCallback
    }
    
    /**
     * 设置渲染器透明度
     * @param alpha 透明度值
     */
    fun setAlpha(alpha: Float) {
        videoRender.setAlpha(alpha)
    }
    
    /**
     * 设置首帧渲染回调
     * @param block 回调函数，在首帧渲染完成后执行
     */
    fun setFirstFrameRenderCallback(block: (() -> Unit)?) {
        // Passing null removes the callback.
        playerManager.onFirstFrameRender = block
    }
}
