/*
 * Player lifecycle states; each is a singleton except ERROR, which carries the failure.
 */
package com.quamerel.video.playback

sealed class PlaybackState {
    object IDLE : PlaybackState()
    object CODEC_INITED : PlaybackState()
    object CODEC_STARTED : PlaybackState()
    object PLAYING : PlaybackState()
    object PAUSED : PlaybackState()
    data class ERROR(val cause: Throwable) : PlaybackState()
}
