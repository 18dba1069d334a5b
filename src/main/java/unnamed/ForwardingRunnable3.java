/*
 * Runnable that hands the stored argument to the target's handle method when run. The call is
 * wrapped in network-monitoring hooks, preRunMethod before it and sufRunMethod after it.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class ForwardingRunnable3 implements Runnable {
    /**
     * Per-instance hook object; transient keeps it out of Java serialization.
     */
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    private final ErrorHandler3 target;
    private final CacheConfig3 argument;

    ForwardingRunnable3(ErrorHandler3 target, CacheConfig3 argument) {
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        this.target.handle(this.argument);
        // Skipped if handle throws, since no finally block surrounds the call.
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
