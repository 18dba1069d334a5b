/*
 * Runnable that calls refillOnFailure on the stored AdCacheManager, wrapped between the
 * NBSRunnableInstrumentation pre-run and post-run hooks.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class TaskRunnable5 implements Runnable {
    /**
     * nbsHandler is transient, so Java serialization of this runnable leaves it out.
     */
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    private final AdCacheManager task;
    
    TaskRunnable5(final AdCacheManager task) {
        this.task = task;
    }
    
    @Override
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        this.task.refillOnFailure();
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
