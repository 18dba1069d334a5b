/*
 * Builds daemon threads named "prefix-N" with one fixed priority, for use by thread pools. The
 * class extends AtomicLong and uses itself as the counter. Numbering therefore starts at 1 and
 * stays unique even when several threads call newThread at once.
 */
package com.wx.desktop.core.threadPool;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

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
        // For example, the prefix "io" yields "io-1", then "io-2", and so on.
        String name = prefix + '-' + incrementAndGet();
        Thread thread = new Thread(r, name);
        thread.setPriority(this.priority);
        // As daemon threads, they do not keep the JVM alive once other threads finish.
        thread.setDaemon(true);
        return thread;
    }

    @Override
    public String toString() {
        return "NamedThreadFactory[" + prefix + "]";
    }
}
