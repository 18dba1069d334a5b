/*
 * Lists the six statuses a PlaybackState can hold; IDLE is that state's default.
 */
package com.misadex.ipspace.wallpaper.native_.data

enum class PlaybackStatus { IDLE, STARTING, PLAYING, COMPLETED, PAUSED, ERROR }
