/*
 * Supplies image placeholders as a new ColorDrawable filled with the given color int on each call.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.yandex.div.core.Div2ImageStubProvider;

public final class ColorStubImageProvider implements Div2ImageStubProvider {
    @Override
    public final Drawable getImageStubDrawable(int color) {
        return new ColorDrawable(color);
    }
}
