/*
 * Runnable that calls zzh on the stored view's field c. An IllegalStateException is reported under
 * the label BaseAdView.pause rather than escaping the task.
 */
package com.google.android.gms.ads;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import unnamed.ExceptionReporter;

@NBSInstrumented
final class f implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    private final BaseAdView zza;

    f(BaseAdView baseAdView) {
        this.zza = baseAdView;
    }

    @Override
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        try {
            this.zza.c.zzh();
        } catch (IllegalStateException e) {
            // The reporter is looked up from the view's own Context. Other exception types are not
            // caught and bypass sufRunMethod.
            ExceptionReporter.forContext(this.zza.getContext()).report(e, "BaseAdView.pause");
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
