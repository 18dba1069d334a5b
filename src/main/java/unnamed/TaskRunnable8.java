/*
 * Runnable that calls the worker's doWork between the NBS instrumentation pre-run and post-run
 * hooks.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class TaskRunnable8 implements Runnable {
    private final Worker task;
    public transient NBSRunnableInspect nbsHandler;

    TaskRunnable8(Worker worker) {
        this.nbsHandler = new NBSRunnableInspect();
        this.task = worker;
    }

    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        // The worker is fixed at construction; each run calls doWork once on whichever thread
        // executes this runnable.
        this.task.doWork();
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
