/*
 * Runnable that, when run, hands a new DispatchTask and the stored AdRequest3 to the PushClient's
 * dispatcher, between NBS instrumentation calls.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
public class DispatchRunnable14 implements Runnable {
    public transient NBSRunnableInspect nbsHandler;
    public final AdRequest3 callback;
    public final PushClient controller;

    public DispatchRunnable14(PushClient pushClient, AdRequest3 adRequest3) {
        this.nbsHandler = new NBSRunnableInspect();
        this.controller = pushClient;
        this.callback = adRequest3;
    }

    @Override // java.lang.Runnable
    public void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        // The dispatcher is read when run executes, not at construction, so if it was replaced in
        // between, the newer one is used.
        CallbackDispatcher dispatcher = this.controller.dispatcher;
        dispatcher.dispatch(new DispatchTask(dispatcher), this.callback);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
