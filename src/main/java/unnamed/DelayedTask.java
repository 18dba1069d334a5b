/*
 * Runnable that later hands a stored event code and time value to an EventDispatcher2. The NBS
 * instrumentation library's pre- and post-run hooks surround the dispatch.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class DelayedTask implements Runnable {
    private final EventDispatcher2 dispatcher;

    private final long timeMillis;

    private final int eventCode;
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    /**
     * The arguments are fixed here, so each run dispatches the same code and time, however often
     * or late the task runs.
     */
    DelayedTask(EventDispatcher2 eventDispatcher2, int i, long j) {
        this.dispatcher = eventDispatcher2;
        this.eventCode = i;
        this.timeMillis = j;
    }

    @Override
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        // Kept between the two hooks so the instrumentation brackets exactly the dispatch call.
        this.dispatcher.dispatch(this.eventCode, this.timeMillis);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
