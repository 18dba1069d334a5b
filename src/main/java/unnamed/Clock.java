/*
 * Source of three millisecond time readings plus handler creation, with SYSTEM_CLOCK as a shared
 * default.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.media3.common.util.HandlerWrapper;

public interface Clock {
    /**
     * Created once when the interface initializes and shared by every caller.
     */
    Clock SYSTEM_CLOCK = new SystemClock2();

    long getElapsedMillis();

    long getUptimeMillis();

    long getWallClockMillis();

    HandlerWrapper createHandler(Looper looper, @Nullable Handler.Callback callback);
}
