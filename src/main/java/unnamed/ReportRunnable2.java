/*
 * Logs an ad event for its AdEntry when run. If the entry has an event logger, it passes the
 * clock's current time in milliseconds, the format key, the request data and the extras. The NBS
 * instrumentation hooks bracket the body on both paths.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.Objects;

@NBSInstrumented
final class ReportRunnable2 implements Runnable {
    final AdEntry owner;
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    ReportRunnable2(AdEntry entry) {
        Objects.requireNonNull(entry);
        owner = entry;
    }

    @Override
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        AdEntry entry = this.owner;
        // With no logger, nothing is logged and only the closing hook runs.
        if (entry.getEventLogger() != null) {
            AdEventLogger eventLogger = entry.getEventLogger();
            Clock3 clock = entry.getClock();
            AdFormatKey adFormatKey = entry.getFormatKey();
            eventLogger.logEvent(clock.currentTimeMillis(), adFormatKey, entry.request.requestData, entry.getExtras());
            NBSRunnableInstrumentation.sufRunMethod(this);
            return;
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
