/*
 * Runnable that calls AdCacheManager.refillOnTimer between the NBS instrumentation pre-run and
 * post-run hooks.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class DelegatingRunnable11 implements Runnable {
    private final AdCacheManager task;
    /**
     * A handler object is created per runnable for the instrumentation agent; being transient, it
     * is left out of Java serialization.
     */
    public transient NBSRunnableInspect  nbsHandler = new NBSRunnableInspect() ;
    DelegatingRunnable11(AdCacheManager manager) {
        task = manager;
    }

    @Override
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        task.refillOnTimer();
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
