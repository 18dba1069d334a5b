/*
 * Runnable that asks the session's callback to dispatch the stored task together with a new
 * PushTokenUnregisterTask built from that same callback. NBS instrumentation calls wrap the work.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
public class DispatchRunnable26 implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    public final PushClient session;
    public final AdRequest3 task;

    public DispatchRunnable26(PushClient session, AdRequest3 task) {
        this.session = session;
        this.task = task;
    }

    @Override
    public void run() {
    	// preRunMethod and sufRunMethod bracket the dispatch; if dispatch throws, sufRunMethod is
    	// not reached.
    	NBSRunnableInstrumentation.preRunMethod(this);
        this.session.callback.dispatch(new PushTokenUnregisterTask(this.session.callback), this.task);
    	NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
