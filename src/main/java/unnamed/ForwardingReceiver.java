/*
 * Broadcast receiver that moves broadcast handling off the receiving thread. It hands the context
 * to a ContextRunnable and runs that on the NetworkStateMonitor's executor.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Objects;

final class ForwardingReceiver extends BroadcastReceiver {

    final NetworkStateMonitor monitor;

    ForwardingReceiver(NetworkStateMonitor networkStateMonitor) {
        Objects.requireNonNull(networkStateMonitor);
        this.monitor = networkStateMonitor;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        // The intent is ignored, so the runnable sees only this receiver and the context.
        ContextRunnable contextRunnable = new ContextRunnable(this, context);
        this.monitor.getExecutor().execute(contextRunnable);
    }
}
