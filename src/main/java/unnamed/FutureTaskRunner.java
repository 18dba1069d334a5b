/*
 * Runs a scheduled entry's task on its owner's b() executor, but only if the entry's future could
 * still be removed from the collection returned by owner.c().
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.concurrent.ScheduledFuture;

@NBSInstrumented
final class FutureTaskRunner implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    private final ScheduledTaskEntry holder;

    FutureTaskRunner(ScheduledTaskEntry holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        ScheduledTaskEntry remove;
        ScheduledTaskEntry entry = this.holder;
        DelayedTaskScheduler owner = entry.owner;
        try {
            // The lookup and the removal both happen under the owner's lock, so they form one step
            // for any other code that also locks the owner.
            synchronized (owner) {
                ScheduledFuture scheduledFuture = entry.future;
                // If the entry's future was never set, nothing is removed and the task is not run.
                if (scheduledFuture != null) {
                    remove = (ScheduledTaskEntry) owner.c().remove(scheduledFuture);
                } else {
                    remove = null;
                }
            }
        } catch (Throwable e) {
            // The instrumentation exit hook runs before the rethrow, so pre and post calls stay
            // paired.
            NBSRunnableInstrumentation.sufRunMethod(this);
            throw e;
        }
        if (remove != null) {
            entry.owner.b().execute(entry.task);
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
