/*
 * Caches decoded bitmaps by path and scale, and holds each bitmap only through a weak reference so
 * the garbage collector can reclaim it. getBitmap finds or creates an entry while holding the
 * cache's lock, then asks that entry for its bitmap. The entry decodes the caller's bytes on
 * demand, falling back to bytes that BitmapCache returns for the same path. It then resizes the
 * result in one of three ways: to an exact target size, down toward the target when the image is
 * over a pixel limit, or by the scale factor. Entries stay in the map after their bitmap is
 * collected, so a later call decodes again into the same entry.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.ref.WeakReference;
import java.util.HashMap;

final class BitmapCache3 {
    /**
     * Upper bound on width times height of a decoded image; for example 4000x3000 is 12,000,000
     * pixels, which exceeds it and triggers downsizing toward the entry's target size.
     */
    private static final int BITMAP_PIXEL_LIMIT = 6048000;
    private HashMap<String, BitmapEntry> bitmapCache = new HashMap<>();

    /**
     * The key is path plus scale, e.g. "a.png_1.0", and leaves out width and height, so the first
     * call for a key fixes the target size for every later call with that key. The lock makes the
     * lookup and insert one step, so concurrent callers get the same entry.
     */
    private BitmapEntry getMyBitmap(String path, float scale, int width, int height) {
        String key = path + "_" + scale;
        BitmapEntry entry;
        synchronized (this) {
            if (this.bitmapCache.get(key) == null) {
                this.bitmapCache.put(key, new BitmapEntry(path, scale, width, height));
            }
            entry = this.bitmapCache.get(key);
        }
        return entry;
    }

    public Bitmap getBitmap(String path, float scale, int width, int height, byte[] data) {
        return getMyBitmap(path, scale, width, height).getBimap(data);
    }

    @NBSInstrumented
    static final class BitmapEntry {
        private WeakReference<Bitmap> bitmapRef;
        private int height;
        private String path;
        private float scale;
        private int width;

        BitmapEntry(String path, float scale, int width, int height) {
            this.path = path;
            this.scale = scale;
            this.width = width;
            this.height = height;
        }

        /**
         * Synchronized per entry, so a second caller waits and then receives the bitmap the first
         * caller decoded if it is still reachable. With no live bitmap and null data the result is
         * null.
         */
        public synchronized Bitmap getBimap(byte[] data) {
            Bitmap bitmap;
            WeakReference<Bitmap> weakReference = this.bitmapRef;
            if (weakReference != null && (bitmap = weakReference.get()) != null && !bitmap.isRecycled()) {
                return bitmap;
            }
            if (data == null) {
                return null;
            }
            Bitmap decoded = null;
            try {
                // Any throwable from either decode is logged and leaves decoded null, so the
                // method returns null instead of throwing.
                decoded = NBSBitmapFactoryInstrumentation.decodeByteArray(data, 0, data.length);
                if (decoded == null) {
                    // Fallback when the supplied bytes do not decode: fetches bytes for this
                    // entry's path and decodes those instead.
                    byte[] bitmapData = new BitmapCache().getBitmapData(this.path, true);
                    decoded = NBSBitmapFactoryInstrumentation.decodeByteArray(bitmapData, 0, bitmapData.length);
                }
            } catch (Throwable throwable) {
                AbstractLogger.getInstance().e("BitmapMap", "getBimap error: " + AbstractLogger.printException(throwable));
            }
            if (decoded == null) {
                return null;
            }
            // A scale of -1 or a 480x854 target forces the exact target size, so the aspect ratio
            // can change.
            if (this.scale == -1.0f || (this.width == 480 && this.height == 854)) {
                if (this.width != decoded.getWidth() || this.height != decoded.getHeight()) {
                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(decoded, this.width, this.height, true);
                    decoded.isRecycled();
                    decoded = scaledBitmap;
                }
            } else {
                // Holds the pixel count (width times height), not a width.
                float bitmapWidth = decoded.getWidth() * decoded.getHeight();
                if (bitmapWidth > BitmapCache3.BITMAP_PIXEL_LIMIT) {
                    // Each ratio is target over actual. The larger ratio is applied to both sides.
                    // Example: target 1080x1920 and decoded 4000x3000 give 0.27 and 0.64, so the
                    // result is 2560x1920, covering the target in both dimensions.
                    float width = (this.width * 1.0f) / decoded.getWidth();
                    float height = (this.height * 1.0f) / decoded.getHeight();
                    Bitmap scaledBitmap;
                    if (width >= height) {
                        scaledBitmap = Bitmap.createScaledBitmap(decoded, this.width, (int) (decoded.getHeight() * width), true);
                    } else {
                        scaledBitmap = Bitmap.createScaledBitmap(decoded, (int) (decoded.getWidth() * height), this.height, true);
                    }
                    AbstractLogger myLog = AbstractLogger.getInstance();
                    myLog.i("MyBitmap", "Pic exceeds limit w = " + decoded.getWidth() + " h = " + decoded.getHeight());
                    decoded.isRecycled();
                    decoded = scaledBitmap;
                } else if (this.scale != 1.0f) {
                    Matrix matrix = new Matrix();
                    float f = this.scale;
                    matrix.postScale(f, f);
                    Bitmap createBitmap = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
                    if (!decoded.isRecycled()) {
                        decoded.recycle();
                    }
                    decoded = createBitmap;
                }
            }
            // Only a weak reference is kept, so the caller's returned reference is what keeps the
            // bitmap alive. Once it is unreachable, the next call decodes it again.
            this.bitmapRef = new WeakReference<>(decoded);
            return this.bitmapRef.get();
        }
    }
}
