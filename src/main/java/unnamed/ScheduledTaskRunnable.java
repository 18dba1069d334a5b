/*
 * Runnable that calls execute on its DataModel between the NBSRunnableInstrumentation pre-run and
 * post-run calls, both of which receive this runnable. Each instance creates its own
 * NBSRunnableInspect, which transient keeps out of serialization.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class ScheduledTaskRunnable implements Runnable {
    private final DataModel task;
    public transient NBSRunnableInspect nbsHandler;

    ScheduledTaskRunnable(DataModel taskModel) {
        this.nbsHandler = new NBSRunnableInspect();
        this.task = taskModel;
    }

    @Override // java.lang.Runnable
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        this.task.execute();
        NBSRunnableInstrumentation.sufRunMethod(this);
    }

}
