package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.media3.common.util.UnstableApi;

// Interface for obtaining the current time and creating handlers.
@UnstableApi
public interface Clock4
{
    // Default implementation.
    Clock4 DEFAULT = new DefaultClock();

    /**
     * Units and time base are set by each implementation. DEFAULT is one shared instance for every
     * caller of this interface.
     */
    long elapsedRealtime();

    long uptimeMillis();

    long currentTimeMillis();

    long nanoTime();

    /**
     * Creates a handler with an optional callback.
     *
     * @param looper The looper on which the handler should run.
     * @param callback An optional callback.
     * @return A new {@link ClockHandler}.
     */
    ClockHandler createHandler(Looper looper, @Nullable Handler.Callback callback);
    
    /**
     * Marks the calling thread as blocked.
     */
    void onThreadBlocked();
}
