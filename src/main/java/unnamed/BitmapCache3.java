package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.ref.WeakReference;
import java.util.HashMap;

final class BitmapCache3 {
    private static final int BITMAP_PIXEL_LIMIT = 6048000;
    private HashMap<String, BitmapEntry> bitmapCache = new HashMap<>();

    /**
     * The key is path plus scale only, so the width and height of the first request for a key are
     * kept for all later requests with that key.
     */
    private BitmapEntry getMyBitmap(String str, float f, int i, int i2) {
        String str2 = str + "_" + f;
        BitmapEntry entry;
        synchronized (this) {
            if (this.bitmapCache.get(str2) == null) {
                this.bitmapCache.put(str2, new BitmapEntry(str, f, i, i2));
            }
            entry = this.bitmapCache.get(str2);
        }
        return entry;
    }

    public Bitmap getBitmap(String str, float f, int i, int i2, byte[] bArr) {
        return getMyBitmap(str, f, i, i2).getBimap(bArr);
    }

    @NBSInstrumented
    static final class BitmapEntry {
        private WeakReference<Bitmap> bitmapRef;
        private int height;
        private String path;
        private float scale;
        private int width;

        BitmapEntry(String str, float f, int i, int i2) {
            this.path = str;
            this.scale = f;
            this.width = i;
            this.height = i2;
        }

        /**
         * The bitmap is held only weakly; once collected or recycled it is decoded again, which
         * needs non-null bytes, otherwise null is returned.
         */
        public synchronized Bitmap getBimap(byte[] bArr) {
            Bitmap bitmap;
            WeakReference<Bitmap> weakReference = this.bitmapRef;
            if (weakReference != null && (bitmap = weakReference.get()) != null && !bitmap.isRecycled()) {
                return bitmap;
            }
            if (bArr == null) {
                return null;
            }
            Bitmap bitmap2 = null;
            try {
                bitmap2 = NBSBitmapFactoryInstrumentation.decodeByteArray(bArr, 0, bArr.length);
                if (bitmap2 == null) {
                    // If the given bytes do not decode, the data is reloaded from this entry's
                    // path.
                    byte[] bitmapData = new BitmapCache().getBitmapData(this.path, true);
                    bitmap2 = NBSBitmapFactoryInstrumentation.decodeByteArray(bitmapData, 0, bitmapData.length);
                }
            } catch (Throwable th) {
                AbstractLogger.getInstance().e("BitmapMap", "getBimap error: " + AbstractLogger.printException(th));
            }
            if (bitmap2 == null) {
                return null;
            }
            // Scale -1, or a 480x854 target, means resize exactly to the target size, ignoring
            // aspect ratio.
            if (this.scale == -1.0f || (this.width == 480 && this.height == 854)) {
                if (this.width != bitmap2.getWidth() || this.height != bitmap2.getHeight()) {
                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap2, this.width, this.height, true);
                    bitmap2.isRecycled();
                    bitmap2 = scaledBitmap;
                }
            } else {
                // This holds the pixel count, width times height, not a width.
                float bitmapWidth = bitmap2.getWidth() * bitmap2.getHeight();
                if (bitmapWidth > BitmapCache3.BITMAP_PIXEL_LIMIT) {
                    float width = (this.width * 1.0f) / bitmap2.getWidth();
                    float height = (this.height * 1.0f) / bitmap2.getHeight();
                    Bitmap scaledBitmap;
                    // Taking the larger ratio keeps the aspect ratio while both sides reach at
                    // least the target size. Example: 4000x3000 source (12,000,000 px) and a
                    // 1080x1920 target give ratios 0.27 and 0.64, so the result is 2560x1920.
                    if (width >= height) {
                        scaledBitmap = Bitmap.createScaledBitmap(bitmap2, this.width, (int) (bitmap2.getHeight() * width), true);
                    } else {
                        scaledBitmap = Bitmap.createScaledBitmap(bitmap2, (int) (bitmap2.getWidth() * height), this.height, true);
                    }
                    AbstractLogger myLog = AbstractLogger.getInstance();
                    myLog.i("MyBitmap", "Pic exceeds limit w = " + bitmap2.getWidth() + " h = " + bitmap2.getHeight());
                    bitmap2.isRecycled();
                    bitmap2 = scaledBitmap;
                } else if (this.scale != 1.0f) {
                    Matrix matrix = new Matrix();
                    float f = this.scale;
                    matrix.postScale(f, f);
                    Bitmap createBitmap = Bitmap.createBitmap(bitmap2, 0, 0, bitmap2.getWidth(), bitmap2.getHeight(), matrix, true);
                    // The matrix copy is a new bitmap, so the unscaled source is recycled here to
                    // free its memory.
                    if (!bitmap2.isRecycled()) {
                        bitmap2.recycle();
                    }
                    bitmap2 = createBitmap;
                }
            }
            // Only the weak reference is kept, so the cache never keeps a bitmap alive by itself.
            this.bitmapRef = new WeakReference<>(bitmap2);
            return this.bitmapRef.get();
        }
    }
}
