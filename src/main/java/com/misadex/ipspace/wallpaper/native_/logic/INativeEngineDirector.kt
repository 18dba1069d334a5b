/*
 * Declares the contract for the native wallpaper engine's director. It exposes the profile, the
 * state as both a value and a StateFlow, the action handlers, the data source and an optional
 * scene UI, and it takes actions through dispatch.
 */
package com.misadex.ipspace.wallpaper.native_.logic

import com.misadex.ipspace.wallpaper.native_.data.INativeEngineDataSource
import com.misadex.ipspace.wallpaper.native_.data.NativeEngineState
import com.misadex.ipspace.wallpaper.native_.data.VideoConfigData
import com.misadex.ipspace.wallpaper.native_.logic.handlers.ActionHandlersManager
import com.misadex.ipspace.wallpaper.native_.ui.INativeEngineSceneUI
import kotlinx.coroutines.flow.StateFlow

/**
 * initialize takes a role id and a video config, and dispatch takes actions; both are suspend
 * functions, so they must be called from a coroutine.
 */
interface INativeEngineDirector {
    val profile: NativeEngineProfile
    val currentState: NativeEngineState
    /**
     * A StateFlow always holds a latest value and hands collectors conflated updates, so an
     * observer may skip intermediate states.
     */
    val stateFlow: StateFlow<NativeEngineState>
    val actionsManager: ActionHandlersManager
    
    /**
     * 内部状态数据源
     */
    val dataSource: INativeEngineDataSource

    /**
     * 场景管理 UI 接口
     */
    val sceneUI: INativeEngineSceneUI?

    /**
     * 注册场景管理 UI 接口
     */
    fun setSceneUI(ui: INativeEngineSceneUI)

    /**
     * 初始化引擎
     */
    suspend fun initialize(roleId: Int, config: VideoConfigData)

    /**
     * 派发事件到逻辑控制器
     */
    suspend fun dispatch(action: NativeEngineAction)
}
