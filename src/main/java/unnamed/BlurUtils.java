package unnamed;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.hihonor.uikit.hnblurswitch.widget.HnBlurSwitch;

/**
 * Puts a frosted blur behind a bar. The switch is returned so the caller can turn the blur on and
 * off as the content scrolls under the bar; the colour is the blur's mask.
 */
public final class BlurUtils {
    private static final int BLUR_LEVEL = 100;

    private BlurUtils() {
    }

    public static HnBlurSwitch setViewBlurEnable(View view, boolean enable, Context context, int colorRes) {
        HnBlurSwitch blurSwitch = new HnBlurSwitch(context, view, BLUR_LEVEL);
        blurSwitch.setCustomizeBlurMaskColor(ContextCompat.getColor(context, colorRes));
        blurSwitch.setViewBlurEnable(enable);
        return blurSwitch;
    }
}
