/*
 * Keeps a table of one-shot and repeating timers keyed by integer id and fires them from update(),
 * which the owner must call again and again, since nothing here schedules itself. Timers from add
 * or addOnce get ids from an incrementing counter. addJsTimer takes the caller's id instead and
 * sends each firing to the native event bridge, which setNativeEventBridge has to set.
 */
package com.wx.desktop.common.timer

import com.misadex.modulecomponent.ModuleSharedComponents
import java.util.concurrent.ConcurrentHashMap

private const val TAG = "GameTimer"

class GameTimer {
    @Volatile
    var id = 0

    /**
     * Live timers; ConcurrentHashMap lets update iterate while callbacks add or remove entries
     * without a ConcurrentModificationException.
     */
    private val timerMap = ConcurrentHashMap<Int, TimerParam>()
    /**
     * Scratch list that update reuses to collect finished one-shot timers during iteration.
     */
    private val removeKeyList: MutableList<Int> = mutableListOf()
    private var eventBridge: INativeEventBridge? = null

    /**
     * endTime is measured from now, e.g. delay 500 added at 1000 ms gives 1500.
     */
    fun add(delay: Long, bLoop: Boolean, callback: () -> Unit): Int {
        val timerId = generateTimerId()
        val param = TimerParam().also {
            it.delay = delay
            it.callback = callback
            it.isLoop = bLoop
            it.endTime = System.currentTimeMillis() + delay
        }
        timerMap[timerId] = param
        return timerId
    }

    /**
     * Uses the given id as the key, so adding the same id again replaces the earlier timer; the id
     * counter is not advanced.
     */
    fun addJsTimer(id: Int, delay: Long, bLoop: Boolean) {
        // The bridge is read when the timer fires, so setting or clearing it after scheduling
        // still takes effect; while it is null a firing only logs an error.
        val func = {
            val eventBridge = eventBridge
            if (eventBridge == null) {
                ModuleSharedComponents.logger.e(TAG, "addJsTimer: EngineManager.get NULL")
            } else {
                eventBridge.invokeTimerCallback(id)
            }
        }
        val param = TimerParam().also {
            it.delay = delay
            it.callback = func
            it.isLoop = bLoop
            it.endTime = System.currentTimeMillis() + delay
        }
        timerMap[id] = param
    }

    fun addOnce(delay: Long, callback: () -> Unit) : Int {
        return add(delay, false, callback)
    }

    /**
     * Drops every timer and the bridge; the id counter keeps counting from where it was.
     */
    fun clear() {
        timerMap.clear()
        eventBridge = null
    }

    fun generateTimerId() : Int {
        return ++id
    }

    fun remove(id: Int) {
        timerMap.remove(id)
    }

    fun setNativeEventBridge(nativeEventBridge: INativeEventBridge) {
        this.eventBridge = nativeEventBridge
    }

    fun update() {
        removeKeyList.clear()
        val curTime = System.currentTimeMillis()
        for ((key, value) in timerMap) {
            // Strictly less: a timer ending at 1100 fires on a tick at 1101, not on one at 1100.
            if (value.endTime < curTime) {
                value.callback?.invoke()
                if (!value.isLoop) {
                    removeKeyList.add(key)
                } else {
                    // Repeats restart from this tick, not from the old endTime, so with delay 100
                    // a tick at 1130 sets the next end to 1230.
                    value.reset(curTime)
                }
            }
        }
        // One-shot timers leave the map only after every due callback in this tick has run.
        for (elem in removeKeyList) {
            timerMap.remove(elem)
        }
    }

}
