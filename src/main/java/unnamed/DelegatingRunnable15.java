/*
 * Runs the target's execute as a Runnable, bracketed by the monitoring agent's pre-run and
 * post-run hooks, which receive this runnable.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class DelegatingRunnable15 implements Runnable {
    private final Callback11 target;
    /**
     * It is transient, so it stays out of any serialized form of the runnable.
     */
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    DelegatingRunnable15(Callback11 target) {
        this.target = target;
    }

    @Override
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        this.target.execute();
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
