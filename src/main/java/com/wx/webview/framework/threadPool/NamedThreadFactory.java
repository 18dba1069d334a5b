/*
 * Creates named daemon threads for executors, numbering them from one counter kept in the
 * inherited AtomicLong.
 */
package com.wx.webview.framework.threadPool;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Extending AtomicLong gives a shared counter; incrementAndGet is atomic, so threads created at
 * the same time get distinct numbers.
 */
public class NamedThreadFactory extends AtomicLong implements ThreadFactory {
    final String prefix;
    final int priority;

    public NamedThreadFactory(String prefix) {
        this(prefix, Thread.NORM_PRIORITY);
    }

    public NamedThreadFactory(String prefix, int priority) {
        this.prefix = prefix;
        this.priority = priority;
    }

    @Override
    public Thread newThread(Runnable r) {
        // The counter starts at 0, so with prefix "io" the threads are named "io-1", "io-2" and so
        // on.
        String name = new StringBuilder(prefix).append('-').append(incrementAndGet()).toString();
        Thread thread = new Thread(r, name);
        thread.setPriority(priority);
        // Daemon threads do not keep the JVM alive once all non-daemon threads have ended.
        thread.setDaemon(true);
        return thread;
    }

    @Override
    public String toString() {
        return new StringBuilder("NamedThreadFactory[").append(prefix).append("]").toString();
    }
}
