/*
 * Adapts a broadcast receiver to a no-argument callback, which runs once per received broadcast.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Objects;

final class ForwardingReceiver2 extends BroadcastReceiver {
    final Callback11 callback;

    ForwardingReceiver2(Callback11 callback) {
        // Rejects a null callback at construction, so onReceive can invoke it unchecked.
        Objects.requireNonNull(callback);
        this.callback = callback;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Context and intent are ignored.
        this.callback.invoke();
    }
}
