/*
 * Runnable that defers one call: when run, it hands the stored AdRequestInfo2 to method a of the
 * stored zza. The call sits between the instrumentation pre-run and post-run hooks.
 */
package com.google.android.gms.ads;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import unnamed.AdRequestInfo2;

@NBSInstrumented
final class d implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    private final b zza;
    private final AdRequestInfo2 zzb;

    d(b loadCallback, AdRequestInfo2 adRequestInfo2) {
        this.zza = loadCallback;
        this.zzb = adRequestInfo2;
    }

    @Override
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        // Both fields are set once in the constructor, so every run repeats the same call with the
        // same object.
        this.zza.a(this.zzb);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
