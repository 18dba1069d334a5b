/*
 * Wraps one deferred call that registers the stored view with the listener as an obstruction
 * marked NOT_VISIBLE and labelled "Ad overlay". run() brackets that call between instrumentation
 * pre-run and post-run hooks.
 */
package unnamed;

import android.view.View;

import com.google.android.gms.internal.ads.zzfts;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class AdOverlayRunnable implements Runnable {
  public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
  private final AdListener6 listener;
  private final View view;

  AdOverlayRunnable(AdListener6 listener, View view) {
    this.listener = listener;
    this.view = view;
  }

  @Override
  public final void run() {
    NBSRunnableInstrumentation.preRunMethod(this);
    listener.registerObstruction(view, zzfts.NOT_VISIBLE, "Ad overlay");
    NBSRunnableInstrumentation.sufRunMethod(this);
  }
}
