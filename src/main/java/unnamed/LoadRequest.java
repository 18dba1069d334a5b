/*
 * Hands out load task ids from a shared atomic counter that starts at 0; the constructor stores
 * none of its arguments.
 */
package unnamed;

import android.net.Uri;

import androidx.media3.datasource.DataSpec;

import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class LoadRequest {
    private static final AtomicLong idCounter = new AtomicLong();

    public LoadRequest(long loadTaskId, DataSpec dataSpec, Uri uri, Map headers, long startTime, long elapsed, long bytes) {
    }

    public static long nextId() {
        return idCounter.getAndIncrement();
    }
}
