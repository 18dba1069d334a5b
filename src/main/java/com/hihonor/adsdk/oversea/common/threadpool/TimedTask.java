/*
 * Wraps a Runnable to time each run and report slow ones. The wait runs from creation, or from the
 * end of the previous run, to the start of this run, and the execute time covers the task itself.
 * When either time exceeds its limit from AdThreadPool or DataSource2, the run is logged and
 * passed to the shared listener.
 */
package com.hihonor.adsdk.oversea.common.threadpool;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.common.log.Logger2;
import com.hihonor.adsdk.oversea.common.log.Logger2;
import com.hihonor.adsdk.oversea.common.remoteconfig.DataSource2;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
class TimedTask implements Runnable {

    private static final String DEFAULT_NAME = "AdTask";

    private static final String SEPARATOR = "_";

    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    private final Runnable task;

    private final String taskName;

    public TimedTask(@NonNull Runnable task) {
        this.task = task;
        this.lastTime = SystemClock.uptimeMillis();
        // The name uses the wrapped task's hash and class, the same form MonitoredHandler uses for
        // posted Runnables.
        this.taskName = task.hashCode() + SEPARATOR + task.getClass();
    }

    // 上次执行结束（或创建）的时间，用于计算等待时长
    private long lastTime;

    @Override
    public boolean equals(Object o) {
        // Equality and hash come from the wrapped task, so two wrappers around the same Runnable
        // compare equal.
        return o instanceof TimedTask && this.task.equals(((TimedTask) o).task);
    }

    @Override
    public int hashCode() {
        return this.task.hashCode();
    }

    @Override
    public void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        final long startTime = SystemClock.uptimeMillis();
        try {
            task.run();
        } finally {
            // Timing runs in finally, so a task that throws is still measured and reported before
            // its exception propagates.
            final long endTime = SystemClock.uptimeMillis();
            final long waitTime = startTime - lastTime;
            final long executeTime = endTime - startTime;
            final long waitLimit = AdThreadPool.waitLimit();
            final long executeLimit = DataSource2.instance.getExecuteLimit();
            // Storing the end time makes the next run's wait start here. Created at 500, started
            // at 620 and ended at 700 gives a wait of 120 and an execute time of 80; a second run
            // starting at 750 waits 50.
            this.lastTime = endTime;
            String threadName = Thread.currentThread().getName();
            Logger2.logValue(DEFAULT_NAME, "run()...mTaskName = " + taskName + ", executeTime = " + executeTime);
            if (waitTime > waitLimit || executeTime > executeLimit) {
                // 打印耗时日志
                Logger2.info(DEFAULT_NAME, "run()..."
                        + "mTaskName = " + taskName
                        + ", waitTime = " + waitTime
                        + ", executeTime = " + executeTime
                        + ", waitLimit = " + waitLimit
                        + ", executeLimit = " + executeLimit
                        + ", threadName = " + threadName);
                ThreadPoolListener listener = AdThreadPool.listener;
                if (listener != null) {
                    listener.onSlowTask(taskName, waitTime, executeTime, waitLimit, executeLimit,
                            threadName);
                }
            }
            // Placed last in finally so it pairs with the pre-run call on every exit path.
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

}
