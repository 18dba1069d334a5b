/*
 * Two-level bitmap cache that reads from memory first, falls back to files, and writes every put
 * to both levels.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 两层bitmap缓存，使用BitmapCache2进行内存缓存，和本地文件缓存
 */
public class LayeredBitmapCache implements BitmapCache4 {

    private final BitmapCache2 memoryCache;
    private final FileBitmapLoader diskCache;

    /**
     * 优先根据key获取内存缓存，如果获取不到，获取本地文件缓存
     *
     * @param key       key
     * @param maxWidth  maxWidth
     * @param maxHeight maxHeight
     * @return bitmap
     */
    @Override
    public Bitmap getBitmap(String key, int maxWidth, int maxHeight) {
        BitmapCache4 layer = memoryCache;
        Bitmap bitmap = layer.getBitmap(key, maxWidth, maxHeight);
        // On a memory miss the file cache is tried, and a file hit is copied into memory under the
        // same key and size so the next request skips the disk; a miss in both returns null.
        if (bitmap == null) {
            bitmap = diskCache.getBitmap(key, maxWidth, maxHeight);
            if (bitmap != null) {
                layer.putBitmap(key, maxWidth, maxHeight, bitmap);
            }
        }
        return bitmap;
    }

    /**
     * 保存bitmap
     *
     * @param key       key
     * @param maxWidth  maxWidth
     * @param maxHeight maxHeight
     * @param bitmap    bitmap
     */
    @Override
    public void putBitmap(String key, int maxWidth, int maxHeight, Bitmap bitmap) {
        memoryCache.putBitmap(key, maxWidth, maxHeight, bitmap);
        diskCache.putBitmap(key, maxWidth, maxHeight, bitmap);
    }

    /**
     * 构造器
     *
     * @param context context
     */
    public LayeredBitmapCache(Context context) {
        // Both the context and its application context must be present; otherwise the error is
        // logged and construction fails with RuntimeException.
        if (context == null || context.getApplicationContext() == null) {
            Logger3.error(getClass().getSimpleName(), "context is invalid");
            throw new RuntimeException("context cannot be null");
        }
        memoryCache = new BitmapCache2();
        // The file loader keeps the application context rather than the one passed in.
        diskCache = new FileBitmapLoader(context.getApplicationContext());
    }
}
