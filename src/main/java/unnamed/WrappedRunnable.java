/*
 * Runnable that calls TaskRunner.run with a stored listener and Long argument, bracketed by NBS
 * instrumentation hooks.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class WrappedRunnable implements Runnable {

    /**
     * Marked transient, so Java serialization leaves the handler out.
     */
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    private final Long argument;
    private final Listener target;

    @Override
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        TaskRunner.run(target, argument);
        // This post-run hook is not in a finally block, so it is skipped if TaskRunner.run throws.
        NBSRunnableInstrumentation.sufRunMethod(this);
    }

    WrappedRunnable(TaskRunner scheduledExecutor, Listener target, Long simNowMs) {
        super();
        this.target = target;
        this.argument = simNowMs;
    }
}
