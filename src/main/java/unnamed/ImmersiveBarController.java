/*
 * Wraps HwImmersiveMode to set bar overlay colors and blur, but only on devices where that class
 * can be created and HnBlurBasePattern reports blur as enabled. The check runs once in the
 * constructor. When it fails, immersiveMode stays null and every setter does nothing, so callers
 * need no device checks.
 */
package unnamed;

import android.app.Activity;

import com.hihonor.android.widget.HwImmersiveMode;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern;

public class ImmersiveBarController {
    private final boolean blurSupported;
    private HwImmersiveMode immersiveMode = null;

    public ImmersiveBarController(Activity activity) {
        this.blurSupported = checkBlurSupported(activity);
        if (this.blurSupported) {
            this.immersiveMode = new HwImmersiveMode(activity);
        }
    }

    private boolean checkBlurSupported(Activity activity) {
        try {
            // Creating a throwaway instance probes for support, and any Throwable here means
            // unsupported.
            new HwImmersiveMode(activity);
        } catch (Throwable e) {
            return false;
        }
        return new HnBlurBasePattern(activity.getApplication()).isBlurEnabled();
    }

    public void setNavigationBarOverlayColor(int color) {
        if (this.blurSupported) {
            this.immersiveMode.setNavigationBarOverlayColor(color);
        }
    }

    public void setStatusBarOverlayColor(int color) {
        if (this.blurSupported) {
            this.immersiveMode.setStatusBarOverlayColor(color);
        }
    }

    public void setNavigationBarBlurEnable(boolean enable) {
        if (this.blurSupported) {
            this.immersiveMode.setNavigationBarBlurEnable(enable);
        }
    }

    public void setStatusBarBlurEnable(boolean enable) {
        if (this.blurSupported) {
            this.immersiveMode.setStatusBarBlurEnable(enable);
        }
    }
}
