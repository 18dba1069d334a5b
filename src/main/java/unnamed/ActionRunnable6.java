/*
 * Wraps a ScheduledTask as a Runnable, so each run is bracketed by the instrumentation agent's
 * pre-run and post-run hooks.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class ActionRunnable6
        implements Runnable
{
    private final ScheduledTask action;

    ActionRunnable6(ScheduledTask actionRun)
    {
        this.action = actionRun;
    }

    @Override
    public final void run()
    {
        NBSRunnableInstrumentation.preRunMethod(this);
        // If execute throws, sufRunMethod is skipped, because there is no finally block.
        action.execute();
        NBSRunnableInstrumentation.sufRunMethod(this);
    }

    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

}
