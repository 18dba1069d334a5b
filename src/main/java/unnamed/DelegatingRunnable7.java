/*
 * Runnable that passes its stored PlaybackParameters to the EventDispatcher2 through
 * notifyVideoSize, between instrumentation pre-run and post-run hooks.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

/**
 * Delegating runnable to notify video size change events.
 */
@NBSInstrumented
final class DelegatingRunnable7 implements Runnable{
  /**
   * Transient, so Java serialization skips this per-instance inspection handle.
   */
  public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect(); //监控

  private final EventDispatcher2 owner;
  private final PlaybackParameters request;

  /* package */ DelegatingRunnable7(EventDispatcher2 locationArtifact, PlaybackParameters manager) {
    this.owner = locationArtifact;
    this.request = manager;
  }

  @Override
  public final void run() {
    // The pre hook runs before the notification, and the post hook runs after the notification
    // returns normally.
    NBSRunnableInstrumentation.preRunMethod(this);

    owner.notifyVideoSize(request);

    NBSRunnableInstrumentation.sufRunMethod(this);
  }
}
