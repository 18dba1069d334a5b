/*
 * Runnable that starts the wrapped AdSessionController by calling begin, wrapped between the
 * instrumentation pre-run and post-run hooks.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class DelegatingRunnable2 implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    private final AdSessionController delegate;

    DelegatingRunnable2(AdSessionController delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        delegate.begin();
        // There is no finally block, so if begin throws, this post-run hook is skipped.
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
