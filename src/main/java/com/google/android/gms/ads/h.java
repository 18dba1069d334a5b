/*
 * Runnable that calls zza on the stored view's field c. An IllegalStateException is reported under
 * the label BaseAdView.destroy instead of escaping the task.
 */
package com.google.android.gms.ads;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import unnamed.ExceptionReporter;

@NBSInstrumented
final class h implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    private final BaseAdView zza;

    h(BaseAdView baseAdView) {
        this.zza = baseAdView;
    }

    @Override
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        try {
            this.zza.c.zza();
        } catch (IllegalStateException e) {
            // The reporter is built from the view's Context at failure time; any exception other
            // than IllegalStateException leaves run before sufRunMethod.
            ExceptionReporter.forContext(this.zza.getContext()).report(e, "BaseAdView.destroy");
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
