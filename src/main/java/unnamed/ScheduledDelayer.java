/*
 * Runs delayed tasks on one background thread, treating the delay as milliseconds.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class ScheduledDelayer implements DelayedScheduler {
    /**
     * A single thread, so tasks run one at a time in the order of their due times.
     */
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    ScheduledDelayer() {
    }

    @Override
    public final void schedule(Runnable runnable, long j) {
        this.executor.schedule(runnable, j, TimeUnit.MILLISECONDS);
    }

    @Override
    public final void release() {
    }
}
