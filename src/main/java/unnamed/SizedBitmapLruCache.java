/*
 * LRU cache whose capacity and entry sizes are both measured in kilobytes of bitmap pixel memory.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.LruCache;

final class SizedBitmapLruCache extends LruCache<String, Bitmap> {
    
    // Entry size in kilobytes
    @Override
    protected final int sizeOf(String key, Bitmap bitmap) {
        // Example: a bitmap 100 pixels high with 400 row bytes costs 40000 / 1024 = 39 KB, because
        // integer division rounds down.
        return (bitmap.getRowBytes() * bitmap.getHeight()) / 1024;
    }
    
    public SizedBitmapLruCache(int maxSize) {
        super(maxSize);
    }
}
