/*
 * Keeps one process-wide record of whether the device is charging, whether the battery is low, and
 * the battery percentage. Callers read the cached values through the getters, and
 * refreshBatteryState pulls fresh values from BatteryManager and the sticky ACTION_BATTERY_CHANGED
 * broadcast. setCharging and setLowPower override the system values. The override flags they set
 * decide whether a later refresh may overwrite each value, so the order of set and refresh calls
 * changes the result.
 */
package com.misadex.ipspace.wallpaper.native_.data.manager

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import com.misadex.modulecomponent.ModuleSharedComponents

/**
 * 充电状态管理器
 *
 * 单例模式，统一管理充电状态和低电量状态
 *
 * @param applicationContext 应用上下文
 */
class ChargeStateManager private constructor(private val applicationContext: Context) {
    companion object {
        private const val TAG = "wp_ChargeStateManager"

        /** 低电量阈值（20%） */
        private const val LOW_POWER_THRESHOLD = 20

        /**
         * Volatile lets the unlocked read in getInstance see an instance that another thread has
         * fully published.
         */
        @Volatile
        private var INSTANCE: ChargeStateManager? = null

        /**
         * Double-checked locking: only the first call creates the instance, and it stores that
         * caller's applicationContext. Contexts passed by later calls are ignored.
         */
        fun getInstance(context: Context): ChargeStateManager {
            val instance = INSTANCE
            if (instance != null) return instance

            return synchronized(this) {
                val created = INSTANCE
                if (created != null) return@synchronized created
                val newInstance = ChargeStateManager(context.applicationContext)
                INSTANCE = newInstance
                newInstance
            }
        }
    }

    /** 当前充电状态 */
    private var batteryCharging: Boolean = false

    /** 当前低电量状态 */
    private var batteryLowPower: Boolean = false

    /** 当前电量百分比 */
    var batteryLevel: Float = 0f
        /**
         * Only refreshBatteryState writes this, so it stays 0 until the first refresh succeeds.
         */
        private set

    /** 手动设置低电量状态标记 */
    private var hasLowPowerStateBeenSet: Boolean = false

    /** 手动设置充电状态标记 */
    private var hasChargingStateBeenSet: Boolean = false

    /** 获取充电状态 */
    fun getChargingState(): Boolean = batteryCharging

    /** 获取低电量状态 */
    fun getLowPowerState(): Boolean = batteryLowPower

    /** 检查是否处于低电量状态（别名方法，方便使用） */
    fun isLowPower(): Boolean = batteryLowPower

    /** 构建状态摘要，方便日志与排查。 */
    fun getChargeStateSummary(): String {
        // batteryLevel is a Float, so a level of 57 prints as "57.0%".
        return "Charging=${batteryCharging}, LowPower=${batteryLowPower}, BatteryLevel=${batteryLevel}%"
    }

    /** 设置充电状态 */
    fun setCharging(charging: Boolean) {
        val oldState = batteryCharging
        batteryCharging = charging
        // Once any call sets this, refreshBatteryState stops reading the charging state from the
        // system, and nothing in this class sets it back to false.
        hasChargingStateBeenSet = true
        ModuleSharedComponents.logger.i(TAG, "setCharging: 设置充电状态 $oldState -> $charging")
    }

    /** 设置低电量状态 */
    fun setLowPower(lowPower: Boolean) {
        val oldState = batteryLowPower
        batteryLowPower = lowPower
        // 如果设置为低电量状态，标记为已设置
        if (lowPower) {
            // Unlike the charging override, passing false clears the flag. The next refresh then
            // works out low power from the battery level again.
            hasLowPowerStateBeenSet = true
        } else {
            // 如果设置为正常状态，清除手动设置标记
            hasLowPowerStateBeenSet = false
        }
        ModuleSharedComponents.logger.i(
            TAG,
            "setLowPower: 设置低电量状态 $oldState -> $lowPower, hasLowPowerStateBeenSet=$hasLowPowerStateBeenSet"
        )
    }

    /**
     * 刷新电池状态
     *
     * 使用粘性广播和系统服务获取最新的电池状态（充电和低电量）
     *
     * 注意：如果低电量状态已被手动设置，则保持当前设置，不从系统获取
     */
    fun refreshBatteryState() {
        try {
            val bm = applicationContext.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
            // The capacity is an integer percentage read from the battery service and stored
            // before either override check, so the level is always refreshed.
            val level = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
            batteryLevel = level.toFloat()

            // 检查低电量状态是否已手动设置
            if (!hasLowPowerStateBeenSet) {
                // 只有未手动设置时，才从系统获取
                val isLowPower = level <= LOW_POWER_THRESHOLD
                // With the threshold at 20, a level of 20 gives true and a level of 21 gives
                // false.
                batteryLowPower = isLowPower
            } else {
                // 已手动设置，保持当前状态，不从系统更新
                ModuleSharedComponents.logger.d(
                    TAG,
                    "refreshBatteryState: 低电量状态已手动设置，保持低电量状态，电量=$level%"
                )
            }

            // 检查充电状态是否已手动设置
            if (!hasChargingStateBeenSet) {
                // 只有未手动设置时，才从系统获取
                // 尝试使用粘性广播获取充电状态
                val batteryStatus = applicationContext.registerReceiver(
                    null,
                    IntentFilter(Intent.ACTION_BATTERY_CHANGED)
                )
                // Calling registerReceiver with a null receiver registers nothing and only returns
                // the last sticky battery intent, which may be null.
                if (batteryStatus != null) {
                    // A value of 0 means the device runs on battery. The -1 default for a missing
                    // extra also fails the plugged > 0 test.
                    val plugged = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)
                    val status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN)
                    // Both conditions must hold: for example, plugged into USB while the status is
                    // NOT_CHARGING or DISCHARGING still gives false.
                    val isCharging = plugged > 0 &&
                            (status == BatteryManager.BATTERY_STATUS_CHARGING ||
                                    status == BatteryManager.BATTERY_STATUS_FULL)
                    batteryCharging = isCharging
                    ModuleSharedComponents.logger.d(
                        TAG,
                        "refreshBatteryState: 从电池广播获取充电状态 plugged=$plugged, status=$status, isCharging=$isCharging"
                    )
                } else {
                    // 如果无法获取广播，使用 BatteryManager 的 isCharging 方法
                    val isCharging = bm.isCharging
                    // This path is used only when no sticky broadcast is available.
                    batteryCharging = isCharging
                    ModuleSharedComponents.logger.w(
                        TAG,
                        "refreshBatteryState: 无法获取电池广播，使用 isCharging 方法，结果=$isCharging"
                    )
                }
                // The "初始化" log marks a refresh in which the charging state was read from the
                // system.
                ModuleSharedComponents.logger.i(
                    TAG,
                    "refreshBatteryState: 电池状态已刷新（初始化） 充电=$batteryCharging, 低电量=$batteryLowPower, 电量=$level%"
                )
            } else {
                ModuleSharedComponents.logger.i(
                    TAG,
                    "refreshBatteryState: 电池状态已刷新 充电=$batteryCharging, 低电量=$batteryLowPower, 电量=$level%"
                )
            }
        } catch (e: Exception) {
            // Any failure is only logged. Values assigned before the failing step, such as
            // batteryLevel, keep their new values, and the rest keep their old ones.
            ModuleSharedComponents.logger.e(TAG, "refreshBatteryState: 刷新电池状态失败", e)
        }
    }
}
