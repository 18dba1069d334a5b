/*
 * Runnable that stores a key and a start/end pair and, when run, hands them to the owner's
 * dispatch method, so the call can be queued and performed later.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class DeferredCall implements Runnable {
    private final EventDispatcher2 owner;
    private final String key;
    private final long start;
    private final long end;
    public transient NBSRunnableInspect nbsHandler;

    DeferredCall(EventDispatcher2 owner, String key, long start, long end) {
        this.nbsHandler = new NBSRunnableInspect();
        this.owner = owner;
        this.key = key;
        this.start = start;
        this.end = end;
    }

    @Override
    public final void run() {
        // The instrumentation pre and post hooks bracket the dispatch so each run is measured; the
        // post hook is reached only when dispatch returns normally.
        NBSRunnableInstrumentation.preRunMethod(this);
        this.owner.dispatch(this.key, this.start, this.end);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
