/*
 * Forwards a stored view, callback bridge and index to DnsTaskHandler.handleView when run, so that
 * call can be queued and executed later. The call is wrapped in pre-run and post-run
 * instrumentation hooks that use this runnable as their key.
 */
package unnamed;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class DelayedViewRunnable implements Runnable {
    /**
     * Transient, so Java serialization skips the inspection handler.
     */
    public transient NBSRunnableInspect nbsHandler;
    private final DnsTaskHandler presenter;
    private final View view;
    private final AdViewBridge callbackInfo;
    private final int index;

    DelayedViewRunnable(DnsTaskHandler presenter, View view, AdViewBridge callbackInfo, int index) {
        this.nbsHandler = new NBSRunnableInspect();
        this.presenter = presenter;
        this.view = view;
        this.callbackInfo = callbackInfo;
        this.index = index;
    }

    @Override
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        this.presenter.handleView(this.view, this.callbackInfo, this.index);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
