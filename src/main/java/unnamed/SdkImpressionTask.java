/*
 * Runnable that sends an "onSdkImpression" event with a new EventPayload to the AdWebView2 it was
 * given. The call is wrapped between the NBS instrumentation pre-run and post-run hooks.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class SdkImpressionTask implements Runnable {
    /**
     * Marked transient, so Java serialization leaves this field out.
     */
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    private final AdWebView2 listener;

    SdkImpressionTask(AdWebView2 listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        listener.reportMap("onSdkImpression", new EventPayload());
        NBSRunnableInstrumentation.sufRunMethod(this);
    }

}
