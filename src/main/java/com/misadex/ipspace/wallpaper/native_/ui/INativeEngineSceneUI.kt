/*
 * Defines what a native wallpaper scene's UI must provide: it receives state-change and
 * first-frame notices, shows and hides a placeholder image, plays and cleans up transitions,
 * reports errors, resizes, and exposes its own coroutine scope.
 */
package com.misadex.ipspace.wallpaper.native_.ui

import com.misadex.ipspace.wallpaper.native_.data.StateChangeEvent
import kotlinx.coroutines.CoroutineScope

interface INativeEngineSceneUI {
    suspend fun playTransitionAnimation(onComplete: () -> Unit)
    val onErrorAction: (error: Throwable) -> Unit
    val UIScope: CoroutineScope

    /** 从外部状态机接收事件通知，自行决策后续行为 */
    suspend fun onStateChanged(event: StateChangeEvent)
    suspend fun onFirstFrameRendered()
    suspend fun showPlaceholderImage(from: String)
    suspend fun hidePlaceholderImage()
    val isPlaceholderVisible: Boolean
    suspend fun cleanupTransitionAfterCancelled()

    /**
     * 新场景启动时调用，允许实现类在状态变化前作废旧占位。
     */
    fun invalidatePlaceholder()

    /**
     * 转场加载链路已应用到自建 Skeleton 并上台后调用（独立事件，非 [StateChangeEvent]）。
     */
    fun onTransitionSceneLoadCommitted() {}
    fun resize(width: Int, height: Int)
}
