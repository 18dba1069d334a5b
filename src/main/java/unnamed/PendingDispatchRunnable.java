/*
 * Runnable that captures a handler, listener, config, pending list and delay, then on run passes
 * the last four to the handler's dispatch call, bracketed by instrumentation pre-run and post-run
 * hooks. The list field refers to the same ArrayList object the caller passed in.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.ArrayList;

@NBSInstrumented
final class PendingDispatchRunnable implements Runnable {

    private final DispatchHandler handler;

    private final DispatchListener listener;

    private final DispatchConfig config;

    private final ArrayList pending;

    private final long delayMs;

    PendingDispatchRunnable(final DispatchHandler handler, final DispatchListener listener, final DispatchConfig config, final ArrayList pending, final long l) {
        this.handler = handler;
        this.listener = listener;
        this.config = config;
        this.pending = pending;
        this.delayMs = l;
    }

    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    @Override
    public final void run() {
        // No finally block wraps the dispatch, so an exception thrown from it skips sufRunMethod.
        NBSRunnableInstrumentation.preRunMethod(this);
        this.handler.dispatch(this.listener, this.config, this.pending, this.delayMs);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
