package com.misadex.ipspace.wallpaper.native_.ui

import com.misadex.ipspace.wallpaper.native_.data.StateChangeEvent

/**
 * 状态变更任务:调用 [NativeEngineSceneUI.onStateChanged] 响应 [StateChangeEvent]。
 *
 * @property ui 所属场景 UI
 * @property event 待响应的状态变更事件
 */
internal class StateChangeTask(
    private val ui: NativeEngineSceneUI,
    private val event: StateChangeEvent,
) {
    /**
     * The event is handed over as received; no filtering happens here.
     */
    suspend fun execute() {
        ui.onStateChanged(event)
    }
}
