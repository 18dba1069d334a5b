/*
 * Time source with wall-clock, elapsed-realtime and uptime readings, a thread-blocked hook and
 * handler creation for a Looper; DEFAULT holds a DefaultClock.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

public interface Clock2 {

    Clock2 DEFAULT = new DefaultClock();

    public HandlerWrapper createHandler(Looper looper, @Nullable Handler.Callback callback);

    public long currentTimeMillis();

    public long elapsedRealtime();

    public void onThreadBlocked();

    public long uptimeMillis();
}
