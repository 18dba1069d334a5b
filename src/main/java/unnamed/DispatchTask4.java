/*
 * Runnable that hands its stored event to its stored listener when run, with the NetworkBench
 * runnable hooks around the call.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class DispatchTask4 implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
           private final ValueCallback3 listener;
       private final MediaEventListener2 event;

    DispatchTask4(
                    final ValueCallback3 listener, final MediaEventListener2 event) {
              this.listener = listener;
              this.event = event;
    }

    @Override
    public final void run() {
        // The pre and suf hooks bracket the callback with no try/finally, so if accept throws,
        // sufRunMethod is not reached.
        NBSRunnableInstrumentation.preRunMethod(this);
        this.listener.accept(this.event);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
