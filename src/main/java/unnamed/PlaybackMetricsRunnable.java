/*
 * Runnable that hands one PlaybackMetrics object to its sink when run, wrapped between the
 * instrumentation agent's pre-run and post-run hooks.
 */
package unnamed;

import android.media.metrics.PlaybackMetrics;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class PlaybackMetricsRunnable implements Runnable {

  private final PlaybackMetricsSink target;
  private final PlaybackMetrics metrics;

  PlaybackMetricsRunnable(PlaybackMetricsSink target, PlaybackMetrics metrics) {
    this.target = target;
    this.metrics = metrics;
  }

  @Override
  public void run() {
    NBSRunnableInstrumentation.preRunMethod(this);
    // The post-run hook is not in a finally block, so it runs only when reporting returns
    // normally.
    target.reportPlaybackMetrics(metrics);
    NBSRunnableInstrumentation.sufRunMethod(this);
  }
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
}
