/*
 * Runnable that captures an EventDispatcher2 and two arguments when it is built, and when run
 * calls notifyInputFormatChanged on the dispatcher with those arguments. The call is bracketed by
 * NBS instrumentation hooks.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final /* synthetic */ class PostedTaskRunnable implements Runnable {
    /**
     * A per-instance inspection handler created with the runnable. It is transient, so Java
     * serialization skips it.
     */
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    private final /* synthetic */ EventDispatcher2 owner;
    private final /* synthetic */ Format2 firstArg;
    private final /* synthetic */ CacheKey secondArg;

    /* synthetic */ PostedTaskRunnable(EventDispatcher2 owner, Format2 firstArg, CacheKey secondArg) {
        this.owner = owner;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The pre and post hooks wrap the real call. There is no finally, so if
        // notifyInputFormatChanged throws, sufRunMethod is not reached.
        NBSRunnableInstrumentation.preRunMethod(this);
        owner.notifyInputFormatChanged(firstArg, secondArg);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
