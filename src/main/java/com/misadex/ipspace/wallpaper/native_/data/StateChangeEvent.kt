/*
 * Lists every kind of engine state change that can be reported. Because the class is sealed, a
 * when over it can cover every subtype without an else branch.
 */
package com.misadex.ipspace.wallpaper.native_.data

sealed class StateChangeEvent {
    data class RoleChanged(val newRoleId: Int, val oldRoleId: Int) : StateChangeEvent()
    data class ScreenStateChanged(val isVisible: Boolean, val isScreenOn: Boolean) : StateChangeEvent()

    /**
     * oldVideoState defaults to null, so a sender may report a new video state without giving the
     * previous one.
     */
    data class VideoStateChanged(
        val videoState: VideoState,
        val oldVideoState: VideoState? = null
    ) : StateChangeEvent()

    data class PlaybackStateChanged(val status: PlaybackStatus, val isPlaying: Boolean) :
        StateChangeEvent()

    data class FirstEnterStateChanged(
        val isFirstEnterPlaying: Boolean,
        val firstEnterError: String?
    ) : StateChangeEvent()

    data class ErrorOccurred(val error: String) : StateChangeEvent()
    data class StateTransition(
        val oldState: NativeEngineState,
        val newState: NativeEngineState
    ) : StateChangeEvent()
}
