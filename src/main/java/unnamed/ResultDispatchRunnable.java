/*
 * Defers a call to ErrorHandler3.handle with a stored value so it can be posted to a thread or
 * executor, wrapped in NBS pre- and post-run hooks.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

/**
 * A {@link Runnable} which hands a result to its handler.
 */
@NBSInstrumented
final class ResultDispatchRunnable implements Runnable {

    /**
     * Per-instance inspection object for the NBS hooks, marked transient so it is left out of
     * serialization.
     */
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    private final ErrorHandler3 dispatcher;
    private final com.google.android.gms.internal.ads.o70 response;

    ResultDispatchRunnable(ErrorHandler3 handler, com.google.android.gms.internal.ads.o70 result) {
        dispatcher = handler;
        response = result;
    }

    @Override
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        // The same stored value is passed on every run, so running this task twice handles it
        // twice.
        dispatcher.handle(response);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
