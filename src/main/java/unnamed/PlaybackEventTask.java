/*
 * Carries one playback state event to its sink as a Runnable. run() hands the stored event to
 * reportPlaybackState, bracketed by the monitoring agent's pre-run and post-run hooks.
 */
package unnamed;

import android.media.metrics.PlaybackStateEvent;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class PlaybackEventTask implements Runnable {
    /**
     * Transient, so Java serialization skips this field.
     */
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    private final PlaybackMetricsSink owner;
    private final PlaybackStateEvent event;
    
    PlaybackEventTask(PlaybackMetricsSink playbackMetricsSink, PlaybackStateEvent playbackStateEvent) {
        this.owner = playbackMetricsSink;
        this.event = playbackStateEvent;
    }
    
    @Override
    public final void run() {
        // The hooks wrap only the report call, pre-run first and post-run last.
        NBSRunnableInstrumentation.preRunMethod(this);
        this.owner.reportPlaybackState(this.event);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
