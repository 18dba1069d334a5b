/*
 * Tracks the playback status, a playing flag and the current video path; by default it is IDLE,
 * not playing, with no path.
 */
package com.misadex.ipspace.wallpaper.native_.data

data class PlaybackState(
    val status: PlaybackStatus = PlaybackStatus.IDLE,
    val isPlaying: Boolean = false,
    val currentVideoPath: String? = null
)
