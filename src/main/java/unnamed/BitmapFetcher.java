/*
 * Contract for turning a BitmapRequest into a Bitmap; implementations may return null.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

public interface BitmapFetcher {
    @Nullable
    Bitmap fetchBitmap(BitmapRequest bitmapSpec);
}
