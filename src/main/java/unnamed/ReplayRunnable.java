/*
 * Carries six values into a Runnable that, when run, passes them in one call to
 * rtbConstants.process, between instrumentation hooks. All fields are final, so repeated runs
 * repeat the same call.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.internal.ads.zzere;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.List;

@NBSInstrumented
final class ReplayRunnable implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    private final RtbConstants rtbConstants;
    private final RemoteFlagSnapshot flagSnapshot;
    private final Bundle bundle;
    private final List list;
    private final zzere adParams;
    private final AdLoader2 adLoader;

    /**
     * Captures the references as passed; nothing is copied here.
     */
    ReplayRunnable(RtbConstants rtbConstants, RemoteFlagSnapshot remoteFlagSnapshot, Bundle bundle, List list, zzere zzereVar, AdLoader2 adLoader2) {
        this.rtbConstants = rtbConstants;
        this.flagSnapshot = remoteFlagSnapshot;
        this.bundle = bundle;
        this.list = list;
        this.adParams = zzereVar;
        this.adLoader = adLoader2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        // The argument order must match process's parameters. If process throws, the closing hook
        // is skipped.
        this.rtbConstants.process(this.flagSnapshot, this.bundle, this.list, this.adParams, this.adLoader);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
