/*
 * Turns a video playback failure into a director action, a status change carrying ERROR and a
 * false flag, sent from a suspend call.
 */
package com.misadex.ipspace.wallpaper.native_.ui

import com.misadex.ipspace.wallpaper.native_.data.PlaybackStatus
import com.misadex.ipspace.wallpaper.native_.logic.NativeEngineAction

/**
 * 视频播放错误任务:派发 [com.misadex.ipspace.wallpaper.native_.logic.NativeEngineAction.PlaybackStatusChanged]。
 *
 * @property ui 所属场景 UI
 */
internal class PlaybackErrorTask(private val ui: NativeEngineSceneUI) {
    suspend fun execute() {
        // The UI itself is not touched here; only the director receives the action.
        ui.director.dispatch(
            NativeEngineAction.PlaybackStatusChanged(
                PlaybackStatus.ERROR,
                false,
            ),
        )
    }
}
