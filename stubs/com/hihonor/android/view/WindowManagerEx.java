// Stand-in for the vendor framework's WindowManagerEx (com.hihonor.android.view): LayoutParamsEx sets
// how a window uses the curved display sides, mapped onto the platform's cutout mode.
package com.hihonor.android.view;

import android.view.WindowManager;

public final class WindowManagerEx {
    private WindowManagerEx() {
    }

    public static class LayoutParamsEx {
        /** The window extends into the display sides. */
        public static final int DISPLAY_SIDE_MODE_ALWAYS = 1;
        private final WindowManager.LayoutParams attrs;

        public LayoutParamsEx(WindowManager.LayoutParams attrs) {
            this.attrs = attrs;
        }

        public void setDisplaySideMode(int mode) {
            if (attrs == null) {
                return;
            }
            attrs.layoutInDisplayCutoutMode = mode == DISPLAY_SIDE_MODE_ALWAYS
                    ? WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
                    : WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
        }
    }
}
