/*
 * Bundles a role id and six sub-states into one immutable value; every field has a default, so
 * NativeEngineState() is a complete initial state.
 */
package com.misadex.ipspace.wallpaper.native_.data

data class NativeEngineState(
    val roleId: Int = 0,
    val videoState: VideoState = VideoState(),
    val playbackState: PlaybackState = PlaybackState(),
    val surfaceState: SurfaceState = SurfaceState(),
    val screenState: ScreenState = ScreenState(),
    val errorState: ErrorState = ErrorState(),
    val firstEnterState: FirstEnterState = FirstEnterState()
)
