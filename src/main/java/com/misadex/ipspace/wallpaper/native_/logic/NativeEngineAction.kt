/*
 * Defines the closed set of events the native wallpaper engine handles as a sealed hierarchy, so a
 * `when` over an action can be exhaustive; actions with payloads are data classes with value
 * equality, and payload-free events are singleton objects.
 */
package com.misadex.ipspace.wallpaper.native_.logic

import com.misadex.ipspace.wallpaper.native_.data.PlaybackStatus
import com.misadex.ipspace.wallpaper.native_.data.SceneType
import com.misadex.ipspace.wallpaper.native_.data.VideoItem

/**
 * 引擎动作。
 */
sealed class NativeEngineAction {
    // 播放器相关动作
    data class SwitchToNextVideo(val nextIndex: Int, val isLooping: Boolean? = null) : NativeEngineAction()
    // 场景与功能相关动作
    data class SceneVideoCompleted(val sceneType: SceneType, val currentIndex: Int) : NativeEngineAction()
    /**
     * Visibility and screen power are separate flags, so a hidden wallpaper with the screen on, or
     * the reverse, can be expressed.
     */
    data class ScreenStateChanged(val isVisible: Boolean, val isScreenOn: Boolean) : NativeEngineAction()

    // 视频资源相关动作
    data class VideoCompletion(val index: Int) : NativeEngineAction()
    /**
     * Carries the same index payload as VideoCompletion; the two differ only by type.
     */
    data class VideoRepeat(val index: Int) : NativeEngineAction()
    data class InitializationCompleted(val videoList: List<VideoItem>) : NativeEngineAction()
    /**
     * Like InitializationCompleted, it carries a whole list, so equality compares the lists
     * element by element.
     */
    data class VideoListUpdated(val videoList: List<VideoItem>) : NativeEngineAction()

    // 播放状态动作
    data class PlaybackStatusChanged(
        val status: PlaybackStatus,
        val isPlaying: Boolean = status == PlaybackStatus.PLAYING
    ) : NativeEngineAction()

    data class NewRoleImage(val type: Int, val value: Int, val groupId: Int) : NativeEngineAction()

    /**
     * Payload-free events are objects with one shared instance each, matched with `is` or `==`.
     */
    object BigAction : NativeEngineAction()
    object LowBattery : NativeEngineAction()
    object BatteryOkay : NativeEngineAction()
    object QuickCharge : NativeEngineAction()
    object ChargeStart : NativeEngineAction()
    object ChargeEnd : NativeEngineAction()
    object Unlock : NativeEngineAction()
    object LeftSwipe : NativeEngineAction()
    object RightSwipe : NativeEngineAction()

    object OpenScreen : NativeEngineAction()

    object FirstEnterStart : NativeEngineAction()

    object FirstEnterEnd : NativeEngineAction()
    // 错误处理动作（异常/错误信息）
    data class ErrorOccurred(
        val message: String,
        val throwable: Throwable? = null
    ) : NativeEngineAction()

    object BackDesktop : NativeEngineAction()

}
