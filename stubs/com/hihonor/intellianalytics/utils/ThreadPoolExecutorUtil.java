// Stand-in for the intelligence-analytics SDK's shared thread pool (com.hihonor.intellianalytics.utils).
package com.hihonor.intellianalytics.utils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * One shared pool with two core daemon threads and an unbounded queue.
 */
public final class ThreadPoolExecutorUtil {
    private static final ThreadPoolExecutorUtil INSTANCE = new ThreadPoolExecutorUtil();
    private final ThreadPoolExecutor pool = new ThreadPoolExecutor(2, 4, 30, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(), r -> {
                Thread t = new Thread(r, "IntelliAnalytics");
                t.setDaemon(true);
                return t;
            });

    private ThreadPoolExecutorUtil() {
    }

    public static ThreadPoolExecutorUtil getInstance() {
        return INSTANCE;
    }

    public ThreadPoolExecutor getThreadPool() {
        return pool;
    }
}
