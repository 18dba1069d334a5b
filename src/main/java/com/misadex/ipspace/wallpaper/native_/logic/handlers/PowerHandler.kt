/*
 * Reacts to power events by reading the loaded scene and the player's current video index, then
 * updating charge and scene flags and picking one response. It may dispatch a video switch to the
 * director, flip isPlaying through updateState, or ask SceneTransitionHandler to move between
 * scenes. State is shared through dataSource's sceneStateManager and chargeStateManager and
 * through director.currentState. In the charge scene the code uses index 0 for the start video, 1
 * for the loop and 2 for the end video. A one-video list treats index 0 as the loop. Low-battery
 * handling is guarded so that overlapping calls are dropped.
 */
package com.misadex.ipspace.wallpaper.native_.logic.handlers

import com.misadex.ipspace.wallpaper.log.WallpaperLogTag
import com.misadex.ipspace.wallpaper.log.WallpaperRuntimeKind
import com.misadex.ipspace.wallpaper.native_.data.INativeEngineDataSource
import com.misadex.ipspace.wallpaper.native_.data.NativeEngineState
import com.misadex.ipspace.wallpaper.native_.data.SceneType
import com.misadex.ipspace.wallpaper.native_.logic.INativeEngineDirector
import com.misadex.ipspace.wallpaper.native_.logic.NativeEngineAction
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.common.bean.ChargeSpeedAction
import unnamed.BatteryHelper
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 电量/充电事件处理器。
 * 处理充电开始、充电结束、低电量、快充等电量相关事件。
 */
class PowerHandler(
    private val director: INativeEngineDirector,
    private val dataSource: INativeEngineDataSource,
    private val sceneTransitionHandler: SceneTransitionHandler,
    private val updateState: suspend (NativeEngineState.() -> NativeEngineState) -> Unit,
    private val runtime: WallpaperRuntimeKind
) {
    companion object {
        private const val BASE_TAG = "wp_PowerHandler"
    }

    /**
     * Base tag combined with the runtime kind and used by every log line in this handler.
     */
    private val tag = WallpaperLogTag.withRuntime(BASE_TAG, runtime)
    /**
     * Set by compareAndSet in handleLowBattery and cleared in its finally block. A second event
     * that arrives while the first is still suspended is dropped, not queued.
     */
    private val isHandlingLowBattery = AtomicBoolean(false)

    /**
     * 处理充电开始。
     */
    suspend fun handleChargeStart() {
        ModuleSharedComponents.logger.i(tag, "充电开始")
        // A null loaded scene counts as BASE, so with no scene loaded the event takes the default
        // path into the charge scene.
        val currentScene = dataSource.sceneStateManager.currentLoadedSceneType ?: SceneType.BASE
        val wasScreenOffRecovered = dataSource.sceneStateManager.wasScreenOffRecovered()

        // In the first-enter scene the charging flag is still recorded. The scene is only
        // interrupted after a screen-off recovery; otherwise it keeps playing and the method
        // returns.
        if (currentScene == SceneType.FIRST_ENTER) {
            // 更新电量状态
            dataSource.chargeStateManager.setCharging(true)
            if (wasScreenOffRecovered) {
                ModuleSharedComponents.logger.i(tag, "充电开始：从息屏恢复，当前在首次入住场景，打断首次入住，直接进入充电场景")
                // Marks first-enter as done so it is not triggered again after being cut short.
                // Unlike the low-battery path, the screen-off flag is left set here.
                dataSource.sceneStateManager.isFirstEnterTriggered = false
                dataSource.sceneStateManager.isFirstEnterCompleted = true
                dataSource.sceneStateManager.setNeedTriggerFirstEnter(false)
                sceneTransitionHandler.transitionToNextScene(
                    SceneType.FIRST_ENTER,
                    SceneType.CHARGE,
                    false
                )
            } else {
                ModuleSharedComponents.logger.i(tag, "充电开始：当前在首次入住场景，不打断首次入住")
            }
            return
        }

        val wasCharging = dataSource.chargeStateManager.getChargingState()
        dataSource.chargeStateManager.setCharging(true)
        ModuleSharedComponents.logger.d(tag, "充电开始 currentScene=$currentScene")
        // 如果是大表演场景，不打断，让大表演继续播放
        if (currentScene == SceneType.BIG_ACTION) {
            ModuleSharedComponents.logger.i(tag, "充电开始：当前在大表演场景，不打断大表演，让大表演继续播放")
            return
        }
        // Cleared on every path past the big-action check, including the one that stays in the
        // charge scene.
        dataSource.sceneStateManager.setShouldSkipChargeStartVideo(false)

        // 如果已经在充电场景，检查当前播放索引
        if (currentScene == SceneType.CHARGE) {
            if (wasScreenOffRecovered) {
                // Consumes the screen-off flag so later events are handled as live plug events.
                dataSource.sceneStateManager.setWasScreenOffRecovered(false)
                // 从息屏恢复，检查当前播放的视频类型
                val videoList = director.currentState.videoState.videoList
                val currentIndex = director.currentState.videoState.currentIndex
                // Example: with a three-video list at index 2 (end video), loopVideoIndex is 1, so
                // the player switches back to the loop. With a one-video list the loop is index 0.
                val loopVideoIndex = if (videoList.size == 1) 0 else 1
                ModuleSharedComponents.logger.d(tag, "充电开始：从息屏恢复 currentIndex=$currentIndex, loopVideoIndex=$loopVideoIndex，videoList=$videoList")

                // 检查循环视频是否存在，且当前不在播放循环视频
                if (videoList.size > loopVideoIndex && currentIndex != loopVideoIndex) {
                    // 当前在结束视频（index=2）或其他视频，切换到循环视频并开始播放
                    ModuleSharedComponents.logger.i(tag, "充电开始：从息屏恢复，已在充电场景，直接切换到循环视频并开始循环播放")
                    // 设置播放状态为true，确保循环视频会自动播放
                    updateState { copy(playbackState = playbackState.copy(isPlaying = true)) }
                    director.dispatch(NativeEngineAction.SwitchToNextVideo(loopVideoIndex))
                    return
                } else if (currentIndex == loopVideoIndex) {
                    // 当前已经在循环视频，确保播放
                    ModuleSharedComponents.logger.i(tag, "充电开始：从息屏恢复，已在循环视频，确保循环播放")
                    updateState { copy(playbackState = playbackState.copy(isPlaying = true)) }
                    return
                } else {
                    // Reached when the list is too short to hold the loop index, for example an
                    // empty list at index 0. Execution then falls through to the end-video check
                    // below.
                    ModuleSharedComponents.logger.w(tag, "充电场景 从息屏恢复 未触发任何动作？")
                }

            }


            // Replugging while the end video (index 2) plays restarts the charge scene from its
            // start video. Any other index leaves playback unchanged.
            if (director.currentState.videoState.currentIndex == 2) {
                ModuleSharedComponents.logger.i(tag, "充电开始：正在播放结束视频，重新开始（从开始视频播放）")
                sceneTransitionHandler.transitionToNextScene(currentScene, SceneType.CHARGE, true)
                return
            } else {
                ModuleSharedComponents.logger.d(tag, "充电开始：非结束视频")
            }

            return
        }

        if (wasScreenOffRecovered) {
            ModuleSharedComponents.logger.i(tag, "充电开始：从息屏恢复，不在充电场景，切换到充电场景（场景加载后直接进入循环）")
        } else {
            ModuleSharedComponents.logger.i(tag, "充电开始：插电，不在充电场景，切换到充电场景（从开始视频播放）")
        }
        // 不在充电场景，正常切换到充电场景，让transitionToNextScene决定是否从开始视频播放
        sceneTransitionHandler.transitionToNextScene(currentScene, SceneType.CHARGE, true)
    }

    /**
     * 处理充电结束。
     */
    suspend fun handleChargeEnd() {
        ModuleSharedComponents.logger.i(tag, "充电结束")
        val chargeStateManager = dataSource.chargeStateManager
        // Charging is cleared and the battery state refreshed before the level is read, so the
        // threshold below sees a fresh value.
        chargeStateManager.setCharging(false)
        chargeStateManager.refreshBatteryState()
        // 更新电量状态
        val batteryLevel = chargeStateManager.batteryLevel
        // 充电结束时：如果电量高于20%，清除低电量标记
        if (batteryLevel > 20.0f) {
            ModuleSharedComponents.logger.i(tag, "充电结束：电量已恢复（${batteryLevel}%），清除低电量状态")
            chargeStateManager.setLowPower(false)
        }
        // 充电结束时重置 ChargeSpeedAction 为默认值
        BatteryHelper
            .getInstance()
            .setChargeSpeedAction("ChargeEnd", ChargeSpeedAction.CHARGE_OUT)

        val currentScene = dataSource.sceneStateManager.currentLoadedSceneType ?: SceneType.BASE

        // 只在充电场景处理拔电
        if (currentScene != SceneType.CHARGE) return

        val videoList = director.currentState.videoState.videoList
        val currentIndex = director.currentState.videoState.currentIndex

        when {
            // Must come before the currentIndex == 0 branch. Otherwise a lone loop video would be
            // treated as a start video and, with no end video, just left looping.
            videoList.size == 1 && currentIndex == 0 -> { // 只有一个视频（就是循环视频），停止视频并切换到基础场景
                ModuleSharedComponents.logger.i(tag, "循环中拔电（只有循环视频）-> 停止循环并切换到基础场景")
                updateState { copy(playbackState = playbackState.copy(isPlaying = false)) }
                sceneTransitionHandler.transitionToNextScene(SceneType.CHARGE, SceneType.BASE, true)
                return
            }

            // A two-video list (start and loop) at index 0 is left alone, and routing happens when
            // the video completes.
            currentIndex == 0 -> { // 开始视频播放时拔电
                if (videoList.size > 2) {
                    // 有结束视频（videoList.size > 2），切换到结束视频
                    ModuleSharedComponents.logger.i(tag, "开始视频时拔电 -> 切换结束视频")
                    // Index 2 exists only when the list holds more than two videos, which the
                    // check above guarantees.
                    director.dispatch(NativeEngineAction.SwitchToNextVideo(2, false))
                }  else {
                    // 没有结束视频，由handleVideoCompletion自动处理
                    ModuleSharedComponents.logger.d(tag, "开始视频时拔电，无结束视频，等待 handleVideoCompletion 自动处理路由")
                }
            }

            currentIndex == 1 -> { // 循环视频播放时拔电
                if (videoList.size > 2) {
                    // 从循环视频切换到结束视频
                    ModuleSharedComponents.logger.i(tag, "循环中拔电 -> 切换结束视频")
                    director.dispatch(NativeEngineAction.SwitchToNextVideo(2, false))
                } else {
                    // 没有结束视频，停止循环并切换到基础场景
                    ModuleSharedComponents.logger.i(tag, "循环中拔电（无结束视频）-> 停止循环并切换到基础场景")
                    // Playback is stopped before the transition so the loop does not keep running
                    // while the scene changes.
                    updateState { copy(playbackState = playbackState.copy(isPlaying = false)) }
                    sceneTransitionHandler.transitionToNextScene(SceneType.CHARGE, SceneType.BASE, true)
                }
            }

            else -> { // 其他情况，由handleVideoCompletion自动处理
                ModuleSharedComponents.logger.d(tag, "等待 handleVideoCompletion 自动处理路由")
            }
        }

    }


    /**
     * 处理低电量事件。
     */
    suspend fun handleLowBattery() {
        ModuleSharedComponents.logger.i(tag, "低电量事件触发")
        // 使用 compareAndSet 确保只有第一个进入的事件会被处理
        if (!isHandlingLowBattery.compareAndSet(false, true)) {
            ModuleSharedComponents.logger.w(tag, "handleLowBattery: 已有处理在进行，忽略本次事件")
            return
        }

        try {
            val currentScene = dataSource.sceneStateManager.currentLoadedSceneType ?: SceneType.BASE
            val wasScreenOffRecovered = dataSource.sceneStateManager.wasScreenOffRecovered()

            // 更新电量状态为低电量
            dataSource.chargeStateManager.setLowPower(true)

            // 如果已经在低电量场景，不需要再次处理
            if (currentScene == SceneType.LOW_POWER) {
                ModuleSharedComponents.logger.i(tag, "handleLowBattery: 已在低电量场景，无需切换")
                return
            }

            // 如果是大表演场景，不打断，让大表演继续播放
            if (currentScene == SceneType.BIG_ACTION) {
                ModuleSharedComponents.logger.i(tag, "handleLowBattery: 当前在大表演场景，不打断大表演")
                return
            }

            // 如果是首次入住场景，根据情况决定是否打断
            if (currentScene == SceneType.FIRST_ENTER) {
                // 如果是从息屏恢复，打断首次入住，直接进入低电量场景
                if (wasScreenOffRecovered) {
                    ModuleSharedComponents.logger.i(tag, "handleLowBattery: 从息屏恢复，当前在首次入住场景，打断首次入住，直接进入低电量场景")
                    dataSource.sceneStateManager.isFirstEnterTriggered = false
                    dataSource.sceneStateManager.isFirstEnterCompleted = true
                    dataSource.sceneStateManager.setNeedTriggerFirstEnter(false)
                    // Here the screen-off flag is also consumed, because the interrupting
                    // transition acts on it.
                    dataSource.sceneStateManager.setWasScreenOffRecovered(false)
                    sceneTransitionHandler.transitionToNextScene(
                        SceneType.FIRST_ENTER,
                        SceneType.LOW_POWER,
                        false
                    )
                } else {
                    ModuleSharedComponents.logger.i(tag, "handleLowBattery: 当前在首次入住场景，不打断首次入住")
                }
                return
            }

            // 检查播放器状态，如果首次入住正在播放，不打断
            val currentState = director.currentState
            // The player can still report first-enter playback while a different scene is loaded.
            // That playback is protected unless the device is recovering from screen off.
            if (currentState.firstEnterState.isFirstEnterPlaying && !wasScreenOffRecovered) {
                ModuleSharedComponents.logger.i(tag, "handleLowBattery: 首次入住场景正在播放，不打断首次入住")
                return
            }

            // 其他场景切换到低电量场景
            ModuleSharedComponents.logger.i(tag, "handleLowBattery: 从 $currentScene 场景切换到低电量场景")
            if (wasScreenOffRecovered) {
                dataSource.sceneStateManager.setWasScreenOffRecovered(false)
            }
            // The third argument is the inverse of the recovery flag: false after a screen-off
            // recovery, true for a live event.
            sceneTransitionHandler.transitionToNextScene(currentScene, SceneType.LOW_POWER, !wasScreenOffRecovered)
        } finally {
            // Runs on every return and on any exception, so one failed attempt cannot block later
            // low-battery events.
            isHandlingLowBattery.set(false)
        }
    }

    /**
     * 切换回基础场景。
     */
    suspend fun handleBatteryOkay() {
        // A null scene becomes BASE, giving a BASE to BASE transition. No charge or low-power
        // flags are consulted here.
        val currentScene = dataSource.sceneStateManager.currentLoadedSceneType ?: SceneType.BASE

        sceneTransitionHandler.transitionToNextScene(currentScene, SceneType.BASE, true)
    }

    /**
     * 处理快充状态变化。
     */
    suspend fun handleQuickCharge() {
        // No BASE default here, so a null scene simply does nothing.
        val currentScene = dataSource.sceneStateManager.currentLoadedSceneType

        if (currentScene == SceneType.CHARGE) {
            // 检查是否已经拔电了
            if (dataSource.chargeStateManager.getChargingState() == false) {
                ModuleSharedComponents.logger.i(
                    tag,
                    "检测到快充变化但已拔电，不重新加载场景（避免快充结束时错误切换）"
                )
                return
            }
            // 检查当前播放的视频索引，如果正在播放循环视频（index=1或3），不重新加载场景
            val currentVideoIndex = director.currentState.videoState.currentIndex
            // Indices 1 and 3 are both treated as loop videos and are never interrupted by a speed
            // change.
            if (currentVideoIndex == 1 || currentVideoIndex == 3) {
                ModuleSharedComponents.logger.i(
                    tag,
                    "检测到快充变化但正在播放循环视频（index=$currentVideoIndex），不重新加载场景（避免打断播放）"
                )
                return
            }

            // ✅ 如果正在播放开始视频（index=0），标记待处理，等开始视频播放完再处理快充
            if (currentVideoIndex == 0) {
                ModuleSharedComponents.logger.i(tag, "检测到快充变化，当前正在播放开始视频（index=0），等待充电开始视频播放完毕后再处理快充")
                // Records the quick-charge change instead of reloading while the start video is
                // playing.
                dataSource.sceneStateManager.setPendingQuickCharge(true)
                return
            }

            // 正在播放结束视频（index=2）或其他视频，可以重新加载场景
            ModuleSharedComponents.logger.i(tag, "检测到快充变化，强制刷新充电场景视频列表")
            // Reached for index 2 and any other index not handled above. The charge scene is
            // reloaded onto itself with false as the third argument.
            sceneTransitionHandler.transitionToNextScene(currentScene, SceneType.CHARGE, false)
        }
    }
}
