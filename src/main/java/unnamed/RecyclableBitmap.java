/*
 * Bitmap holder contract exposing its size, the bitmap itself and a recycle hook.
 */
package unnamed;

import android.graphics.Bitmap;

public interface RecyclableBitmap {
    int getHeight();

    Bitmap getBitmap();

    int getWidth();

    void recycle();
}
