/*
 * Runs an AdEvent as a Runnable, placed between the NBS instrumentation's pre-run and post-run
 * hooks so that the agent can trace the task.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class RunnableWrapper implements Runnable {
    private final AdEvent task;
    public transient NBSRunnableInspect nbsHandler;

    RunnableWrapper(AdEvent task) {
        this.nbsHandler = new NBSRunnableInspect();
        this.task = task;
    }

    @Override
    public final void run() {
        // sufRunMethod runs only when execute returns normally.
        NBSRunnableInstrumentation.preRunMethod(this);
        task.execute();
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
