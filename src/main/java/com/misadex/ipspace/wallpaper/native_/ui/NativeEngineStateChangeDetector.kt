/*
 * Compares an old and a new NativeEngineState and reports at most one change as a
 * StateChangeEvent. A single when expression checks the fields in a fixed priority order and
 * returns the event for the first field that differs, or null if none does.
 */
package com.misadex.ipspace.wallpaper.native_.ui

import com.misadex.ipspace.wallpaper.native_.data.NativeEngineState
import com.misadex.ipspace.wallpaper.native_.data.StateChangeEvent

/**
 * 状态变更检测器
 *
 * 用于检测 NativeEngineState 的变化并生成相应的事件。
 *
 * @see StateChangeEvent
 * @see NativeEngineState
 */
object NativeEngineStateChangeDetector {

    /**
     * 检测状态变更
     *
     * 比较旧状态和新状态，按优先级检测变化并返回相应的事件。
     *
     * 优先级顺序：
     * 1. 角色变更 (RoleChanged)
     * 2. 视频状态变更 (VideoStateChanged)
     * 3. 播放状态变更 (PlaybackStateChanged)
     * 4. 首启状态变更 (FirstEnterStateChanged)
     * 5. 屏幕状态变更 (ScreenStateChanged)
     * 6. 错误事件 (ErrorOccurred)
     *
     * @param old 旧状态
     * @param state 新状态
     * @param includeScreenState 是否检测屏幕状态变化
     * @return 检测到的状态变更事件，无变化时返回 null
     */
    fun detect(
        old: NativeEngineState,
        state: NativeEngineState,
        includeScreenState: Boolean
    ): StateChangeEvent? {
        // Only the first matching branch produces an event. For example, if roleId and videoState
        // both differ, only RoleChanged is returned, and the video change is not reported by this
        // call.
        return when {
            // A change to a roleId of zero or below is not reported here. Evaluation falls through
            // to the later branches instead.
            old.roleId != state.roleId && state.roleId > 0 ->
                StateChangeEvent.RoleChanged(state.roleId, old.roleId)

            old.videoState != state.videoState ->
                StateChangeEvent.VideoStateChanged(state.videoState, old.videoState)

            old.playbackState != state.playbackState ->
                StateChangeEvent.PlaybackStateChanged(
                    state.playbackState.status,
                    state.playbackState.isPlaying
                )

            old.firstEnterState != state.firstEnterState ->
                StateChangeEvent.FirstEnterStateChanged(
                    state.firstEnterState.isFirstEnterPlaying,
                    state.firstEnterState.firstEnterError
                )

            // With includeScreenState false, a change that touches only screenState returns null.
            includeScreenState && old.screenState != state.screenState ->
                StateChangeEvent.ScreenStateChanged(
                    state.screenState.isVisible,
                    state.screenState.isScreenOn
                )

            // This branch needs the new state to report hasError. If its error is null, the let
            // yields null, so no event is returned.
            old.errorState != state.errorState && state.errorState.hasError ->
                state.errorState.error?.let { StateChangeEvent.ErrorOccurred(it) }

            else -> null
        }
    }
}
