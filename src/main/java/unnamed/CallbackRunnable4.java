/*
 * Runnable that, when executed, hands its stored callback to the host's notifyDrmKeys, bracketed
 * by the instrumentation's pre-run and post-run calls.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class CallbackRunnable4 implements Runnable {
    public transient NBSRunnableInspect nbsHandler;
    private final EventDispatcher2 host;
    private final com.google.android.gms.internal.ads.o70 callback;

    CallbackRunnable4(EventDispatcher2 player, com.google.android.gms.internal.ads.o70 callback) {
        this.nbsHandler = new NBSRunnableInspect();
        this.host = player;
        this.callback = callback;
    }

    @Override
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        // Host and callback are fixed at construction, so every run repeats the same notification
        // to the same host.
        host.notifyDrmKeys(callback);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
