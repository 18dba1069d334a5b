/*
 * A Runnable that reports a JSON payload to an ActivityHost under the event name onVideoEvent. The
 * constructor captures the host and the data. When run, the report call is wrapped in the
 * instrumentation library's pre-run and post-run hooks.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzgvm;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import org.json.JSONObject;

@NBSInstrumented
final class VideoEventNotifier implements Runnable {
    private final ActivityHost listener;
    private final JSONObject eventData;

    VideoEventNotifier(ActivityHost listener, JSONObject eventData) {
        this.listener = listener;
        this.eventData = eventData;
    }

    /**
     * Marked transient, so the handler is left out of Java serialization.
     */
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect() ;
    @Override
    public final void run() {
        // Opens the instrumented run, which sufRunMethod below closes.
        NBSRunnableInstrumentation.preRunMethod(this);
        zzgvm model = DataModel.executor;
        listener.reportJson("onVideoEvent", eventData);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
