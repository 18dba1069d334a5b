/*
 * Implements Clock over Android's system clocks (time since boot, uptime, wall time) and gets
 * handlers from media3's default clock.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.Nullable;
import androidx.media3.common.util.HandlerWrapper;

public class SystemClock2 implements Clock {

    protected SystemClock2() {
    }

    @Override
    public long getElapsedMillis() {
        // Includes time spent in deep sleep, unlike uptime, so it suits measuring durations.
        return SystemClock.elapsedRealtime();
    }

    @Override
    public long getUptimeMillis() {
        return SystemClock.uptimeMillis();
    }

    @Override
    public long getWallClockMillis() {
        // Can jump when the system time is changed.
        return System.currentTimeMillis();
    }

    @Override
    public HandlerWrapper createHandler(Looper looper, @Nullable Handler.Callback callback) {
        return androidx.media3.common.util.Clock.DEFAULT.createHandler(looper, callback);
    }
}
