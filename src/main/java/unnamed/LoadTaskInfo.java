/*
 * Carries a load's header map and hands out load ids from one static counter shared by all
 * instances.
 */
package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSpec;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class LoadTaskInfo {
    private static final AtomicLong idCounter = new AtomicLong();
    public final Map<String, List<String>> requestHeaders;

    public LoadTaskInfo(long loadId, DataSpec dataSpec, long bytesLoaded) {
        // Takes the uri from dataSpec, an empty header map and zero for both timings; a null
        // dataSpec throws NullPointerException.
        this(loadId, dataSpec, dataSpec.uri, Collections.emptyMap(), bytesLoaded, 0, 0);
    }

    public LoadTaskInfo(long loadId, DataSpec dataSpec, Uri uri,
                         Map<String, List<String>> responseHeaders, long bytesLoaded,
                         long postReadTimeMs, long ttfbMs) {
        this.requestHeaders = responseHeaders;
    }

    public static long getNewId() {
        // The counter is atomic, so concurrent callers get distinct ids: 0 first, then 1, 2 and so
        // on.
        return idCounter.getAndIncrement();
    }
}
