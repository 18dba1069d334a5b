/*
 * Holds a DataModel and a TaskRequest, and when run calls owner.process(task) between the NBS
 * instrumentation's pre-run and post-run hooks. This lets the work be handed to any executor or
 * thread and still be tracked.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class DelegatingRunnable6 implements Runnable {
    /**
     * Marked transient, so Java serialization skips it.
     */
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    private final DataModel owner;
    private final TaskRequest task;

    DelegatingRunnable6(DataModel owner, TaskRequest task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        this.owner.process(this.task);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
