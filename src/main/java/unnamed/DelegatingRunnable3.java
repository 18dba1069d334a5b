/*
 * Runnable that calls its task's execute method, with NetworkBench instrumentation hooks before
 * and after the call.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class DelegatingRunnable3 implements Runnable{
    /**
     * nbsHandler is transient and is created in the constructor for the instrumentation agent.
     */
    public transient NBSRunnableInspect nbsHandler;    private final TaskSource task;

    DelegatingRunnable3(TaskSource task) {
        this.nbsHandler = new NBSRunnableInspect();
        this.task = task;
    }

    @Override
    public final void run() {
	    NBSRunnableInstrumentation.preRunMethod(this);
        // If execute throws, the closing sufRunMethod hook is not reached, because there is no
        // finally block.
        this.task.execute();
	    NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
