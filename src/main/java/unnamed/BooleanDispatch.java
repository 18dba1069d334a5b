/*
 * Defers one boolean delivery to a sink so it can run later, for example on another thread or
 * executor. run wraps the accept call between the instrumentation pre-run and post-run hooks, both
 * given this instance.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class BooleanDispatch implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    private final BooleanSink target;
    private final boolean flag;

    BooleanDispatch(BooleanSink target, boolean flag) {
        this.target = target;
        this.flag = flag;
    }

    @Override // java.lang.Runnable
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        // No finally block surrounds this call, so if accept throws, the post-run hook is not
        // reached.
        this.target.accept(this.flag);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
