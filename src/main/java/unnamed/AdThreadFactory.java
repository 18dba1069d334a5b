/*
 * Creates named threads for an executor, numbering each one from a shared atomic counter. For
 * example, with name "io" the first two threads are "AdWorker(io) #1" and "AdWorker(io) #2".
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class AdThreadFactory implements ThreadFactory {
    final String threadName;
    private final AtomicInteger threadCounter = new AtomicInteger(1);

    AdThreadFactory(String threadName) {
        this.threadName = threadName;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        // getAndIncrement keeps numbers unique when threads are created concurrently.
        int andIncrement = this.threadCounter.getAndIncrement();
        return new Thread(runnable, new StringBuilder(AdsBundleUtils.stringLengthSum(12, String.valueOf(andIncrement).length(), this.threadName)).append("AdWorker(").append(this.threadName).append(") #").append(andIncrement).toString());
    }
}
