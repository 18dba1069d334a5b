/*
 * Keeps a thread-safe set of named state strings for one role, filled from battery readings, the
 * hour of day and ping responses. Only names in State.allStates get in through addState, while
 * removeState and updatePingState remove entries directly. refresh sets LOWER_POWER and CHARGING
 * from the battery, and sets SLEEPING by hour only when thirdDataManager has no ping response.
 * updatePingState rebuilds the five ping-derived states from a response. The backing
 * CopyOnWriteArraySet lets readers iterate while other threads write, and the companion object
 * collects the event id strings.
 */
package com.misadex.ipspace.pd.data.memory

import android.content.Context
import com.misadex.ipspace.pd.data.thirdpart.ThirdDataManager
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.core.httpapi.model.PingResponse
import java.util.Calendar
import java.util.concurrent.CopyOnWriteArraySet
import unnamed.BatteryHelper

private const val TAG = "StateManager"

class StateManager(
    private val context: Context,
    private val roleId: Int,
    private val thirdDataManager: ThirdDataManager
) {

    private val logger get() = ModuleSharedComponents.logger
    // Thread-safe set
    val states = CopyOnWriteArraySet<String>()

    /**
     * Each read copies the set into a new list, so later changes do not alter a list that was
     * already returned.
     */
    val statesList: List<String>
        get() = states.toList()

    /**
     * The match is exact and case-sensitive, so "sleeping" is rejected.
     */
    private fun isValidState(state: String): Boolean {
        return state in State.allStates
    }

    /**
     * A duplicate add leaves a single entry, and an unknown name is logged and dropped.
     */
    fun addState(state: String) {
        if (!isValidState(state)) {
            logger.w(TAG, "#State addState Invalid state: $state")
            return
        }
        states.add(state)
        logger.i(TAG, "#State addState $state")
    }

    /**
     * Also drops the ping and battery states, which come back only on the next refresh or
     * updatePingState.
     */
    fun clearStates() {
        states.clear()
        logger.i(TAG, " cleared all states")
    }

    /**
     * No validation is done here, so an unknown name simply returns false.
     */
    fun hasState(state: String): Boolean {
        return state in states
    }

    fun refresh() {
        logger.i(TAG, "数据加载中")
        val pingResponse = thirdDataManager.pingResponse
        // When a ping response exists, SLEEPING is left as updatePingState set it.
        if (pingResponse == null) {
            logger.i(TAG, "refresh pingResponse is null, add sleeping state based on time")
            val hourOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
            // Hours 7 to 22 count as awake: at 22:59 the hour is 22 and SLEEPING is removed, while
            // at 23:00 or 06:59 it is added.
            if(hourOfDay >= 7 && hourOfDay < 23) {
                removeState(State.SLEEPING)
            } else {
                addState(State.SLEEPING)
            }
        }
        try {
            val chargeInfo = BatteryHelper.getInstance().syncBatteryInfo(context)
            // 从电池信息更新状态
            val isLowBattery = chargeInfo.isLowPower || chargeInfo.batteryPct <= 0.15
            if (isLowBattery) {
                addState(State.LOWER_POWER)
            } else {
                removeState(State.LOWER_POWER)
            }
            if (chargeInfo.isCharge) {
                addState(State.CHARGING)
            } else {
                removeState(State.CHARGING)
            }
        } catch (e: Exception) {
            // Errors are only logged, and any entry not yet updated keeps its earlier value.
            logger.e(TAG, "StateManager refresh ${e.message}")
        }
        logger.i(TAG, "数据加载完成")
    }

    /**
     * Removing an absent state does nothing to the set but is still logged.
     */
    fun removeState(state: String) {
        states.remove(state)
        logger.i(TAG, "#State removeState $state")
    }

    /**
     * Clears the five ping-derived states first, so a response replaces them rather than adding to
     * them, and a null response leaves all five cleared. These removals bypass removeState and are
     * not logged.
     */
    fun updatePingState(pingResponse: PingResponse?) {
        // Remove existing ping states first
        states.remove(State.SICK)
        states.remove(State.HUNGER)
        states.remove(State.SAD)
        states.remove(State.SUPPLYING)
        states.remove(State.SLEEPING)

        if (pingResponse == null) {
            logger.i(TAG, " updatePingState ping response is null, skipping ping state update")
            return
        }

        // A roleID mismatch skips only the stateType mapping, and rewardClaimed is still applied
        // below.
        if (pingResponse.roleID != roleId) {
            logger.i(TAG, "updatePingState ping roleID ${pingResponse.roleID} != $roleId, skipping ping stateType update")
        } else {
            // Values 1, 3, 4 and 5 map to SLEEPING, HUNGER, SICK and SAD. Any other value,
            // including 2, adds no state.
            when (pingResponse.stateType) {
                1 -> {
                    addState(State.SLEEPING)
                }
                3 -> {
                    addState(State.HUNGER)
                }
                4 -> {
                    addState(State.SICK)
                }
                5 -> {
                    addState(State.SAD)
                }
            }
        }

        // Handle reward claimed state
        if (pingResponse.rewardClaimed == 1) {
            // Only a value of exactly 1 adds SUPPLYING, and any other value leaves it removed.
            addState(State.SUPPLYING)
        }
        logger.i(TAG, " updatePingState updated ping states: ${statesList}")
    }

    /** Event ids the pendant's event handler dispatches on: the same texts as EventId's. */
    companion object {
        const val DEVICE_INIT_EVENT = "SPINE_INIT_FINISH"
        const val ATTACH_SCREEN_EVENT = "BIG_SHOW_FINISH"
        const val BATTERY_LOW_EVENT = "BATTERY_LOW"
        const val CHARGING_CONNECTED_EVENT = "POWER_CONNECTED"
        const val CHARGING_DISCONNECTED_EVENT = "POWER_DISCONNECTED"
        const val BIG_SHOW_RESULT_EVENT = "BIG_SHOW_RESULT"
        const val CONFIGURATION_CHANGED_EVENT = "CONFIGURATION_CHANGED"
        const val EVENT_SPINE_ACTION_FEEDBACK = "PENDANT_ACTION_FEEDBACK"
        /**
         * This entry names a key, "type", rather than an event.
         */
        const val FEEDBACK_TYPE_KEY = "type"
        const val SCREEN_OFF_EVENT = "SCREEN_OFF"
        const val SCREEN_ON_EVENT = "SCREEN_ON"
        const val USER_PRESENT_EVENT = "USER_PRESENT"
        const val LAUNCHER_STATE_CHANGED_EVENT = "LAUNCHER_STATE_CHANGED"
        const val PAGE_VISIBLE_EVENT = "PENDANT_VIEW_VISIBLE_CHANGE"
        const val DRAG_START_EVENT = "DRAG_START"
        const val DRAG_END_EVENT = "DRAG_END"
        const val SINGLE_TAP_EVENT = "SINGLE_TAP"
        const val DOUBLE_TAP_EVENT = "DOUBLE_TAP"
        const val GESTURE_INTERRUPTED_EVENT = "GESTURE_INTERRUPTED"
        const val TOUCH_OUTSIDE_EVENT = "TOUCH_OUTSIDE"
    }

    // 定义状态常量类
    object State {
        const val RUNNING = "RUNNING"        // 运行中状态
        const val ACTIVATING = "ACTIVATING"
        const val DRAGGING = "DRAGGING"      // 拖动中状态
        const val CHARGING = "CHARGING"      // 充电中状态
        const val LOWER_POWER = "LOWER_POWER" // 低电量状态
        const val SUPPLYING = "SUPPLYING"      // 补给状态
        const val SICK = "SICK"              // 生病状态
        const val HUNGER = "HUNGER"          // 饥饿状态
        const val SAD = "SAD"                // 悲伤状态
        const val SLEEPING = "SLEEPING"      // 熟睡状态
        const val CLEAR_UP ="CLEAR_UP"     // 清理状态

        /**
         * isValidState checks against this set, so a constant declared above but missing here
         * would be rejected by addState. Every constant above is listed.
         */
        val allStates: Set<String> = setOf(
            ACTIVATING, DRAGGING, RUNNING, CHARGING, LOWER_POWER,
            SUPPLYING, SICK, HUNGER, SAD, SLEEPING, CLEAR_UP
        )
    }
}
