/*
 * Delivers a stored zze value to the listener that an AdsManager holds, with instrumentation hooks
 * around the call.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zze;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class AdsRequestRunnable implements Runnable {

    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    private final zze data;
    private final AdsManager manager;

    AdsRequestRunnable(AdsManager manager, zze data) {
        this.manager = manager;
        this.data = data;
    }

    @Override
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        // The listener is looked up from the manager when the task runs, not when it is built, so
        // a listener replaced after posting still receives the data.
        this.manager.listenerHolder.getListener().zzdJ(this.data);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
