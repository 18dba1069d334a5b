/*
 * Runnable that forwards run to RunDelegate.onRun, wrapped between NBSRunnableInstrumentation
 * pre-run and post-run calls.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class DelegatingRunnable13 implements Runnable {
    private final RunDelegate delegate;
    public transient NBSRunnableInspect nbsHandler;

    DelegatingRunnable13(RunDelegate delegate) {
        NBSRunnableInspect runcheck = new NBSRunnableInspect();
        this.nbsHandler = runcheck;
        this.delegate = delegate;
    }

    @Override // java.lang.Runnable
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        delegate.onRun();
        // There is no finally block, so this post-run call is skipped when onRun throws.
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
