/*
 * Holds one path and scale pair's bitmap and size under the instance lock, with a list of
 * callbacks. The size stays unknown until setWidthAndHeight or the first non-null setBitmap
 * supplies it. The width and height getters report an unknown size as 0.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * One bitmap of BitmapManager: its path and scale, the decoded bitmap, its size once known, and the
 * references that are told when it becomes valid or is recycled.
 */
public class BitmapInfo {
    final String path;
    final float scale;
    private Bitmap bitmap;
    /**
     * -1 means not yet known; sizeDecoded needs both fields to be at least 0.
     */
    private int width = -1;
    private int height = -1;
    private final ArrayList<BitmapValidCallback> references = new ArrayList<>();

    public BitmapInfo(String path, float scale) {
        this.path = path;
        this.scale = scale;
    }

    public String getPath() {
        return path;
    }

    public synchronized Bitmap getBitmap() {
        // A bitmap recycled elsewhere is dropped, so callers get null rather than a recycled
        // bitmap.
        if (bitmap != null && bitmap.isRecycled()) {
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * A bitmap set before its bounds were decoded gives the size.
     */
    public synchronized void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Once a size is known, a later bitmap of another size leaves width and height unchanged.
        if (bitmap != null && !sizeDecoded()) {
            setWidthAndHeight(bitmap.getWidth(), bitmap.getHeight());
        }
    }

    public synchronized boolean sizeDecoded() {
        return width >= 0 && height >= 0;
    }

    public synchronized void setWidthAndHeight(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public synchronized int getWidth() {
        return Math.max(width, 0);
    }

    public synchronized int getHeight() {
        return Math.max(height, 0);
    }

    public synchronized void recycle() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
    }

    public synchronized int referenceCount() {
        return references.size();
    }

    public synchronized void registerBitmapReference(BitmapValidCallback reference) {
        // Null and duplicate callbacks are ignored, so each is called at most once per notify.
        if (reference != null && !references.contains(reference)) {
            references.add(reference);
        }
    }

    public synchronized void unregisterBitmapReference(BitmapValidCallback reference) {
        references.remove(reference);
    }

    public void notifyReference(boolean valid) {
        ArrayList<BitmapValidCallback> copy;
        synchronized (this) {
            // Copies under the lock and calls outside it, so a callback may register or unregister
            // without a ConcurrentModificationException.
            copy = new ArrayList<>(references);
        }
        for (BitmapValidCallback reference : copy) {
            reference.bitmapValid(path, scale, valid);
        }
    }
}
