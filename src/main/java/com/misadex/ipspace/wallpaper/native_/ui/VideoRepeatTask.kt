package com.misadex.ipspace.wallpaper.native_.ui

import com.misadex.ipspace.wallpaper.native_.logic.NativeEngineAction

/**
 * 视频循环播放任务:派发 [NativeEngineAction.VideoRepeat]。
 *
 * @property ui 所属场景 UI
 * @property index 动作索引
 */
internal class VideoRepeatTask(
    private val ui: NativeEngineSceneUI,
    private val index: Int,
) {
    /**
     * Forwards the index unchanged; no range or duplicate check is made here.
     */
    suspend fun execute() {
        ui.director.dispatch(NativeEngineAction.VideoRepeat(index))
    }
}
