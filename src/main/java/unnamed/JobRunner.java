/*
 * Adapts a Pausable to Runnable: each run calls the job's onStopped between pre-run and post-run
 * instrumentation hooks, on whatever thread executes it.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class JobRunner implements Runnable {

    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    private final Pausable job;

    /**
     * The job is stored as given and invoked on every run.
     */
    public JobRunner(Pausable job) {
        this.job = job;
    }

    @Override
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        this.job.onStopped();
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
