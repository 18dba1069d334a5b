/*
 * Runnable that calls execute on a stored ScheduledTask, bracketed by the NBS instrumentation's
 * pre-run and post-run hooks.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class SyncTaskRunnable implements Runnable {
    public transient NBSRunnableInspect nbsHandler;
    private final ScheduledTask task;

    SyncTaskRunnable(ScheduledTask task) {
        // Each instance gets its own handler. The field is transient, so Java serialization skips
        // it.
        this.nbsHandler = new NBSRunnableInspect();
        this.task = task;
    }

    @Override
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        // sufRunMethod runs only when execute returns normally.
        this.task.execute();
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
