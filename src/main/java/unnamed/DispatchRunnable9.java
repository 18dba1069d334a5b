/*
 * Defers one call, target.a(argument), to whichever thread runs this Runnable, bracketing it with
 * instrumentation hooks that mark the start and end of the run.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class DispatchRunnable9 implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    private final hha target;
    private final uga argument;

    DispatchRunnable9(hha target, uga argument) {
        this.target = target;
        this.argument = argument;
    }

    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        this.target.a(this.argument);
        // There is no finally block, so if target.a throws, this end hook is skipped.
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
