/*
 * Shared runnable that does no work of its own. Running it only fires the instrumentation hooks
 * before and after.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
public final class NoOpRunnable implements Runnable {
    /**
     * A single instance serves all callers, because it keeps no state except the instrumentation
     * handler.
     */
    public static final NoOpRunnable INSTANCE = new NoOpRunnable();
    public transient NBSRunnableInspect nbsHandler;

    private NoOpRunnable() {
        this.nbsHandler = new NBSRunnableInspect();
    }

    @Override
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
