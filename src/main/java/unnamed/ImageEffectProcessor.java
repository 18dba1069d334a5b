/*
 * Process-wide singleton that draws a bitmap through a saturation color filter into an ARGB_8888
 * output bitmap. It reuses output bitmaps and their canvases from caches keyed by height.
 * releaseResource recycles the cached outputs and drops the singleton, so the next getInstance
 * builds a new processor.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.SparseArray;

public class ImageEffectProcessor {

    private static volatile ImageEffectProcessor instance;

    private Paint paint;

    private Bitmap bitmap;

    private Canvas canvas;

    private SparseArray<Bitmap> bitmapCache;

    private SparseArray<Canvas> canvasCache;

    private ImageEffectProcessor() {
        bitmapCache = new SparseArray<>();
        canvasCache = new SparseArray<>();
    }

    /**
     * Double-checked locking on the volatile field creates at most one instance, even when several
     * threads make the first call at once.
     */
    public static ImageEffectProcessor getInstance() {
        if (instance == null) {
            synchronized (ImageEffectProcessor.class) {
                if (instance == null) {
                    instance = new ImageEffectProcessor();
                }
            }
        }
        return instance;
    }

    /**
     * Saturation 0 gives a grayscale filter and 1 leaves colors unchanged. The matrix is combined
     * with a fresh identity matrix by postConcat before it becomes the paint's filter.
     */
    private Paint getPaint(float saturation) {
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(saturation);
        ColorMatrix temp = new ColorMatrix();
        temp.postConcat(cm);
        ColorMatrixColorFilter cmcf = new ColorMatrixColorFilter(temp);
        paint.setColorFilter(cmcf);
        return paint;
    }

    public Bitmap handleImageEffect(Bitmap bitmap, float saturation) {
        if (bitmapCache == null) {
            bitmapCache = new SparseArray<>();
        }
        if (canvasCache == null) {
            canvasCache = new SparseArray<>();
        }

        if (paint == null) {
            paint = getPaint(saturation);
        }

        int wd = bitmap.getWidth();
        int ht = bitmap.getHeight();

        // A cached entry is reused only when its width also matches. A 100x50 input after an 80x50
        // one misses, and the new 100x50 bitmap replaces the old one under key 50.
        Bitmap temp = bitmapCache.get(ht);
        if (temp != null && temp.getWidth() == wd && temp.getHeight() == ht) {
            this.bitmap = temp;
            this.canvas = canvasCache.get(ht);
        } else {
            this.bitmap = Bitmap.createBitmap(wd, ht, Bitmap.Config.ARGB_8888);
            bitmapCache.put(ht, this.bitmap);

            this.canvas = new Canvas(this.bitmap);
            canvasCache.put(ht, this.canvas);
        }

        if (this.canvas == null && this.bitmap != null) {
            this.canvas = new Canvas(this.bitmap);
        }
        // The returned bitmap is the cached one, so the next call with the same size draws over
        // it, and a caller that keeps the result sees it change.
        canvas.drawBitmap(bitmap, 0, 0, paint);

        return this.bitmap;
    }

    public void releaseResource() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
        if (bitmapCache != null) {
            int size = bitmapCache.size();
            for (int i = 0; i < size; i++) {
                Bitmap temp = bitmapCache.valueAt(i);
                if (temp == null || temp.isRecycled()) {
                    continue;
                }
                temp.recycle();
            }
        }
        if (bitmapCache != null) {
            bitmapCache.clear();
            bitmapCache = null;
        }
        if (instance != null) {
            instance = null;
        }
    }
}
