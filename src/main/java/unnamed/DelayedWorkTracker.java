/*
 * Delays the scheduling of WorkSpec items. schedule posts a runnable on the
 * DelayedRunnableScheduler; when that runnable runs, it passes the spec to the WorkScheduler. Each
 * runnable is kept in a map under the spec id, so a later schedule or unschedule for the same id
 * can find it and cancel it. This keeps at most one pending runnable per id.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.work.impl.model.WorkSpec;

import java.util.HashMap;

/**
 * @hide
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class DelayedWorkTracker {

    static final String TAG = WorkLogger.tagWithPrefix("DelayedWorkTracker");

    final WorkScheduler scheduler;
    private final TimeSource clock;
    private final DelayedRunnableScheduler executor;
    /**
     * Raw map from a WorkSpec id string to the Runnable posted for it.
     */
    private final HashMap pendingRunnables;

    public DelayedWorkTracker(@NonNull WorkScheduler scheduler, @NonNull DelayedRunnableScheduler executor,
            @NonNull TimeSource clock) {

        this.scheduler = scheduler;
        this.executor = executor;
        this.clock = clock;
        pendingRunnables = new HashMap();
    }

    public void schedule(@NonNull final WorkSpec workSpec, long triggerAt) {
        // a runnable already exists and we need to cancel it.
        Runnable runnable = (Runnable) pendingRunnables.remove(workSpec.id);
        if (runnable != null) {
            executor.cancel(runnable);
        }
        Runnable newRunnable = new Runnable() {
            @Override
            public void run() {
                WorkLogger.get().debug(TAG,
                        "Scheduling work " + workSpec.id);
                scheduler.schedule(workSpec);
            }
        };
        // run never removes this entry, so it stays after the work is handed on. Only a later
        // schedule or unschedule for the same id drops it.
        pendingRunnables.put(workSpec.id, newRunnable);
        // The delay is measured against the TimeSource. For example, triggerAt 5000 at current
        // time 3000 gives 2000 ms. A triggerAt in the past gives a negative delay, which is passed
        // on as it is.
        long delay = triggerAt - clock.currentTimeMillis();
        executor.scheduleWithDelay(delay, newRunnable);
    }

    /**
     * Cancels work with {@code workSpecId}
     *
     * @param workSpecId The id of the pending {@link WorkSpec}
     */
    public void unschedule(@NonNull String workSpecId) {
        // An id with no pending runnable finds nothing, so the call does nothing.
        Runnable runnable = (Runnable) pendingRunnables.remove(workSpecId);
        if (runnable != null) {
            executor.cancel(runnable);
        }
    }
}
