/*
 * Pairs a mask bitmap with its fold variant; getMaskedBitmap just returns the superclass's
 * getBitmap result.
 */
package unnamed;

import android.graphics.Bitmap;

public class MaskedBitmapPair extends ImageGroupWithFold {
    public MaskedBitmapPair(Bitmap maskBmp, Bitmap maskFoldBmp) {
        super(maskBmp, maskFoldBmp);
    }

    public Bitmap getMaskedBitmap() {
        return getBitmap();
    }
}
