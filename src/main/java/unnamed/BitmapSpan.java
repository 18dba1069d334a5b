package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.style.ImageSpan;

/**
 * An image span that shows a bitmap (such as the delete or new mark after a ringtone title),
 * centred on the text line.
 */
public class BitmapSpan extends ImageSpan {
    public BitmapSpan(Context context, Bitmap bitmap) {
        super(context, bitmap, ImageSpan.ALIGN_CENTER);
    }
}
