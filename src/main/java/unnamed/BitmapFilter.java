/*
 * Contract for a releasable transform that maps one Bitmap to another.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapFilter {
    public void destroy();

    public Bitmap execute(Bitmap texture, boolean isN, int inputIsPortrait);
}
