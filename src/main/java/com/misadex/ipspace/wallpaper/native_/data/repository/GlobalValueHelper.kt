/*
 * Tracks cooldown end times for open-screen content as SystemClock.elapsedRealtime milliseconds,
 * kept in memory only. parse converts the ini global values from seconds to milliseconds.
 * resetCoolDownNew then stamps three end times: one for the priority group, the shared common
 * cooldown, and one for the item itself. The getters return those absolute end times, not
 * remaining time, and return 0 for keys never set, so the caller compares them with
 * elapsedRealtime. Because the reset uses COMMON_CD, parse must run first or the common cooldown
 * ends immediately.
 */
package com.misadex.ipspace.wallpaper.native_.data.repository

import android.os.SystemClock
import com.misadex.modulecomponent.ModuleSharedComponents

class GlobalValueHelper {
    companion object {
        private const val TAG = "wp_GlobalValueHelper"
        // 优先级常量
        const val OPEN_SCREEN_CONTENT_PRIORITY5 = "5"
        const val OPEN_SCREEN_CONTENT_PRIORITY3 = "3"
        const val OPEN_SCREEN_CONTENT_PRIORITY2 = "2"
        const val OPEN_SCREEN_CONTENT_PRIORITY1 = "1"
        const val OPEN_SCREEN_CONTENT_PRIORITY_COMMON = "4"   // 通用冷却优先级
    }

    // 各级冷却时间配置（毫秒）
    private var PRIORITY_CD_5: Int = 0
    private var PRIORITY_CD_3: Int = 0
    private var PRIORITY_CD_2: Int = 0
    private var PRIORITY_CD_1: Int = 0
    private var COMMON_CD: Int = 0

    // 通用冷却时间结束时间（使用 Long 存储结束时间）
    var cdEndTime = 0L

    // 优先级组冷却时间
    // key = priorityGroup, value = endTime
    private val priorityGroupCDNew: MutableMap<String, Long> = mutableMapOf()

    // 自身冷却时间
    private val selfCD: MutableMap<String, Long> = mutableMapOf()

    /**
     * 清理所有冷却时间
     */
    fun clearAllCoolDown() {
        // Parsed durations are kept, so later resets still use the configured cooldowns.
        priorityGroupCDNew.clear()
        selfCD.clear()
        cdEndTime = 0L
        ModuleSharedComponents.logger.d(
            TAG,
            "clearAllCoolDown: 清理所有冷却时间"
        )
    }

    /**
     * Returns the end time only. Remaining time is cdEndTime minus the current elapsedRealtime, as
     * the log shows, and a negative value means the cooldown is over.
     */
    fun getCommonCdEndTime(): Long {
        val startTime = SystemClock.elapsedRealtime()
        ModuleSharedComponents.logger.d(
            TAG,
            "getCommonCdEndTime: cdEndTime=$cdEndTime, startTime=$startTime, 剩余=${cdEndTime - startTime}ms"
        )
        return cdEndTime
    }

    fun getPriorityGroupCDNew(priorityGroup: String, sceneGroup: Int): Long {
        // 优先级1和2需要区分场景，其他优先级不需要
        val key = if (priorityGroup == OPEN_SCREEN_CONTENT_PRIORITY1
            || priorityGroup == OPEN_SCREEN_CONTENT_PRIORITY2
        ) {
            "${sceneGroup}&${priorityGroup}"
        } else {
            // Priorities 1 and 2 are scoped by scene group, so sceneGroup 7 with priority "1"
            // reads key "7&1", while priority "3" reads "3" for every scene group. This must match
            // the key built in resetCoolDownNew.
            priorityGroup
        }

        // A group that was never reset yields 0, which is never after the current elapsedRealtime,
        // so it reads as not cooling down.
        val cdTime = priorityGroupCDNew[key] ?: 0L
        val startTime = SystemClock.elapsedRealtime()
        ModuleSharedComponents.logger.d(
            TAG,
            "getPriorityGroupCDNew: priorityGroup=$priorityGroup, sceneGroup=$sceneGroup, key=$key, cdTime=$cdTime, startTime=$startTime, 剩余=${cdTime - startTime}ms"
        )
        return cdTime
    }

    fun getSelfCoolDownEndTIme(id: Int, priorityGroup: Int, order: Int): Long {
        // Uses the same key format as resetCoolDownNew, so id 12, group 3 and order 0 give
        // "12&3&0"; changing either side splits reads from writes.
        val key = "${id}&${priorityGroup}&${order}"
        val cdTime = selfCD[key] ?: 0L
        val startTime = SystemClock.elapsedRealtime()
        ModuleSharedComponents.logger.d(
            TAG,
            "getSelfCoolDownEndTIme: id=$id, priorityGroup=$priorityGroup, order=$order, key=$key, cdTime=$cdTime, startTime=$startTime, 剩余=${cdTime - startTime}ms"
        )
        return cdTime
    }

    /**
     * 解析ini中global配置
     * @param iniGlobalValueMap ini中global的配置
     */
    fun parse(iniGlobalValueMap: MutableMap<Int, Int>) {
        // Ini values are seconds keyed 1 to 5, with key 4 as the common cooldown, and a missing
        // key gives 0 ms. Example: {4=10} sets COMMON_CD to 10000.
        PRIORITY_CD_5 = (iniGlobalValueMap[5] ?: 0) * 1000
        PRIORITY_CD_3 = (iniGlobalValueMap[3] ?: 0) * 1000
        PRIORITY_CD_2 = (iniGlobalValueMap[2] ?: 0) * 1000
        PRIORITY_CD_1 = (iniGlobalValueMap[1] ?: 0) * 1000
        COMMON_CD = (iniGlobalValueMap[4] ?: 0) * 1000
        ModuleSharedComponents.logger.i(
            TAG,
            "parse: 解析全局配置 iniGlobalValueMap=$iniGlobalValueMap, PRIORITY_CD_5=${PRIORITY_CD_5}ms, PRIORITY_CD_3=${PRIORITY_CD_3}ms, PRIORITY_CD_2=${PRIORITY_CD_2}ms, PRIORITY_CD_1=${PRIORITY_CD_1}ms, COMMON_CD=${COMMON_CD}ms"
        )
    }

    /**
     * 重置冷却时间
     */
    fun resetCoolDownNew(id: Int, priorityGroup: Int, order: Int, sceneGroup: Int, cd: Int, groupCd: Int) {
        // 使用 elapsedRealtime 作为基准
        val currentTime = SystemClock.elapsedRealtime()

        // 1. 重置优先级组冷却
        val key = if (priorityGroup.toString() == OPEN_SCREEN_CONTENT_PRIORITY1
            || priorityGroup.toString() == OPEN_SCREEN_CONTENT_PRIORITY2
        ) {
            "${sceneGroup}&${priorityGroup}"
        } else {
            // priorityGroup is an Int here but a String in getPriorityGroupCDNew; both use the
            // decimal form, so group 1 maps to "1" on both sides.
            priorityGroup.toString()
        }
        val groupCdTime = groupCd * 1000
        // cd and groupCd are in seconds, so groupCd 30 sets the end to now plus 30000 ms, and 0
        // makes the group free again at once.
        val groupEndTime = currentTime + groupCdTime
        priorityGroupCDNew[key] = groupEndTime

        // 2. 设置通用冷却结束时间（使用 COMMON_CD，而不是优先级组的冷却时间）
        cdEndTime = currentTime + COMMON_CD

        // 3. 重置自身冷却
        val selfKey = "${id}&${priorityGroup}&${order}"
        val selfCdTimeMs = cd * 1000
        val selfEndTime = currentTime + selfCdTimeMs
        // Each reset overwrites earlier end times for the same keys, so a shorter new cooldown
        // replaces a longer one.
        selfCD[selfKey] = selfEndTime

        ModuleSharedComponents.logger.i(
            TAG,
            "resetCoolDownNew: 重置冷却时间 id=$id, priorityGroup=$priorityGroup, sceneGroup=$sceneGroup, cd=${cd}s, groupCd=${groupCd}s"
        )
        ModuleSharedComponents.logger.i(
            TAG,
            "resetCoolDownNew: 优先级组冷却 key=$key, endTime=$groupEndTime, startTime=$currentTime, 持续时间=${groupCdTime}ms"
        )
        ModuleSharedComponents.logger.i(
            TAG,
            "resetCoolDownNew: 通用冷却 endTime=$cdEndTime, startTime=$currentTime, 持续时间=${COMMON_CD}ms"
        )
        ModuleSharedComponents.logger.i(
            TAG,
            "resetCoolDownNew: 自身冷却 key=$selfKey, endTime=$selfEndTime, startTime=$currentTime, 持续时间=${selfCdTimeMs}ms"
        )
    }
}
