/*
 * Wraps Android message dispatch to time each message on its looper thread and report slow ones.
 * Each dispatch builds a task name, runs the normal handling, and then compares two times against
 * limits from AdThreadPool and DataSource2: how long the message waited past its scheduled time,
 * and how long it ran. A message over either limit is logged at info level and passed to the
 * shared AdThreadPool listener.
 */
package com.hihonor.adsdk.oversea.common.threadpool;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.common.log.Logger2;
import com.hihonor.adsdk.oversea.common.log.Logger2;
import com.hihonor.adsdk.oversea.common.remoteconfig.DataSource2;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;

/**
 * 可以监控所有Handler post任务的Handler加强类
 */
@NBSInstrumented
public class MonitoredHandler extends Handler {
    /**
     * 默认的handler名称
     */
    private static final String DEFAULT_NAME = "AdHandler";
    private static final String SEPARATOR = "_";
    /**
     * Name of the looper thread, captured on the first dispatch and reused for every later one.
     */
    private String threadName;
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    private String handlerName;
    // 使用Callback构造，用于记录Callback构造的key值
    private String callbackKey;

    /**
     * 构造函数
     *
     * @param looper     Looper
     * @param handleName Handle名称，用于日志打印
     */
    public MonitoredHandler(@NonNull Looper looper, @NonNull String handleName) {
        super(looper);
        this.handlerName = handleName;
    }

    /**
     * 构造函数
     *
     * @param looper   Looper
     * @param callback 处理回调
     */
    public MonitoredHandler(@NonNull Looper looper, Callback callback) {
        super(looper, callback);
        this.handlerName = DEFAULT_NAME;
        // A null callback leaves callbackKey unset, so plain messages fall back to names built
        // from handlerName, the message hash and what.
        if (callback != null) {
            // 使用Callback构造
            callbackKey = callback.hashCode() + SEPARATOR + callback.getClass();
        }
    }

    /**
     * 打印耗时长的消息日志（包含waitTime，executeTime）
     */
    @Override
    public void dispatchMessage(@NonNull Message msg) {
        if (threadName == null) {
            threadName = Thread.currentThread().getName();
        }
        String taskName;
        Runnable runnable = msg.getCallback();
        if (runnable != null) {
            taskName = runnable.hashCode() + SEPARATOR + runnable.getClass();
        } else {
            // A posted Runnable is named by its hash and class. A plain message is named by
            // handlerName, hash and what, for example "AdHandler_<hash>_3" for what 3. A handler
            // built with a Callback uses callbackKey for all such messages.
            if (TextUtils.isEmpty(callbackKey)) {
                taskName = handlerName + SEPARATOR + msg.hashCode() + SEPARATOR + msg.what;
            } else {
                // 使用Callback构造的handler的taskName使用callbackKey，以区分
                taskName = callbackKey;
            }
        }
        final long startTime = SystemClock.uptimeMillis();
        // If handling throws, the exception leaves here before any timing or logging happens.
        super.dispatchMessage(msg);
        final long endTime = SystemClock.uptimeMillis();
        // getWhen is the scheduled uptime, so a message due at 1000 that starts at 1030 waited 30
        // ms; ending at 1080 gives an execute time of 50 ms.
        final long waitTime = startTime - msg.getWhen();
        final long executeTime = endTime - startTime;
        final long waitLimit = AdThreadPool.waitLimit();
        final long executeLimit = DataSource2.instance.getExecuteLimit();

        Logger2.logValue(DEFAULT_NAME, "dispatchMessage()... mHandlerThreadName = "
                + threadName + ", taskName = " + taskName);
        // Both checks are strict, so a time equal to its limit is not reported.
        if (waitTime > waitLimit || executeTime > executeLimit) {
            // 打印耗时日志
            Logger2.info(DEFAULT_NAME, "dispatchMessage()..."
                    + "mHandlerThreadName = " + threadName
                    + ", taskName = " + taskName
                    + ",  executeTime = " + executeTime
                    + ", waitTime = " + waitTime
                    + ", waitLimit = " + waitLimit
                    + ", executeLimit = " + executeLimit
                    + ", mHandlerName = " + handlerName);
            // The listener is read once into a local, so the null check and the call use the same
            // reference.
            ThreadPoolListener listener = AdThreadPool.listener;
            if (listener != null) {
                listener.onSlowTask(taskName, waitTime, executeTime, waitLimit, executeLimit,
                        threadName);
            }
        }
    }
}
