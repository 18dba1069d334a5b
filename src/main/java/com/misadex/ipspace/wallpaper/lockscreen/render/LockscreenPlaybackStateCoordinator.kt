/*
 * Decides whether the lockscreen player should play or pause, based on surface readiness, screen
 * state and the stored playback status, and reports content_playing or content_paused to the host.
 * Every input is read through a supplied lambda on each call, so each sync uses current values.
 * handlePlaybackUIUpdate re-syncs for playing, starting, idle and paused statuses, and only logs
 * error and completed. A warm-up mode resumes the player while the screen is off so a first frame
 * can render. In that mode the playing notification is held back until a later sync that runs with
 * the screen on.
 */
package com.misadex.ipspace.wallpaper.lockscreen.render

import com.quamerel.video.playback.PlayerManager
import com.misadex.ipspace.wallpaper.native_.data.PlaybackStatus
import com.misadex.modulecomponent.ModuleSharedComponents

/**
 * 负责锁屏播放器的播放状态同步。
 */
class LockscreenPlaybackStateCoordinator(
    private val tag: String,
    private val getPlayerManager: () -> PlayerManager?,
    private val isSurfaceReady: () -> Boolean,
    private val isScreenOn: () -> Boolean,
    private val shouldWarmUpFirstFrame: () -> Boolean,
    private val getRoleId: () -> Int,
    private val getPlaybackStatus: () -> PlaybackStatus,
    private val notifyPlaybackState: (eventName: String, details: String) -> Unit
) {
    /**
     * True while the player runs because of warm-up and the host has not yet been told it is
     * playing. It is cleared on pause or once the deferred report is sent.
     */
    private var warmUpPlayingUnreported = false

    fun handlePlaybackUIUpdate(status: PlaybackStatus) {
        when (status) {
            PlaybackStatus.PLAYING,
            PlaybackStatus.STARTING,
            PlaybackStatus.IDLE -> {
                syncPlaybackState("播放状态更新:$status")
            }
            PlaybackStatus.PAUSED -> {
                syncPlaybackState("播放状态更新:$status")
            }
            PlaybackStatus.ERROR -> {
                ModuleSharedComponents.logger.e(
                    tag,
                    "锁屏播放器进入错误状态"
                )
            }
            PlaybackStatus.COMPLETED -> {
                ModuleSharedComponents.logger.i(
                    tag,
                    "锁屏播放器收到完成状态，等待状态机继续分发下一步"
                )
            }
        }
    }

    fun syncPlaybackState(reason: String) {
        val player = getPlayerManager() ?: return
        val surfaceReady = isSurfaceReady()
        val playbackStatus = getPlaybackStatus()
        val screenOn = isScreenOn()
        // Example: surface ready, screen off and warm-up requested gives true, so the player plays
        // even if the stored status is PAUSED.
        val firstFrameWarmUp = surfaceReady && !screenOn && shouldWarmUpFirstFrame()
        // With the screen on, playback requires a ready surface and a status of PLAYING, STARTING
        // or IDLE. For example, screen on with status PAUSED gives false and takes the pause
        // branch.
        val shouldPlay = (
            surfaceReady &&
                screenOn &&
                (
                    playbackStatus == PlaybackStatus.PLAYING ||
                        playbackStatus == PlaybackStatus.STARTING ||
                        playbackStatus == PlaybackStatus.IDLE
                    )
            ) || firstFrameWarmUp
        ModuleSharedComponents.logger.i(
            tag,
            "同步锁屏播放状态 reason=$reason, shouldPlay=$shouldPlay, firstFrameWarmUp=$firstFrameWarmUp, playbackStatus=$playbackStatus, surfaceReady=$surfaceReady, screenOn=$screenOn"
        )

        if (shouldPlay) {
            if (player.isPaused) {
                player.play("独立锁屏远程渲染:$reason")
                if (firstFrameWarmUp) {
                    warmUpPlayingUnreported = true
                    ModuleSharedComponents.logger.i(
                        tag,
                        "锁屏首帧预热中，恢复播放器但暂不通知宿主播放中 reason=$reason"
                    )
                } else {
                    warmUpPlayingUnreported = false
                    notifyPlaybackState(
                        "content_playing",
                        "锁屏视频继续播放，roleId=${getRoleId()}，reason=$reason"
                    )
                }
            } else if (!firstFrameWarmUp && warmUpPlayingUnreported) {
                warmUpPlayingUnreported = false
                notifyPlaybackState(
                    "content_playing",
                    "锁屏视频继续播放，roleId=${getRoleId()}，reason=$reason"
                )
            } else {
                ModuleSharedComponents.logger.i(
                    tag,
                    "锁屏播放器当前未处于暂停态，跳过重复play reason=$reason"
                )
            }
        } else {
            // The pause branch pauses the player and reports content_paused on every sync that
            // lands here, even if the player is already paused.
            warmUpPlayingUnreported = false
            player.pause()
            notifyPlaybackState(
                "content_paused",
                "锁屏视频暂停，roleId=${getRoleId()}，reason=$reason"
            )
        }
    }
}
