/*
 * Scheduler whose workers are io.reactivex.internal.schedulers.c instances built over a thread
 * factory; by default that factory is a shared RxThreadFactory named RxNewThreadScheduler.
 */
package unnamed;

import io.reactivex.annotations.NonNull;
import io.reactivex.internal.schedulers.RxThreadFactory;

import java.util.concurrent.ThreadFactory;

public final class NewThreadScheduler extends mg4 {
    private static final RxThreadFactory defaultFactory;
    final ThreadFactory threadFactory;

    static {
        // Thread priority comes from the system property rx2.newthread-priority, defaulting to 5,
        // and is clamped to 1..10; e.g. 12 becomes 10 and 0 becomes 1.
        defaultFactory = new RxThreadFactory("RxNewThreadScheduler", Math.max(1, Math.min(10, Integer.getInteger("rx2.newthread-priority", 5).intValue())));
    }

    public NewThreadScheduler() {
        this(defaultFactory);
    }

    public NewThreadScheduler(ThreadFactory threadFactory) {
        this.threadFactory = threadFactory;
    }

    @Override
    @NonNull
    public mg4.c createWorker() {
        return new io.reactivex.internal.schedulers.c(this.threadFactory);
    }
}
