/*
 * Runnable that, when run, takes the dispatcher from the push client's callback field and submits
 * the request to it, wrapped with a new task that carries that dispatcher and the force-refresh
 * flag, between the instrumentation's pre-run and post-run hooks.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
public class DispatchRunnable25 implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    public final PushClient context;
    public final boolean forceRefresh;
    public final AdRequest3 request;

    public DispatchRunnable25(PushClient context, AdRequest3 request, boolean forceRefresh) {
        this.context = context;
        this.request = request;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        Dispatcher2 dispatcher = this.context.callback;
        // The dispatcher is read when run executes, not when this object is built.
        dispatcher.submit(new DispatchTask2(dispatcher, this.forceRefresh), this.request);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
