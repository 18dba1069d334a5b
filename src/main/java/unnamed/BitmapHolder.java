package unnamed;

import android.graphics.Bitmap;

/**
 * A RecyclableBitmap that only holds a bitmap: an image element's own decode fills it (on the
 * decode thread), and the view draws what it holds; 0 sizes while it holds none.
 */
public class BitmapHolder implements RecyclableBitmap {
    private volatile Bitmap bitmap;

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public int getWidth() {
        Bitmap b = bitmap;
        return b != null ? b.getWidth() : 0;
    }

    @Override
    public int getHeight() {
        Bitmap b = bitmap;
        return b != null ? b.getHeight() : 0;
    }

    /** Recycles the bitmap held and lets it go. */
    @Override
    public void recycle() {
        Bitmap b = bitmap;
        bitmap = null;
        if (b != null && !b.isRecycled()) {
            b.recycle();
        }
    }
}
