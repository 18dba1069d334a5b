/*
 * Keeps one process-wide LRU cache of compositions keyed by string, holding up to 20 entries until
 * resize changes the limit. Null keys are ignored on both sides: get returns null and put stores
 * nothing.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.VisibleForTesting;
import androidx.collection.LruCache;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class ImageCache {
    private static final ImageCache instance = new ImageCache();
    /**
     * LruCache sizes each entry as 1 by default, so the limit counts compositions, and the least
     * recently used one is evicted first.
     */
    private final LruCache<String, CachedComposition> cache = new LruCache<>(20);

    @VisibleForTesting
    ImageCache() {
    }

    public static ImageCache getInstance() {
        return instance;
    }

    @Nullable
    public CachedComposition get(@Nullable String cacheKey) {
        if (cacheKey == null) {
            return null;
        }
        return cache.get(cacheKey);
    }

    public void put(@Nullable String cacheKey, CachedComposition composition) {
        if (cacheKey == null) {
            return;
        }
        cache.put(cacheKey, composition);
    }

    public void clear() {
        cache.evictAll();
    }

    public void resize(int size) {
        cache.resize(size);
    }
}
