/*
 * Wraps one AppConfig2 action as a Runnable whose run calls the action's execute between the
 * instrumentation library's pre-run and post-run hooks, with the hook handler made once per
 * instance.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class ActionRunnable9 implements Runnable {
    public transient NBSRunnableInspect nbsHandler;
    private final AppConfig2 action;

    ActionRunnable9(AppConfig2 action) {
        this.nbsHandler = new NBSRunnableInspect();
        this.action = action;
    }

    @Override
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        // The post-run hook is reached only if execute returns normally; an exception skips it.
        this.action.execute();
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
