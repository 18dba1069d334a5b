/*
 * Wraps a DataModel as a Runnable. run() calls the model's execute() between the instrumentation
 * agent's pre-run and post-run hooks, so work posted to a thread or executor is traced.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class DelegatingRunnable8 implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    private final DataModel owner;

    DelegatingRunnable8(DataModel owner) {
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        // An unchecked exception here skips sufRunMethod.
        this.owner.execute();
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
