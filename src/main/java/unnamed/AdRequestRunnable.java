/*
 * Runnable that forwards its stored request to the owning AdLoadTask's ad-loader listener, wrapped
 * in instrumentation pre-run and post-run hooks.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zze;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class AdRequestRunnable implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    private final zze request;
    private final AdLoadTask owner;

    AdRequestRunnable(AdLoadTask adLoadTask, zze zzeVar) {
        this.owner = adLoadTask;
        this.request = zzeVar;
    }

    @Override
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        // The listener is read when the task runs, not at construction, so it is whatever the
        // loader holds at that moment.
        this.owner.adLoader.getListener().zzdJ(this.request);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
