/*
 * Adapts a ScheduledAction to Runnable: run calls perform once, between the instrumentation
 * pre-run and post-run hooks, which both receive this runnable.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class ActionRunnable8 implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    private final ScheduledAction action;

    ActionRunnable8(ScheduledAction action) {
        this.action = action;
    }

    @Override // java.lang.Runnable
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        this.action.perform();
        // If perform throws, this post-run hook is skipped, because no finally block guards it.
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
