/*
 * Runnable that calls zzj on the stored view's field c. An IllegalStateException is reported under
 * the label BaseAdView.resume instead of escaping the task.
 */
package com.google.android.gms.ads;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import unnamed.ExceptionReporter;

@NBSInstrumented
final class g implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    private final BaseAdView zza;

    g(BaseAdView baseAdView) {
        this.zza = baseAdView;
    }

    @Override
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        try {
            this.zza.c.zzj();
        } catch (IllegalStateException e) {
            // The reporter comes from the view's Context; sufRunMethod still runs after this
            // catch, but not after an uncaught exception.
            ExceptionReporter.forContext(this.zza.getContext()).report(e, "BaseAdView.resume");
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
