/*
 * Contract for a handler that can expose a cached value and answers each request asynchronously
 * with a ListenableFuture.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.common.util.concurrent.ListenableFuture;

public interface RequestHandler2 {
    @Nullable
    Object getCachedValue();

    ListenableFuture handleRequest(LoadResult loadResult, SessionFactory3 sessionFactory3, @Nullable Object value);
}
