/*
 * Serves a bitmap held by a BitmapEngine under a key and scale, forwarding each query to the
 * engine with that pair. The constructor fetches the bitmap with third argument 1 and registers
 * this reference; recycle removes the engine's bitmap and then unregisters.
 */
package unnamed;

import android.graphics.Bitmap;

public class BitmapReference implements RecyclableBitmap, BitmapValidCallback {
    BitmapEngine engine;
    String key;
    float scale;

    public BitmapReference(BitmapEngine engine, String key, float scale) {
        this.engine = engine;
        this.key = key;
        this.scale = scale;
        engine.getBitmap(key, scale, 1);
        engine.registerBitmapReference(key, scale, this);
    }

    @Override
    public void bitmapValid(String key, float scale, boolean valid) {
        engine.bitmapValid(key, scale, valid);
    }

    @Override
    public Bitmap getBitmap() {
        // The third argument here is 0, unlike the 1 passed in the constructor.
        return engine.getBitmap(key, scale, 0);
    }

    @Override
    public int getHeight() {
        return engine.getHeight(key, scale);
    }

    @Override
    public int getWidth() {
        return engine.getWidth(key, scale);
    }

    @Override
    public void recycle() {
        engine.removeEngineBitmap(key, scale);
        engine.unregisterBitmapReference(key, scale, this);
    }
}
