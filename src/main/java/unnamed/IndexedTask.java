/*
 * Runnable that calls handle on its ErrorHandler3 with the index fixed at construction, wrapped in
 * network agent instrumentation hooks.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class IndexedTask implements Runnable {
    IndexedTask(ErrorHandler3 target, int index) {
        this.target = target;
        this.index = index;
    }
    private final ErrorHandler3 target;
    private final int index;

    @Override
    public final void run() {
        // The pre and post hooks bracket the handler call; if handle throws, the post hook is
        // skipped.
        NBSRunnableInstrumentation.preRunMethod(this);
        target.handle(index);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }

    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
}
