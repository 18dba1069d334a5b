/*
 * Runnable that reports one captured TrackChangeEvent to its PlaybackMetricsSink whenever it is
 * run.
 */
package unnamed;

import android.media.metrics.TrackChangeEvent;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class TrackChangeTask implements Runnable{

    private final PlaybackMetricsSink owner;
    private final TrackChangeEvent event;

    TrackChangeTask(PlaybackMetricsSink playbackMetricsSink, TrackChangeEvent trackChangeEvent) {
        owner = playbackMetricsSink;
        event = trackChangeEvent;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The pre and post instrumentation calls bracket the report, and an exception from
        // reportTrackChange skips the post call.
        NBSRunnableInstrumentation.preRunMethod(this);
        owner.reportTrackChange(event);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }

    /**
     * Per-instance handle for the instrumentation library; transient keeps it out of Java
     * serialization.
     */
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect() ;
}
