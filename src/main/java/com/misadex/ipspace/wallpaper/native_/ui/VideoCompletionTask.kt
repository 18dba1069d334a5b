package com.misadex.ipspace.wallpaper.native_.ui

import com.misadex.ipspace.wallpaper.native_.logic.NativeEngineAction

/**
 * 视频播放完成任务:派发 [NativeEngineAction.VideoCompletion]。
 *
 * @property ui 所属场景 UI
 * @property index 动作索引
 */
internal class VideoCompletionTask(
    private val ui: NativeEngineSceneUI,
    private val index: Int,
) {
    /**
     * Forwards the index unchanged; this task performs no range check before dispatching
     * completion.
     */
    suspend fun execute() {
        ui.director.dispatch(NativeEngineAction.VideoCompletion(index))
    }
}
