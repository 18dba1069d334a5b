// Stand-in for the vendor framework's immersive bar helper (com.hihonor.android.widget.HwImmersiveMode):
// the overlay colours go onto the activity window's status and navigation bars; the bars' blur is a
// system effect not had here, so its flags are only kept.
package com.hihonor.android.widget;

import android.app.Activity;
import android.view.Window;

public class HwImmersiveMode {
    private final Activity activity;
    private boolean statusBarBlurEnable;
    private boolean navigationBarBlurEnable;

    public HwImmersiveMode(Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("activity is null");
        }
        this.activity = activity;
    }

    public void setStatusBarOverlayColor(int color) {
        Window window = activity.getWindow();
        if (window != null) {
            window.setStatusBarColor(color);
        }
    }

    public void setNavigationBarOverlayColor(int color) {
        Window window = activity.getWindow();
        if (window != null) {
            window.setNavigationBarColor(color);
        }
    }

    public void setStatusBarBlurEnable(boolean enable) {
        statusBarBlurEnable = enable;
    }

    public void setNavigationBarBlurEnable(boolean enable) {
        navigationBarBlurEnable = enable;
    }

    public boolean isStatusBarBlurEnable() {
        return statusBarBlurEnable;
    }

    public boolean isNavigationBarBlurEnable() {
        return navigationBarBlurEnable;
    }
}
