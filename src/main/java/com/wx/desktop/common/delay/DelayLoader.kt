/*
 * Queues keyed tasks on a main-thread Handler and runs them together once a delay passes (1500 ms
 * by default), then calls executeFinish. The init block posts the batch runnable, and
 * addAutoExecuteTask stores tasks until the batch fires. After the batch has run, or when the
 * delay is zero or negative, new tasks run immediately instead. executeAllTaskNow cancels the
 * pending post and runs the batch at once, while clearAllTask cancels it and drops all queued
 * tasks.
 */
package com.wx.desktop.common.delay

import android.os.Handler
import android.os.Looper
import com.misadex.modulecomponent.ModuleSharedComponents
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.Transient

private const val TAG = "DelayLoader"

@NBSInstrumented
class DelayLoader(private val delayDuration: Long = 1500, val executeFinish: () -> Unit) :
    Handler(Looper.getMainLooper()) {
    /**
     * Holds the pending batch runnable; while it is null, addAutoExecuteTask runs tasks directly.
     */
    private var runnable: Runnable? = null
    private val taskMap = ConcurrentHashMap<String, Runnable>()

    @Transient
    @JvmField
    var nbsHandler: NBSRunnableInspect = NBSRunnableInspect()

    init {
        if (delayDuration > 0) {
            val delayTask = Runnable {
                // Runs on the main looper once the delay elapses.
                executeTasks(this)
            }
            postDelayed(delayTask, delayDuration)
            runnable = delayTask
        }
    }

    companion object {
        private fun DelayLoader.executeTasks(loader: DelayLoader) {
            ModuleSharedComponents.logger.i(TAG, "execute all task")
            val values = loader.taskMap.values
            for (delayTask in values) {
                delayTask.run()
            }
            // The queue is cleared after the run so each task executes only once, and nulling
            // runnable switches later adds to immediate mode.
            loader.taskMap.clear()
            loader.runnable = null
            loader.executeFinish()
        }
    }


    fun addAutoExecuteTask(key: String, delayTask: Runnable) {
        if (delayDuration <= 0 || runnable == null) {
            delayTask.run()
            return
        }
        // The first task queued for a key wins, and later ones with the same key are dropped.
        if (taskMap.containsKey(key)) return
        ModuleSharedComponents.logger.i(TAG, "task:$key")
        taskMap[key] = delayTask
    }

    /**
     * 执行全部任务
     */
    fun executeAllTaskNow() {
        val runnable = runnable
        if (runnable != null) {
            removeCallbacks(runnable)
            // Runs the batch on the caller's thread rather than through the Handler.
            runnable.run()
        }
    }

    /**
     * 释放任务
     */
    fun clearAllTask() {
        ModuleSharedComponents.logger.i(TAG, "ondestory remove all task ")
        runnable?.let { removeCallbacks(it)}
        taskMap.clear()
    }

    fun containTask(key: String): Boolean {
        return taskMap.containsKey(key)
    }

    fun removeTask(key: String) {
        taskMap.remove(key)
    }
}
