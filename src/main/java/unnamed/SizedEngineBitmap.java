package unnamed;

import android.graphics.Bitmap;

/**
 * An empty bitmap of a given size and config that the engine draws into; EngineBitmapManager
 * creates it again on each loadMem and recycles it on each release.
 */
public class SizedEngineBitmap implements RecyclableBitmap {
    private final int width;
    private final int height;
    private final Bitmap.Config config;
    private Bitmap bitmap;

    public SizedEngineBitmap(int width, int height, Bitmap.Config config) {
        this.width = width;
        this.height = height;
        this.config = config;
        create();
    }

    public synchronized void create() {
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = Bitmap.createBitmap(width, height, config);
        }
    }

    @Override
    public synchronized Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public synchronized void recycle() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
    }
}
