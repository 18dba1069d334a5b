/*
 * Builds new engine states for scene changes: each private helper returns a copy of the given
 * NativeEngineState whose nested videoState has some of position, repeat and listChangeType
 * replaced, with every other field carried over unchanged. The helpers keep no state between
 * calls, so chained calls apply in order, and the later call wins on any field both set.
 */
package com.misadex.ipspace.wallpaper.native_.logic.handlers

import com.misadex.ipspace.wallpaper.native_.data.NativeEngineState
import com.misadex.ipspace.wallpaper.native_.data.VideoListChangeType

/**
 * 场景切换处理器
 * 负责处理场景切换
 */
class SceneTransitionHandler {

    /**
     * 重置视频状态（视频位置重置到0，并清除变更类型）
     */
    private fun resetVideoState(state: NativeEngineState): NativeEngineState {
        // Both levels are copied because videoState is nested, so a change to position must go
        // through a new videoState inside a new outer state.
        return state.copy(
            videoState = state.videoState.copy(
                position = 0,
                listChangeType = VideoListChangeType.NONE
            )
        )
    }

    /**
     * 设置同位置视频状态（开启 repeat，position=0）
     */
    private fun startVideoRepeat(state: NativeEngineState): NativeEngineState {
        // Unlike resetVideoState, this keeps listChangeType, so a pending list change survives the
        // rewind to position 0.
        return state.copy(
            videoState = state.videoState.copy(
                repeat = true,
                position = 0
            )
        )
    }

    /**
     * 关闭视频重复播放（不改变焦点位置）
     */
    private fun stopVideoRepeat2(state: NativeEngineState): NativeEngineState {
        // Same effect as stopVideoRepeat and exitManageMode: position and listChangeType pass
        // through as they were.
        return state.copy(
            videoState = state.videoState.copy(
                repeat = false
            )
        )
    }

    /**
     * 仅开启视频重复播放（不改变焦点位置）
     */
    private fun enableVideoRepeat(state: NativeEngineState): NativeEngineState {
        return state.copy(
            videoState = state.videoState.copy(
                repeat = true
            )
        )
    }

    /**
     * 仅关闭视频重复播放（不改变焦点位置）
     */
    private fun stopVideoRepeat(state: NativeEngineState): NativeEngineState {
        return state.copy(
            videoState = state.videoState.copy(
                repeat = false
            )
        )
    }

    /**
     * 视频重复播放、视频焦点设为列表第一项
     */
    private fun enterManageMode(state: NativeEngineState): NativeEngineState {
        // Gives the same result as startVideoRepeat: repeat is true, position is 0, and
        // listChangeType is untouched.
        return state.copy(
            videoState = state.videoState.copy(
                repeat = true,
                position = 0
            )
        )
    }

    /**
     * 焦点设为指定位置，并清除变更类型
     */
    private fun enterCharacter(state: NativeEngineState, position: Int): NativeEngineState {
        // The position is stored exactly as passed, so enterCharacter(state, 3) yields position 3
        // and listChangeType NONE, while repeat keeps its old value.
        return state.copy(
            videoState = state.videoState.copy(
                position = position,
                listChangeType = VideoListChangeType.NONE
            )
        )
    }

    /**
     * 停止视频重复播放（不改变焦点位置）
     */
    private fun exitManageMode(state: NativeEngineState): NativeEngineState {
        return state.copy(
            videoState = state.videoState.copy(
                repeat = false
            )
        )
    }

}
