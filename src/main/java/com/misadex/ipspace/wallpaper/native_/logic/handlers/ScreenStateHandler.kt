/*
 * Keeps the native wallpaper engine's playback and scene actions in line with screen power and
 * wallpaper visibility. Each call to handleStateChanged first writes the new flags into the engine
 * state. It then works out whether the screen is really off and keeps the scene manager's
 * isScreenOff flag, then dispatches a pause or play change. When the wallpaper becomes visible
 * again on a lit screen, it dispatches a charge, low-battery, open-screen or back-to-desktop
 * action based on the status saved by the previous call. lastScreenStatus and
 * wallpaperHideSinceElapsedMs carry that memory between calls, so calls must arrive in event
 * order.
 */
package com.misadex.ipspace.wallpaper.native_.logic.handlers

import android.content.Context
import android.hardware.display.DisplayManager
import android.os.SystemClock
import com.misadex.ipspace.wallpaper.log.WallpaperLogTag
import com.misadex.ipspace.wallpaper.log.WallpaperRuntimeKind
import com.misadex.ipspace.wallpaper.native_.data.INativeEngineDataSource
import com.misadex.ipspace.wallpaper.native_.data.NativeEngineState
import com.misadex.ipspace.wallpaper.native_.data.PlaybackStatus
import com.misadex.ipspace.wallpaper.native_.data.SceneType
import com.misadex.ipspace.wallpaper.native_.logic.INativeEngineDirector
import com.misadex.ipspace.wallpaper.native_.logic.NativeEngineAction
import com.misadex.modulecomponent.ModuleSharedComponents

/**
 * 屏幕状态处理器
 * 处理屏幕关闭、打开、壁纸可见性等状态变化
 */
class ScreenStateHandler(
    private val context: Context,
    private val director: INativeEngineDirector,
    private val dataSource: INativeEngineDataSource,
    private val updateState: suspend (updater: (NativeEngineState) -> NativeEngineState) -> Unit,
    private val runtime: WallpaperRuntimeKind
) {

    // 屏幕状态
    private enum class ScreenStatus {
        /**
         * UNKNOWN is the starting value and neither recovery branch handles it, so the first
         * visible-and-lit call after construction dispatches no scene action and only records
         * SCREEN_ON.
         */
        UNKNOWN,
        SCREEN_OFF,
        WALLPAPER_HIDE,
        SCREEN_ON
    }

    companion object {
        private const val BASE_TAG = "wp_ScreenStateHandler"
        /** 壁纸隐藏至少此时长后再恢复可见，才触发回桌面 */
        private const val MIN_HIDE_DURATION_FOR_BACK_DESKTOP_MS = 800L
    }

    /**
     * Time on the elapsedRealtime clock when the wallpaper was last hidden with the screen still
     * lit; 0 means never recorded, which makes the later hidden duration Long.MAX_VALUE so the
     * debounce check passes.
     */
    private var wallpaperHideSinceElapsedMs: Long = 0L

    private val tag = WallpaperLogTag.withRuntime(BASE_TAG, runtime)
    /**
     * Status seen by the previous call; it chooses which recovery branch runs once the wallpaper
     * is visible and the screen is on again.
     */
    private var lastScreenStatus = ScreenStatus.UNKNOWN

    private val displayManager = context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager

    /**
     * 处理可见性与屏幕点亮状态变化
     *
     * @param isVisible 当前壁纸是否可见
     * @param isScreenOn 屏幕是否点亮
     */
    suspend fun handleStateChanged(isVisible: Boolean, isScreenOn: Boolean) {
        // The copy call passes positional arguments, so visibility and screen-on bind to the first
        // two constructor parameters of the screen state type in declaration order.
        updateState { it.copy(screenState = it.screenState.copy(isVisible, isScreenOn)) }

        val profile = director.profile

        // 使用 displayManager 再次判定显示状态（取不到默认显示器时视为 0）
        val displayState = displayManager.getDisplay(android.view.Display.DEFAULT_DISPLAY)?.state ?: 0
        // 0 is Display.STATE_UNKNOWN, so a missing default display counts as not off.
        val displayOffByManager = displayState == android.view.Display.STATE_OFF

        // 有效屏幕关闭状态：
        // 锁屏壁纸以输入的 screenOn 为准
        // 其它壁纸以 DisplayManager 的实际显示状态为准
        val effectiveScreenOff = if (runtime == WallpaperRuntimeKind.LOCKSCREEN) {
            // For the lockscreen runtime the caller's flag decides, even when DisplayManager
            // reports otherwise.
            !isScreenOn
        } else {
            displayOffByManager
        }

        // 决定应该使用的播放状态：屏幕关闭或壁纸不可见 时进入 PAUSED，否则 PLAYING
        val shouldPause = effectiveScreenOff || !isVisible
        // Example: on a non-lockscreen runtime with the display still on but the wallpaper hidden,
        // shouldPause is true and nextStatus is PAUSED.
        val nextStatus = if (shouldPause) PlaybackStatus.PAUSED else PlaybackStatus.PLAYING
        val currentStatus = director.currentState.playbackState.status
        ModuleSharedComponents.logger.i(
            tag,
            "DisplayState: $displayState, isVisible: $isVisible, inputScreenOn: $isScreenOn, " +
            "displayRealOff: $displayOffByManager, effectiveScreenOff: $effectiveScreenOff, runtime: $runtime, " +
            "currentStatus: $currentStatus, nextStatus: $nextStatus"
        )

        // 使用 SceneStateManager 管理屏幕关闭标志位
        val chargeManager = dataSource.sceneStateManager
        
        // The flag is set only on a confirmed screen-off and cleared only when the wallpaper is
        // visible and the screen is lit. A hidden wallpaper on a lit screen leaves it unchanged.
        if (effectiveScreenOff) {
            // 屏幕确认关闭
            chargeManager.isScreenOff = true
            ModuleSharedComponents.logger.i(tag, "判定为息屏，设置 isScreenOff = true")
        } else if (isVisible && isScreenOn) {
            // 壁纸可见且屏幕点亮，清除屏幕关闭标志位
            if (chargeManager.isScreenOff) {
                chargeManager.isScreenOff = false
                ModuleSharedComponents.logger.i(tag, "壁纸可见且屏幕亮起，清除 isScreenOff")
            }
        }
        // 注意：壁纸不可见时不改变屏幕关闭标志位
        
        // 处理状态为 PAUSED/PLAYING 的分发
        if (chargeManager.isTransitioning) {
            // 过渡中：仅当目标状态与息屏/亮屏判定一致且与当前状态不同时分发
            val transitionTraceId = chargeManager.currentTransitionTraceId
            // During a transition only a pause caused by screen-off or a resume on a visible lit
            // screen is sent. Example: screen on but wallpaper hidden gives PAUSED, which falls to
            // the else branch and is skipped, so hiding mid-transition does not pause playback.
            val shouldDispatch =
                when {
                    effectiveScreenOff && nextStatus == PlaybackStatus.PAUSED -> nextStatus != currentStatus
                    !effectiveScreenOff && isVisible && isScreenOn && nextStatus == PlaybackStatus.PLAYING ->
                        nextStatus != currentStatus
                    else -> false
                }
            if (shouldDispatch) {
                ModuleSharedComponents.logger.i(
                    tag,
                    "[WallpaperTransition] ScreenStateHandler dispatch in transition: $nextStatus traceId=$transitionTraceId " +
                        "isVisible=$isVisible inputScreenOn=$isScreenOn effectiveScreenOff=$effectiveScreenOff"
                )
                director.dispatch(NativeEngineAction.PlaybackStatusChanged(nextStatus))
            } else {
                ModuleSharedComponents.logger.w(
                    tag,
                    "[WallpaperTransition] ScreenStateHandler skip PlaybackStatusChanged traceId=$transitionTraceId " +
                        "shouldPause=$shouldPause isVisible=$isVisible inputScreenOn=$isScreenOn effectiveScreenOff=$effectiveScreenOff " +
                        "displayRealOff=$displayOffByManager current=$currentStatus next=$nextStatus"
                )
            }
        } else {
            // 仅在状态变化时分发
            if (nextStatus != currentStatus) {
                ModuleSharedComponents.logger.i(tag, "Dispatching status update: $nextStatus")
                // Outside a transition the action is dispatched only when the target differs from
                // the director's current status, so repeated identical events dispatch nothing.
                director.dispatch(NativeEngineAction.PlaybackStatusChanged(nextStatus))
            }
        }

        // Example: on a non-lockscreen runtime with the display on but inputScreenOn false,
        // effectiveScreenOff is false, yet isScreenOn fails the test, so the status becomes
        // SCREEN_OFF rather than WALLPAPER_HIDE.
        if (!isVisible || !isScreenOn) {
            // 根据 (effectiveScreenOff, isScreenOn) 判断新状态：屏幕未关闭则视为壁纸隐藏，否则视为息屏
            val newStatus = if (!effectiveScreenOff && isScreenOn) {
                ScreenStatus.WALLPAPER_HIDE
            } else {
                ScreenStatus.SCREEN_OFF
            }

            // 记录壁纸隐藏开始时间（用于 BackDesktop 时长校验）
            if (newStatus == ScreenStatus.WALLPAPER_HIDE && lastScreenStatus != ScreenStatus.WALLPAPER_HIDE) {
                // Only the first entry into WALLPAPER_HIDE stamps the time, so repeated hide
                // events keep the earliest start and the duration covers the whole hidden span.
                wallpaperHideSinceElapsedMs = SystemClock.elapsedRealtime()
            }

            // 更新状态
            lastScreenStatus = newStatus
            ModuleSharedComponents.logger.i(
                tag,
                "壁纸不可见或屏幕关闭，更新状态: $newStatus, isVisible=$isVisible, " +
                    "inputScreenOn=$isScreenOn, effectiveScreenOff=$effectiveScreenOff"
            )
            // Returning here skips both recovery branches and the final SCREEN_ON assignment, so
            // lastScreenStatus keeps the hide or off status until a visible, lit call arrives.
            return
        }

        when (lastScreenStatus) {
            // Recovery from screen-off clears isScreenOff unconditionally; wasScreenOff keeps the
            // earlier value, but this branch reads it only for the log.
            ScreenStatus.SCREEN_OFF -> {
                // 从息屏恢复
                val wasScreenOff = chargeManager.isScreenOff
                
                // 清除息屏标志位（已确认屏幕亮起）
                chargeManager.isScreenOff = false
                
                // 使用 ChargeStateManager 获取最新状态
                val chargeStateManager = dataSource.chargeStateManager
                // Battery state is refreshed before it is read so the charging and low-power
                // checks reflect the moment the screen came back on.
                chargeStateManager.refreshBatteryState()
                val charging = chargeStateManager.getChargingState()
                val lowBattery = chargeStateManager.isLowPower()
                
                if (charging) {
                    // 从息屏恢复到充电状态
                    ModuleSharedComponents.logger.i(tag, "从息屏恢复，正在充电，设置从息屏恢复标志，触发充电场景")
                    chargeManager.setWasScreenOffRecovered(true)
                    // Charging wins over low battery. ChargeStart is dispatched before OpenScreen,
                    // so the charge scene is queued first.
                    director.dispatch(NativeEngineAction.ChargeStart)

                    // 充电场景之后，若 Profile 允许开屏则继续触发开屏
                    if (profile.allowOpenScreen) {
                        ModuleSharedComponents.logger.i(tag, "从息屏恢复，当前profile允许开屏，继续触发开屏")
                        director.dispatch(NativeEngineAction.OpenScreen)
                    } else {
                        ModuleSharedComponents.logger.i(tag, "从息屏恢复，但当前profile禁用开屏，跳过OpenScreen事件")
                    }
                } else if (lowBattery) {
                    // 从息屏恢复到低电量状态
                    ModuleSharedComponents.logger.i(tag, "从息屏恢复，低电量，设置从息屏恢复标志，触发低电量场景")
                    // The low-battery path sets the recovered flag like charging does, but it
                    // never dispatches OpenScreen, whatever the profile allows.
                    chargeManager.setWasScreenOffRecovered(true)
                    director.dispatch(NativeEngineAction.LowBattery)
                } else {
                    // 正常从息屏恢复：根据 Profile 决定是否开屏
                    if (profile.allowOpenScreen) {
                        // 当前 Profile 允许开屏，触发 OpenScreen
                        ModuleSharedComponents.logger.i(tag, "从息屏恢复，触发开屏，wasScreenOff=$wasScreenOff")
                        director.dispatch(NativeEngineAction.OpenScreen)
                    } else {
                        // 当前 Profile 不允许开屏，不触发 OpenScreen 事件
                        ModuleSharedComponents.logger.i(tag, "从息屏恢复，但当前profile禁用开屏，保持当前场景恢复播放")
                    }
                }
            }
            ScreenStatus.WALLPAPER_HIDE -> {
                // 从壁纸隐藏恢复到可见，自动触发 BackDesktop 事件
                val isTransitioning = chargeManager.isTransitioning
                val isBackDesktopState = director.currentState.videoState.isBackDesktopAction
                val currentScene = dataSource.sceneStateManager.currentLoadedSceneType
                // Example: hidden at 10000 ms and visible again at 10500 ms gives 500 ms, which is
                // under the 800 ms threshold, so BackDesktop is skipped.
                val hiddenDurationMs =
                    if (wallpaperHideSinceElapsedMs > 0L) {
                        SystemClock.elapsedRealtime() - wallpaperHideSinceElapsedMs
                    } else {
                        Long.MAX_VALUE
                    }

                // The checks run in order: profile permission, first-enter scene, active
                // transition, then hide duration. Only when all four pass is BackDesktop
                // dispatched.
                if (!profile.allowBackDesktop) {
                    // 检查当前场景是否允许 BackDesktop
                    ModuleSharedComponents.logger.i(tag, "从壁纸隐藏恢复，但当前profile禁用BackDesktop，跳过事件")
                } else if (currentScene == SceneType.FIRST_ENTER) {
                    // 首次入住场景时不触发 BackDesktop
                    ModuleSharedComponents.logger.i(tag, "从壁纸隐藏恢复，但当前在首次入住场景，跳过BackDesktop")
                } else if (isTransitioning) {
                    // 过渡中：跳过 BackDesktop
                    val transitionTraceId = chargeManager.currentTransitionTraceId
                    ModuleSharedComponents.logger.w(
                        tag,
                        "[WallpaperTransition] ScreenStateHandler skip BackDesktop traceId=$transitionTraceId (wallpaper visible again while transitioning)"
                    )
                } else if (hiddenDurationMs < MIN_HIDE_DURATION_FOR_BACK_DESKTOP_MS) {
                    // 防抖：隐藏时长未达门限时不触发
                    ModuleSharedComponents.logger.i(
                        tag,
                        "从壁纸隐藏恢复，隐藏时长=${hiddenDurationMs}ms < ${MIN_HIDE_DURATION_FOR_BACK_DESKTOP_MS}ms，跳过BackDesktop"
                    )
                } else {
                    // 非过渡状态：正常触发 BackDesktop
                    ModuleSharedComponents.logger.i(tag, "从壁纸隐藏恢复，触发回桌面 hideDurationMs=$hiddenDurationMs")
                    // The hide timestamp is not cleared after this dispatch; the next move into
                    // WALLPAPER_HIDE overwrites it.
                    director.dispatch(NativeEngineAction.BackDesktop)
                }
            }
            else -> {
                // 其它情况（UNKNOWN 等）不做处理
            }
        }

        // 记录当前状态，供后续变化时使用
        lastScreenStatus = ScreenStatus.SCREEN_ON
    }
}
