/*
 * Delivers the network type from a NetworkStateMonitor to an IntCallback2 held only weakly, so the
 * dispatcher does not keep the listener alive.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.Objects;
import java.util.concurrent.Executor;

final class WeakListenerDispatcher {
    final NetworkStateMonitor source;
    private final WeakReference listenerRef;
    private final Executor executor;

    public WeakListenerDispatcher(NetworkStateMonitor source, IntCallback2 listener, Executor executor) {
        this.source = (NetworkStateMonitor) Objects.requireNonNull(source);
        this.listenerRef = new WeakReference(listener);
        this.executor = executor;
    }

    final void notifyListener() {
        // Once the listener has been collected this does nothing, and isListenerCleared then
        // returns true.
        IntCallback2 listener = (IntCallback2) this.listenerRef.get();
        if (listener != null) {
            listener.onIndexChanged(this.source.getNetworkType());
        }
    }

    public final boolean isListenerCleared() {
        return this.listenerRef.get() == null;
    }

    public final void scheduleNotify() {
        // Posts a TaskRunnable11 holding this dispatcher to the executor; a null executor throws
        // NullPointerException here.
        TaskRunnable11 task = new TaskRunnable11(this);
        this.executor.execute(task);
    }
}
