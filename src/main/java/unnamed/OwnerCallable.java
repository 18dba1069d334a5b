/*
 * Wraps a single call that passes the stored value to the owner's handler, so the call can be
 * submitted anywhere a Callable is accepted. The work is bracketed by instrumentation hooks.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.concurrent.Callable;

@NBSInstrumented
final class OwnerCallable implements Callable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    private final Callback7 value;
    private final TaskSource owner;

    OwnerCallable(TaskSource owner, Callback7 value) {
        this.owner = owner;
        this.value = value;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        NBSRunnableInstrumentation.preRunMethod(this);
        this.owner.handle(this.value);
        NBSRunnableInstrumentation.sufRunMethod(this);
        // The handler's outcome is not returned, so any Future for this callable yields null on
        // success.
        return null;
    }
}
