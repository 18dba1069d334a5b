/*
 * Runnable that carries a PlaybackMetricsSink and one PlaybackErrorEvent; run passes the event to
 * the sink's reportPlaybackError.
 */
package unnamed;

import android.media.metrics.PlaybackErrorEvent;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class PlaybackErrorRunnable implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    private final PlaybackErrorEvent event;
    private final PlaybackMetricsSink target;

    PlaybackErrorRunnable(PlaybackMetricsSink target, PlaybackErrorEvent event) {
        this.target = target;
        this.event = event;
    }

    @Override
    public final void run() {
        // The report is bracketed by preRunMethod and sufRunMethod on this object. If
        // reportPlaybackError throws, sufRunMethod is not reached.
        NBSRunnableInstrumentation.preRunMethod(this);
        this.target.reportPlaybackError(this.event);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
