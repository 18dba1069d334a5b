/*
 * Notifies a holder's cancel listener from a runnable, reading the listener under the holder's
 * lock and wrapping the work in runnable instrumentation hooks.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class CancelRunnable implements Runnable {
    public transient NBSRunnableInspect nbsHandler;
    final CancelListenerHolder owner;

    CancelRunnable(CancelListenerHolder holder) {
        this.nbsHandler = new NBSRunnableInspect();
        this.owner = holder;
    }

    @Override
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        try {
            Object lock = CancelListenerHolder.getLock(this.owner);
            // Both reads of the listener happen inside the lock, so a writer using the same lock
            // cannot clear it between the null check and the onCanceled call.
            synchronized (lock) {
                CancelListenerHolder holder = this.owner;
                if (CancelListenerHolder.getListener(holder) != null) {
                    CancelListenerHolder.getListener(holder).onCanceled();
                }
            }
        } finally {
            // Placed in finally so the closing hook runs even when onCanceled throws.
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }
}
