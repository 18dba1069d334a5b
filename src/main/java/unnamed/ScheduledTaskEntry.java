/*
 * Records a task, its delay in milliseconds and its owning scheduler, plus a mutable future field
 * that the constructor leaves null.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.ScheduledFuture;

final class ScheduledTaskEntry {
    ScheduledFuture future;
    final DelayedTaskScheduler owner;
    final long delayMillis;
    final Runnable task;

    ScheduledTaskEntry(DelayedTaskScheduler owner, Runnable task, long delayMillis) {
        // The owner must be non-null; the task is not checked.
        Objects.requireNonNull(owner);
        this.owner = owner;
        this.task = task;
        this.delayMillis = delayMillis;
    }
}
