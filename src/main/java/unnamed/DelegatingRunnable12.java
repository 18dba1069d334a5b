/*
 * Runnable that calls refillOnResume on the given AdCacheManager, wrapped in the instrumentation
 * agent's pre-run and post-run hooks.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
 final class DelegatingRunnable12 implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    private final AdCacheManager worker;

    DelegatingRunnable12(AdCacheManager adCacheManager) {
        this.worker = adCacheManager;
    }

    @Override
    public final void run() {
        // The pre hook runs before the work and the post hook after it returns, so the agent
        // measures just this run.
        NBSRunnableInstrumentation.preRunMethod(this);
        this.worker.refillOnResume();
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
