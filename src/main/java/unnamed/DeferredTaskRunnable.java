/*
 * Wraps a cache refill as a Runnable: run() calls refillNow() on the held AdCacheManager, between
 * the instrumentation hooks' pre-run and post-run calls on this object.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class DeferredTaskRunnable implements Runnable {
    private final AdCacheManager task;

    DeferredTaskRunnable(AdCacheManager task) {
        this.task = task;
    }

    @Override
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        this.task.refillNow();
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
}
