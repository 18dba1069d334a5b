// Stand-in for the ads SDK's task executor (com.hihonor.adsdk.common.thread.TaskExecutor): a shared
// background pool (execute), and delayed work. Main-thread posting is the other stand-in's,
// com.hihonor.adsdk.common.executor.TaskExecutor.execute.
package com.hihonor.adsdk.common.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskExecutor {
    private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "HnAds-task");
        t.setDaemon(true);
        return t;
    });
    private static final long DEFAULT_DELAY_MS = 500;
    private static final Map<String, ExecutorService> NAMED_POOLS = new ConcurrentHashMap<>();

    private static volatile Handler eventHandler;

    private TaskExecutor() {
    }

    /** The handler of one background thread, for listeners that take events on a Handler. */
    public static Handler getExecutor() {
        if (eventHandler == null) {
            synchronized (TaskExecutor.class) {
                if (eventHandler == null) {
                    HandlerThread thread = new HandlerThread("HnAds-events");
                    thread.setDaemon(true);
                    thread.start();
                    eventHandler = new Handler(thread.getLooper());
                }
            }
        }
        return eventHandler;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** Runs on the shared background pool (its callers' database, file and network work). */
    public static void execute(Runnable task) {
        POOL.execute(task);
    }

    public static void runInBackground(Runnable task) {
        POOL.execute(task);
    }

    public static void executeDelayed(Runnable task) {
        executeDelayed(task, DEFAULT_DELAY_MS);
    }

    public static void executeDelayed(Runnable task, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMs);
    }

    /** Runs on the background pool of that name, made on first use with poolSize threads. */
    public static void execute(String poolName, int poolSize, Runnable task) {
        NAMED_POOLS.computeIfAbsent(poolName, name -> Executors.newFixedThreadPool(Math.max(1, poolSize), r -> {
            Thread t = new Thread(r, "HnAds-" + name);
            t.setDaemon(true);
            return t;
        })).execute(task);
    }
}
