/*
 * Picks the wallpaper scene to play next from the current scene and the battery state held by
 * ChargeStateManager. determineNextScene refreshes that state before reading it. Charging always
 * outranks low power, and any case with neither flag set falls back to BASE. getScenePriority
 * reads the same two flags but does not call refreshBatteryState itself, so it reflects whatever
 * the last refresh stored.
 */
package com.misadex.ipspace.wallpaper.native_.logic.router

import com.misadex.ipspace.wallpaper.log.WallpaperLogTag
import com.misadex.ipspace.wallpaper.log.WallpaperRuntimeKind
import com.misadex.ipspace.wallpaper.native_.data.SceneType
import com.misadex.ipspace.wallpaper.native_.data.manager.ChargeStateManager
import com.misadex.modulecomponent.ModuleSharedComponents

/**
 * 场景路由器
 */
class SceneRouter(
    private val chargeStateManager: ChargeStateManager,
    private val runtime: WallpaperRuntimeKind = WallpaperRuntimeKind.UNKNOWN
) {
    private val TAG = WallpaperLogTag.withRuntime(BASE_TAG, runtime)

    companion object {
        private const val BASE_TAG = "wp_SceneRouter"
    }

    /**
     * 决定下一个应该播放的场景
     * @param currentScene 当前场景
     * @return 下一个应该播放的场景
     */
    fun determineNextScene(currentScene: SceneType): SceneType {
        // 更新充电状态和低电量状态
        chargeStateManager.refreshBatteryState()

        // Both flags are read after the refresh above, so a decision never uses battery state from
        // before this call.
        val isCharging = chargeStateManager.getChargingState()
        val isLowPower = chargeStateManager.getLowPowerState()

        ModuleSharedComponents.logger.i(TAG, "determineNextScene: 当前=$currentScene, 充电=${isCharging}, 低电量=${isLowPower}")

        val nextScene =
            when (currentScene) {
                // First entry and the open-screen scene route exactly like BASE. Charging wins,
                // then low power, otherwise BASE.
                SceneType.FIRST_ENTER, SceneType.OPEN_SCREEN -> {
                    when {
                        isCharging -> SceneType.CHARGE
                        isLowPower -> SceneType.LOW_POWER
                        else -> SceneType.BASE
                    }
                }

                SceneType.BASE, SceneType.BIG_ACTION -> {
                    when {
                        isCharging -> SceneType.CHARGE
                        isLowPower -> SceneType.LOW_POWER
                        else -> SceneType.BASE
                    }
                }

                // CHARGE keeps replaying while charging and only moves on once charging stops.
                SceneType.CHARGE -> {
                    when {
                        isCharging -> SceneType.CHARGE // 继续播放充电场景
                        isLowPower -> SceneType.LOW_POWER
                        else -> SceneType.BASE
                    }
                }

                // There is no low-power branch here, so LOW_POWER never repeats. For example,
                // LOW_POWER with charging=false and lowPower=true returns BASE.
                SceneType.LOW_POWER -> {
                    when {
                        isCharging -> SceneType.CHARGE // 切换到充电场景
                        else -> SceneType.BASE
                    }
                }
            }

        ModuleSharedComponents.logger.i(TAG, "determineNextScene: 路由决策 $currentScene -> $nextScene")
        return nextScene
    }

    /**
     * 获取场景的优先级
     * @return 优先级顺序
     */
    fun getScenePriority(): List<SceneType> {
        // The list is ordered from highest to lowest priority and is rebuilt on every call.
        val priorities = mutableListOf<SceneType>()

        if (chargeStateManager.getChargingState()) priorities.add(SceneType.CHARGE)
        if (chargeStateManager.getLowPowerState()) priorities.add(SceneType.LOW_POWER)
        // BASE is always appended last, so the list is never empty. For example, charging and low
        // power together give [CHARGE, LOW_POWER, BASE].
        priorities.add(SceneType.BASE)

        return priorities
    }
}
