/*
 * A Runnable that hands a fixed string payload to a callback target when run, with NBS
 * instrumentation hooks around the call.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class CallbackTask4 implements Runnable {
    public transient NBSRunnableInspect nbsHandler;
    private final String payload;
    private final CallbackTarget target;

    CallbackTask4(CallbackTarget target, String str) {
        NBSRunnableInspect inspect = new NBSRunnableInspect();
        this.nbsHandler = inspect;
        this.target = target;
        this.payload = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The hooks bracket the handler. If handle throws, sufRunMethod is not reached.
        NBSRunnableInstrumentation.preRunMethod(this);
        this.target.handle(this.payload);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
