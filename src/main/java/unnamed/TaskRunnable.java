/*
 * Runnable that passes its stored task to the owning PushClient's dispatcher, together with a new
 * DispatcherCallback built on that same dispatcher. Monitoring-agent hooks run before and after
 * the call.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
public class TaskRunnable implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    public final AdRequest3 task;
    public final PushClient owner;

    public TaskRunnable(PushClient owner, AdRequest3 task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        // The dispatcher is read when run() executes, not when the runnable is constructed.
        Dispatcher2 dispatcher = this.owner.callback;
        dispatcher.execute(new DispatcherCallback(dispatcher), this.task);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
