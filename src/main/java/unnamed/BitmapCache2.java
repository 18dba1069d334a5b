/*
 * Keeps bitmaps in a memory-bounded LRU cache keyed by source key plus requested width and height,
 * so one source at two sizes is stored as two entries.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.LruCache;

public class BitmapCache2 implements BitmapCache4 {
    
    private final LruCache<String, Bitmap> cache;
    
    @Override
    public Bitmap getBitmap(String key, int width, int height) {
        return this.cache.get(CacheKeyHelper.buildCacheKey(key, width, height));
    }
    
    @Override
    public void putBitmap(String key, int width, int height, Bitmap bitmap) {
        this.cache.put(CacheKeyHelper.buildCacheKey(key, width, height), bitmap);
    }
    
    /**
     * With a 256 MB heap the limit is 262144 KB / 4 = 65536 KB, the same unit SizedBitmapLruCache
     * uses for entry sizes.
     */
    public BitmapCache2() {
        // A quarter of the maximum heap, in kilobytes
        this.cache = new SizedBitmapLruCache((int) (Runtime.getRuntime().maxMemory() / 1024) / 4);
    }
}
