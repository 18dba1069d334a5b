/*
 * Runnable that captures a code and two long values when it is built. When it runs, it passes them
 * to the listener its owner holds at that moment. The NBS instrumentation pre-run and post-run
 * hooks wrap the call.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class BoundTaskRunnable implements Runnable {
    public transient NBSRunnableInspect  nbsHandler;
    private final    ListenerHolder      owner;
    private final    int                 code;
    private final    long                timeA;
    private final    long                timeB;

    BoundTaskRunnable(ListenerHolder owner, int code, long timeA, long timeB) {
        this.nbsHandler = new NBSRunnableInspect();
        this.owner = owner;
        this.code = code;
        this.timeA = timeA;
        this.timeB = timeB;
    }

    @Override
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        // The listener is looked up at run time, not at construction, so a listener replaced on
        // the owner in between receives the call.
        owner.getListener().zzX(code, timeA, timeB);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
