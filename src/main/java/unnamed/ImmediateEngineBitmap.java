/*
 * getBitmap decodes through the engine on the caller's thread and caches the bitmap, decoding
 * again once recycle drops the cache or the bitmap is recycled elsewhere.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * A bitmap the engine decodes at once on the caller's thread (BitmapEngine.getBitmapImd), kept
 * here until recycled.
 */
public class ImmediateEngineBitmap implements RecyclableBitmap {
    private final BitmapEngine engine;
    private final String key;
    private final float scale;
    private Bitmap bitmap;

    public ImmediateEngineBitmap(BitmapEngine engine, String key, float scale) {
        this.engine = engine;
        this.key = key;
        this.scale = scale;
    }

    @Override
    public synchronized Bitmap getBitmap() {
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = engine.getBitmapImd(key, scale);
        }
        return bitmap;
    }

    @Override
    public int getHeight() {
        // Triggers a decode if nothing is cached; a null result from the engine gives 0.
        Bitmap b = getBitmap();
        return b != null ? b.getHeight() : 0;
    }

    @Override
    public int getWidth() {
        Bitmap b = getBitmap();
        return b != null ? b.getWidth() : 0;
    }

    @Override
    public synchronized void recycle() {
        // Only drops the reference; the Bitmap itself is not recycled here.
        bitmap = null;
    }
}
