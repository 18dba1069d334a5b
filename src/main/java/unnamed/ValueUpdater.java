/*
 * Reads the monitor's current float and clears its update-pending flag. It then swaps the new
 * value into lastValue and posts a ValueChangeTask to the monitor's handler only when the value
 * differs from the previous one. The NBS calls bracket each run.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

@NBSInstrumented
final class ValueUpdater implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    final ValueMonitor source;

    ValueUpdater(ValueMonitor source) {
        Objects.requireNonNull(source);
        this.source = source;
    }

    @Override
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        ValueMonitor monitor = this.source;
        AtomicBoolean pending = monitor.getUpdatePending();
        float value = monitor.readValue();
        // Cleared only after readValue has returned.
        pending.set(false);
        Float boxed = Float.valueOf(value);
        // getAndSet stores the new value and returns the old one atomically; the old value must be
        // non-null because it is unboxed next.
        Float previous = (Float)monitor.getLastValue().getAndSet(boxed);
        // Only notify when the value actually changed.
        if (previous.floatValue() != value) {
            // The float comparison is exact: reading 0.5 after 0.5 posts nothing, and NaN never
            // equals itself, so each NaN reading posts a task.
            ValueChangeTask task = new ValueChangeTask(this, value);
            monitor.getHandler().post(task);
            NBSRunnableInstrumentation.sufRunMethod(this);
            return;
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
