package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * Turns the frosted background of a bar on or off. The bar shows the given card colour while its
 * blur is on and is see-through while it is off.
 */
public final class BlurViewHelper {
    private BlurViewHelper() {
    }

    public static void setViewBlurEnable(View view, boolean enable, Context context, int colorRes) {
        view.setBackgroundColor(enable ? ContextCompat.getColor(context, colorRes) : Color.TRANSPARENT);
    }
}
