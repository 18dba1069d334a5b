/*
 * Runnable that calls updateStatus on a stored AdEntry, bracketed by the NBS instrumentation's
 * pre-run and post-run hooks.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class StatusTaskRunnable implements Runnable {
    public transient NBSRunnableInspect nbsHandler;
    private final AdEntry task;

    StatusTaskRunnable(AdEntry entry) {
        // Each instance gets its own handler. The field is transient, so Java serialization skips
        // it.
        this.nbsHandler = new NBSRunnableInspect();
        this.task = entry;
    }

    @Override
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        // sufRunMethod runs only when updateStatus returns normally.
        this.task.updateStatus();
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
