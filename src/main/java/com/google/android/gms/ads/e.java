/*
 * Runnable that, when run, passes field a of the stored c to zzg on the view's field c. Any
 * IllegalStateException is sent to ExceptionReporter under the label BaseAdView.loadAd instead of
 * escaping the task.
 */
package com.google.android.gms.ads;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import unnamed.ExceptionReporter;

@NBSInstrumented
final class e implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    private final BaseAdView zza;
    private final c zzb;

    e(BaseAdView baseAdView, c adController) {
        this.zza = baseAdView;
        this.zzb = adController;
    }

    @Override
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        c adRequest = this.zzb;
        BaseAdView baseAdView = this.zza;
        try {
            baseAdView.c.zzg(adRequest.a);
        } catch (IllegalStateException e) {
            // Only IllegalStateException is caught; any other exception propagates out of run and
            // skips the closing sufRunMethod hook.
            ExceptionReporter.forContext(baseAdView.getContext()).report(e, "BaseAdView.loadAd");
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
