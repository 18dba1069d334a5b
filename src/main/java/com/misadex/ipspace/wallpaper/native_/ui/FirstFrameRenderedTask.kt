package com.misadex.ipspace.wallpaper.native_.ui

/**
 * 首帧渲染任务:调用 [NativeEngineSceneUI.onFirstFrameRendered]。
 *
 * @property ui 所属场景 UI
 */
internal class FirstFrameRenderedTask(private val ui: NativeEngineSceneUI) {
    /**
     * Does no work of its own; it suspends until onFirstFrameRendered returns.
     */
    suspend fun execute() {
        ui.onFirstFrameRendered()
    }
}
