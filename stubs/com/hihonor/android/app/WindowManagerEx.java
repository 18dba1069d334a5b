// Stand-in for the vendor framework's app WindowManagerEx (com.hihonor.android.app): whether the top
// window is fullscreen is known only to the system window manager, which this host lacks.
package com.hihonor.android.app;

public final class WindowManagerEx {
    private WindowManagerEx() {
    }

    public static boolean isTopFullscreen() {
        return false;
    }
}
