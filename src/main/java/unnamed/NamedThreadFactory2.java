/*
 * Creates threads named "AdWorker(prefix) #n", numbered from 1. The counter is atomic, so
 * concurrent calls get distinct numbers.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class NamedThreadFactory2 implements ThreadFactory {

    final String namePrefix;
    private final AtomicInteger threadNumber;

    NamedThreadFactory2(String namePrefix) {
        this.namePrefix = namePrefix;
        threadNumber = new AtomicInteger(1);
    }

    @Override
    public final Thread newThread(Runnable r) {
        // getAndIncrement returns the value before the increment, so the first thread gets #1 and
        // the next gets #2.
        int incrementAndGet = this.threadNumber.getAndIncrement();
        int length = String.valueOf(incrementAndGet).length();
        return new Thread(r, new StringBuilder(AdsBundleUtils.stringLengthSum(12, length, this.namePrefix)).append("AdWorker(").
                append(this.namePrefix).append(") #").append(incrementAndGet).toString());
    }

}
