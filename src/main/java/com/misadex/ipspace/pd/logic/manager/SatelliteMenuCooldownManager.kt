/*
 * Tracks per-feature cooldowns for the satellite menu from start times held in memory.
 * startCooldown stamps the current time, and isInCooldown and getRemainingCooldownInfo compare the
 * elapsed time against a duration. Only "bigShow" has a nonzero duration, which is read from
 * AppPrefRepo. The reset methods drop stamps, ending cooldowns early.
 */
package com.misadex.ipspace.pd.logic.manager

import com.misadex.ipspace.pd.data.repo.AppPrefRepo
import com.misadex.modulecomponent.ModuleSharedComponents

private const val TAG = "SatelliteMenuCooldownManager"

internal class SatelliteMenuCooldownManager(
    private val appPrefRepo: AppPrefRepo
) {

    /**
     * Start time in epoch millis per feature name. A missing entry counts as 0, so a feature that
     * was never started is far past any cooldown.
     */
    private val lastFunctionExecuteTimeMap = mutableMapOf<String, Long>()

    /**
     *  获取指定功能的冷却时长（毫秒）
     */
    private fun getFunctionCooldownDuration(functionName: String): Long {
        return when (functionName) {
            "bigShow" -> {
                val bigShowCooldownMillis = appPrefRepo.bigShowCooldownMillis
                ModuleSharedComponents.logger.i(TAG, "getFunctionCooldownDuration: bigShowCooldownMillis=${bigShowCooldownMillis}")
                // A negative preference becomes null, which the elvis below turns into 20000 ms.
                // For example, -1 gives 20000 and 5000 gives 5000.
                if (bigShowCooldownMillis < 0) null else bigShowCooldownMillis
            }

            else -> {
                // 其他功能暂不冷却，默认为 0ms
                0L
            }
        } ?: 20000L
    }

    /**
     * 获取剩余冷却时间（返回剩余毫秒和剩余百分比）
     * @return Pair<Long, Int> (剩余毫秒, 剩余百分比)
     */
    fun getRemainingCooldownInfo(functionName: String): Pair<Long, Int> {
        val currentTime = System.currentTimeMillis()
        val lastTime = lastFunctionExecuteTimeMap[functionName] ?: 0L
        val timeDiff = currentTime - lastTime
        val functionCooldown = getFunctionCooldownDuration(functionName)

        // A remainder is reported only while 0 <= elapsed < cooldown. For example, a 20000 ms
        // cooldown started 5000 ms ago gives 15000 ms and 75 percent, while a zero cooldown always
        // gives (0, 0).
        return if (timeDiff in 0..<functionCooldown) {
            val remainingMillis = functionCooldown - timeDiff
            val remainingPercentage = (remainingMillis.toDouble() / functionCooldown * 100).toInt()
            remainingMillis to remainingPercentage
        } else {
            0L to 0
        }
    }

    /**
     * 清除当前所有冷却时间
     */
    fun resetAll() {
        lastFunctionExecuteTimeMap.clear()
    }

    /**
     * 清除指定功能的冷却时间
     */
    fun resetCooldown(functionName: String) {
        lastFunctionExecuteTimeMap.remove(functionName)
    }

    /**
     * 记录功能执行时间，开始新的冷却周期
     */
    fun startCooldown(functionName: String) {
        lastFunctionExecuteTimeMap[functionName] = System.currentTimeMillis()
    }

    /**
     * 检查指定功能是否在冷却时间内
     * @param functionName 功能名称（如 "bigShow"）
     * @return 如果在冷却时间内返回 true，否则返回 false
     */
    fun isInCooldown(functionName: String): Boolean {
        val currentTime = System.currentTimeMillis()
        val lastTime = lastFunctionExecuteTimeMap[functionName] ?: 0L // Long 类型
        return (currentTime - lastTime) < getFunctionCooldownDuration(functionName)
    }
}
