/*
 * Creates threads named from a fixed prefix and a counter, with the daemon flag fixed at
 * construction.
 */
package com.hihonor.adsdk.oversea.common.threadpool;

import androidx.annotation.NonNull;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory2 implements ThreadFactory {

    private static final String SEPARATOR = "_";

    private final AtomicInteger threadNumber;

    private final String namePrefix;

    private final boolean daemon;

    /**
     * 构造函数
     *
     * @param threadName 线程名称
     * @param isDaemon   是否设置为守护线程, true:设置; false:不设置
     */
    public NamedThreadFactory2(String threadName, boolean isDaemon) {
        // Numbering starts at 1, so the prefix "AdBiz" yields AdBiz_1, then AdBiz_2. The atomic
        // counter keeps numbers distinct when threads are created concurrently.
        this.threadNumber = new AtomicInteger(1);
        this.namePrefix = threadName;
        this.daemon = isDaemon;
    }

    @Override
    public Thread newThread(@NonNull Runnable runnable) {
        String threadName = namePrefix + SEPARATOR + threadNumber.getAndIncrement();
        Thread t = new Thread(runnable, threadName);
        // 是否设置为守护线程
        t.setDaemon(daemon);
        return t;
    }

}
