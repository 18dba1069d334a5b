// Stand-in for the vendor network framework's ExecutorsUtils (com.hihonor.framework.common): executors
// whose threads carry the given name.
package com.hihonor.framework.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class ExecutorsUtils {
    private ExecutorsUtils() {
    }

    private static ThreadFactory named(String name) {
        AtomicInteger n = new AtomicInteger();
        return r -> {
            Thread t = new Thread(r, name + "-" + n.incrementAndGet());
            t.setDaemon(true);
            return t;
        };
    }

    public static ExecutorService newCachedThreadPool(String name) {
        return Executors.newCachedThreadPool(named(name));
    }

    public static ExecutorService newSingleThreadExecutor(String name) {
        return Executors.newSingleThreadExecutor(named(name));
    }
}
