/*
 * Creates worker threads named with a fixed prefix and a running number that starts at 1. Each
 * thread is built as a PriorityThread that is given this factory, the runnable and the name.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class AdWorkerThreadFactory implements ThreadFactory {
    private final AtomicInteger counter = new AtomicInteger(1);
    private final int priority;

    AdWorkerThreadFactory(int priority) {
        this.priority = priority;
    }

    final int getPriority() {
        return this.priority;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        // getAndIncrement keeps numbers unique across concurrent callers, so the first thread is
        // #1 and the next is #2.
        int andIncrement = this.counter.getAndIncrement();
        // The capacity is the digit count plus 26, which is the length of the fixed prefix.
        StringBuilder sb = new StringBuilder(String.valueOf(andIncrement).length() + 26);
        sb.append("AdWorker(WebViewStartup) #");
        sb.append(andIncrement);
        String name = sb.toString();
        return new PriorityThread(this, runnable, name, runnable);
    }
}
