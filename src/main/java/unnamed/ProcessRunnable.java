/*
 * Runnable that forwards one stored ad response and timestamp to its owner's event logger, if one
 * is set. run() reads the logger, format key, config value, session extras and request metadata
 * from the AdEntry when it runs, not at construction. It brackets the work with the
 * instrumentation pre- and post-run hooks on both paths.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.Objects;

@NBSInstrumented
final class ProcessRunnable implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    final long timestamp;
    final AdResponse event;
    final AdEntry owner;

    ProcessRunnable(AdEntry owner, long timestamp, AdResponse event) {
        this.timestamp = timestamp;
        this.event = event;
        Objects.requireNonNull(owner);
        this.owner = owner;
    }

    @Override
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        AdEntry owner = this.owner;
        // Without a logger the event is dropped, but the post-run hook still runs.
        if (owner.getEventLogger() != null) {
            AdEventLogger eventLogger = owner.getEventLogger();
            long timestamp = this.timestamp;
            AdResponse event = this.event;
            AdFormatKey adFormatKey = owner.getAdFormatKey();
            eventLogger.recordEvent(timestamp, AdEntry.convertResponse(event), adFormatKey, owner.adRequestConfig.zzd, owner.getSessionExtras(), owner.getRequestMetadata());
            NBSRunnableInstrumentation.sufRunMethod(this);
            return;
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
