/*
 * Defers one call, target.updateSignalVersion(argument), to whoever runs this Runnable, and
 * brackets that call with the NBS instrumentation pre-run and post-run hooks.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class CallbackRunnable6 implements Runnable {
    private final SignalCollector4 target;

    private final CacheEntry2 argument;
    public transient NBSRunnableInspect nbsHandler;

    CallbackRunnable6(SignalCollector4 target, CacheEntry2 argument) {
        this.nbsHandler = new NBSRunnableInspect();
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        target.updateSignalVersion(argument);
        // Reached only when updateSignalVersion returns normally, so an exception from it skips
        // this post-run hook.
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
