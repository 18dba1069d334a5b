/*
 * Runnable wrapper that calls zzc on a stored zzere target, with NBS instrumentation hooks
 * reporting before and after the call.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzere;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class AdsTaskRunner implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    private final zzere target;

    /**
     * target must be non-null, because run dereferences it without a check.
     */
    AdsTaskRunner(zzere target) {
        this.target = target;
    }

    @Override
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        this.target.zzc();
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
