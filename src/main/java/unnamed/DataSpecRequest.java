/*
 * Keeps the response headers of a loaded DataSpec and hands out request ids from a process-wide
 * counter.
 */
package unnamed;

import android.net.Uri;

import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.DataSpec;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

@UnstableApi
public final class DataSpecRequest {
    public final Map<String, List<String>> headers;

    /**
     * Shared by all instances; AtomicLong keeps ids distinct across threads, starting at 0.
     */
    private static final AtomicLong nextId = new AtomicLong();

    public DataSpecRequest(long id, DataSpec dataSpec, long responseBodySize) {
        // The short form passes dataSpec.a as the redirect URI and an empty header map, so headers
        // is empty for requests built this way.
        this(id, dataSpec, dataSpec.a, Collections.emptyMap(), responseBodySize, 0L, 0L);
    }

    public DataSpecRequest(
        long id,
        DataSpec dataSpec,
        Uri uriAfterRedirects,
        Map<String, List<String>> responseHeaders,
        long requestLoadDurationMs,
        long bytesLoaded,
        long responseBodySize) {
        this.headers = responseHeaders;
    }

    public static long getNewId() {
        // Returns the current value, then increments it, so the first call returns 0 and the next
        // returns 1.
        return nextId.getAndIncrement();
    }
}
